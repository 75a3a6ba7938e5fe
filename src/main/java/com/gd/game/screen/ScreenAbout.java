/*
 * Shows a static help screen: a background region cut from the game background, a help panel
 * image, a content region and a title, all centred at the origin of an 800 by 480 view, plus a
 * back button in the top-right corner. Touching the button area or pressing Escape or Back returns
 * to game_main.last_screen. Input only reaches this screen once produce() installs the adapter.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gd.game.CrazyThief;
import com.gd.utils.ResourceManager;
import com.gd.utils.screen.ScreenAdpter;

/**
 * 游戏说明界面
 * 
 */
public class ScreenAbout extends ScreenAdpter<CrazyThief> {

	public ScreenAbout(CrazyThief main) {
		super(main);
	}

	/**
	 * These initializers run after the superclass constructor, so they rely on game_main being set
	 * there and on the help atlas and image already being loaded into the asset manager.
	 */
	public TextureAtlas atlas = game_main.getResourceManager().assetManager
			.get("tex/help.atlas");
	public TextureRegion tex_btn_back = atlas.findRegion("back");

	@Override
	public void show() {
		// Takes the top-left 800 by 480 pixels of the shared background texture, rebuilt on each
		// show.
		tex_bg = new TextureRegion(game_main.getGameBackground(),
				800, 480);

		super.show();
	}

	public TextureRegion tex_bg;

	@Override
	public void update(float delta) {

		super.update(delta);
	}

	@Override
	public void draw(float delta) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// background
		batch.draw(tex_bg, -tex_bg.getRegionWidth() / 2,
				-tex_bg.getRegionHeight() / 2);
		batch.draw(aboutImg, -aboutImg.getWidth() / 2,
				-aboutImg.getHeight() / 2);
		batch.draw(aboutContent, -aboutContent.getRegionWidth() / 2,
				-aboutContent.getRegionHeight() / 2);
		batch.draw(aboutTitle, -aboutTitle.getRegionWidth() / 2,
				aboutImg.getHeight() / 2 - 85);
		// back button in the top-right corner, 10 pixels from the edges
		batch.draw(tex_btn_back, 400
				- tex_btn_back.getRegionWidth()
				- 10, 240
				- tex_btn_back.getRegionHeight()
				- 10);
		batch.end();
	}

	public InputAdapter input = new InputAdapter() {
		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {

			return false;
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			// Converts screen pixels, whose y grows downward, into camera coordinates inside the
			// shared TMP_VECTOR, which is overwritten.
			camera.unproject(ResourceManager.TMP_VECTOR.set(x, y, 0));
			// Only lower bounds are checked: with a 64-pixel button, any touch with x above 326
			// and y above 166 counts.
			if (ResourceManager.TMP_VECTOR.x > 400
					- tex_btn_back.getRegionWidth() - 10
					&& ResourceManager.TMP_VECTOR.y > 240
							- tex_btn_back.getRegionHeight() - 10) {
				gotoScreen(game_main.last_screen);
				Gdx.app.debug("Screen Help", "touchUp()");
				return true;
			}
			return false;
		}

		@Override
		public boolean touchDragged(int x, int y, int pointer) {

			return false;
		}

		@Override
		public boolean keyDown(int keyCode) {
			if (keyCode == Keys.ESCAPE || keyCode == Keys.BACK) {
				gotoScreen(game_main.last_screen);
			}
			// Returns false even after switching screens.
			return false;
		}
	};
	TextureRegion aboutContent = atlas.findRegion("about_c");
	TextureRegion aboutTitle = atlas.findRegion("about");
	// 加载帮助信息的图片
	Texture aboutImg = game_main.getResourceManager().assetManager
			.get("tex/help_bg.png");

	@Override
	public void produce() {
		Gdx.app.debug("Screen About", "produce() set input processor");
		Gdx.input.setInputProcessor(input);
	}

}
