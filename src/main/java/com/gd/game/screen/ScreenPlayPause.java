/*
 * A pause overlay with three buttons stacked downward: resume hides the overlay, help switches to
 * the help screen, and menu switches to the stage chooser in world mode. Each button plays sound 2
 * on press and acts on release. The BACK key also hides the overlay. Input passes through a key
 * handler first, then the button group. draw pairs each button with textureArray by index, so the
 * two orders must match.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.gd.utils.ActionButtonData;
import com.gd.utils.ButtonData;
import com.gd.utils.ButtonDataGroup;
import com.gd.utils.screen.ScreenSubAdpter;

public class ScreenPlayPause extends ScreenSubAdpter<ScreenPlay> {

	TextureRegion				tex_btn_resume;
	TextureRegion				tex_btn_help;
	TextureRegion				tex_btn_menu;
	Texture						tex_pauseBG;
	TextureRegion				pause_title;
	TextureRegion				tex_head;
	private Array<TextureRegion>textureArray;

	private ActionButtonData	btn_resume;
	private ActionButtonData	btn_help;
	private ActionButtonData	btn_menu;

	private ButtonDataGroup		buttonDataGroup;
	private InputMultiplexer	inputs;

	public ScreenPlayPause(ScreenPlay parent) {
		super(parent);
		// All textures are fetched from the asset manager here, so those assets must be loaded
		// before this object is built.
		TextureAtlas atlas = parent.getGameMain().getResourceManager().assetManager.get("tex/subplay.atlas");
		tex_pauseBG = parent.game_main.getResourceManager().assetManager.get("tex/pause_bg.png");
		pause_title = atlas.findRegion("pause");
		tex_head = atlas.findRegion("head_pause");
		tex_btn_menu = atlas.findRegion("btn_back2menu");
		tex_btn_resume = atlas.findRegion("btn_continue");
		tex_btn_help = atlas.findRegion("btn_help");

		// button textures, in the same order as the buttons in the group
		textureArray = new Array<TextureRegion>(3);

		textureArray.add(tex_btn_resume);
		textureArray.add(tex_btn_help);
		textureArray.add(tex_btn_menu);

		// All three buttons take the menu button's size.
		float w = tex_btn_menu.getRegionWidth();
		float h = tex_btn_menu.getRegionHeight();
		float x = 0;
		// These are centre points. Resume is at y -40, help at -40-h and menu at -40-2h. With h =
		// 80 that gives -40, -120 and -200.
		float y = -40;

		btn_resume = new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
			@Override
			public boolean end(Object e) {
				ScreenPlayPause.this.hide();
				return true;
			}

			@Override
			public boolean down(Object e) {
				// The sound plays on touch down, while the action runs in end, on release.
				parent.simulator.screen.game_main.playSound(2);
				return super.down(e);
			}
		}, true);
		y -= h;
		btn_help = new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
			@Override
			public boolean end(Object e) {
				// The overlay stays in sub_screen. When ScreenPlay.show finds the help screen was
				// last, it keeps sub_screen, and produce redisplays this pause overlay.
				parent.gotoScreen(parent.game_main.screenHelp);
				return true;
			}

			@Override
			public boolean down(Object e) {
				parent.simulator.screen.game_main.playSound(2);
				return super.down(e);
			}
		}, true);
		y -= h;
		btn_menu = new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
			@Override
			public boolean end(Object e) {
				// The mode is set before switching, so the chooser opens at the world list.
				parent.game_main.screenChooseStage.mode = ScreenChooseStage.MODE_WORLD;
				parent.gotoScreen(parent.game_main.screenChooseStage);
				return true;
			}

			@Override
			public boolean down(Object e) {
				parent.simulator.screen.game_main.playSound(2);
				return super.down(e);
			}
		}, true);

		// Insertion order must match textureArray, since draw pairs them by index.
		buttonDataGroup = new ButtonDataGroup(camera, 3);
		buttonDataGroup.buttonsData.add(btn_resume);
		buttonDataGroup.buttonsData.add(btn_help);
		buttonDataGroup.buttonsData.add(btn_menu);

		// The key handler comes first, so BACK closes the pause before the buttons see it. Other
		// keys return false and fall through to the buttons.
		inputs = new InputMultiplexer(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.BACK) {
					hide();
					return true;
				}
				return false;
			}
		}, buttonDataGroup);
	}

	@Override
	public void produce() {
		// This replaces the parent's multiplexer, so gameplay gets no input while paused.
		Gdx.input.setInputProcessor(inputs);
	}

	@Override
	public void update(float delta) {
		buttonDataGroup.update(delta);
		super.update(delta);
	}

	@Override
	public void draw(float delta) {
		batch.begin();
		batch.setColor(1, 1, 1, action_value);
		drawBackground();
		for (int i = 0; i < buttonDataGroup.buttonsData.size; i++) {
			// The cast relies on every button in the group being an ActionButtonData.
			ActionButtonData button = (ActionButtonData) buttonDataGroup.buttonsData.get(i);
			// Same press scaling as the help button: a curValue of 0.5 gives a 1.1x size around
			// the centre.
			float action_value = button.curValue * 0.2f + 1;
			float action_w = button.w * action_value;
			float action_h = button.h * action_value;
			float action_x = button.x - action_w / 2;
			float action_y = button.y - action_h / 2;
			TextureRegion btn = textureArray.get(i);
			batch.draw(btn, action_x, action_y, action_w, action_h);
		}
		batch.setColor(1, 1, 1, 1);
		batch.end();
	}

	public void drawBackground() {
		float w = tex_pauseBG.getWidth();
		float h = tex_pauseBG.getHeight();
		float x = -w / 2;
		float y = -h / 2;
		batch.draw(tex_pauseBG, x, y, w, h);
		// The head image is placed at a fixed offset, 96 pixels right of the background's left
		// edge, with its bottom at y -10.
		batch.draw(tex_head, x + 96, -10);
		// The title is centred horizontally, with its top 8 pixels below the background's top
		// edge.
		batch.draw(pause_title, -pause_title.getRegionWidth() / 2, tex_pauseBG.getHeight() / 2 - pause_title.getRegionHeight() - 8);
	}

}
