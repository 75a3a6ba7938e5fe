/*
 * Lets a parent screen host an overlay that shares its SpriteBatch and OrthographicCamera. The
 * parent must call update(delta) every frame, because that alone moves the 0.3-second action that
 * sets action_value for draw. If those calls stop, a fade never ends, and after hide the overlay
 * stays visible and never gives the input back.
 */
package com.gd.utils.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.gd.utils.IGameMain;

/**
 * An overlay drawn over its parent screen. show() fades it in (action_value 0 to 1) and takes the
 * input; hide() fades it out, after which it is no longer visible and the input it took goes back.
 */
public abstract class ScreenSubAdpter<T extends ScreenSubAdpter.IScreenSub> {
	public T parent;
	public SpriteBatch batch;
	public OrthographicCamera camera;
	public float action_value;
	private boolean visible, hiding;
	private InputProcessor parent_input;
	private TemporalAction action = new TemporalAction(0.3f) {
		protected void update(float percent) {
			// Halfway through either fade, 0.15 of 0.3 seconds, this gives 0.5: going down during
			// a hide, going up during a show.
			action_value = hiding ? 1 - percent : percent;
		}

		protected void end() {
			if (hiding) {
				visible = false;
				Gdx.input.setInputProcessor(parent_input);
			}
		}
	};

	public ScreenSubAdpter(T parent) {
		this.parent = parent;
		batch = parent.getBatch();
		camera = parent.getCamera();
	}

	public void show() {
		showImmediately();
		action_value = 0;
		action.restart();
	}

	public void showImmediately() {
		visible = true;
		hiding = false;
		action_value = 1;
		// Puts the action at its end, so the next act() ends it at once with action_value 1 and no
		// fade; show() then rewinds it with restart().
		action.finish();
		// This is read before produce() runs, so a processor that produce() installs is not the
		// one a finished hide puts back.
		parent_input = Gdx.input.getInputProcessor();
		produce();
	}

	public void hide() {
		hiding = true;
		action.restart();
	}

	public boolean isVisible() {
		return visible;
	}

	public void update(float delta) {
		action.act(delta);
	}

	public abstract void draw(float delta);

	public abstract void produce();

	public interface IScreenSub {
		SpriteBatch getBatch();

		OrthographicCamera getCamera();

		IGameMain getGameMain();
	}
}
