/*
 * Gives each screen the game's shared sprite batch and camera and a frame loop driven by show()
 * and render(). update() advances a half-second action each frame, and gotoScreen() records the
 * screen being left so another screen can return to it.
 */
package com.gd.utils.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.gd.game.CrazyThief;

/**
 * Base of every full screen. render() runs update() then draw(); a shown screen takes its input
 * through produce() at its first frame, after its own show() has finished.
 */
public abstract class ScreenAdpter<T extends CrazyThief> implements Screen {
	public T game_main;
	public SpriteBatch batch;
	public OrthographicCamera camera;
	/**
	 * Its update is empty, so acting on it only advances its elapsed time.
	 */
	public TemporalAction action = new TemporalAction(0.5f) {
		protected void update(float percent) {
		}
	};
	/**
	 * Starts true, so a screen rendered without show() never calls produce().
	 */
	private boolean produced = true;

	public ScreenAdpter(T game_main) {
		this.game_main = game_main;
		batch = game_main.getSpriteBatch();
		camera = game_main.getOrthographicCamera();
	}

	/** Leaves this screen for another, which can come back through game_main.last_screen. */
	public void gotoScreen(Screen screen) {
		// Set before the switch, which may be posted to a later frame when called off the render
		// thread.
		game_main.last_screen = this;
		game_main.setScreen(screen);
	}

	public void show() {
		produced = false;
	}

	public void hide() {
	}

	public void render(float delta) {
		if (!produced) {
			produced = true;
			produce();
		}
		update(delta);
		draw(delta);
	}

	public void update(float delta) {
		action.act(delta);
	}

	public abstract void draw(float delta);

	public abstract void produce();

	public void resize(int width, int height) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}
}
