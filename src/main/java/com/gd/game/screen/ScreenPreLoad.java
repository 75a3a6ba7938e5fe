/*
 * Shows the loading picture while a background thread loads the game's assets, then moves to the
 * pre-menu screen once loading reports finished.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gd.game.CrazyThief;
import com.gd.utils.screen.ScreenAdpter;

public class ScreenPreLoad extends ScreenAdpter<CrazyThief> {

	TextureRegion preLoadImg;
	public ScreenPreLoad(CrazyThief main){
		super(main);
		init();
		
	}
	public void init()
	{
		//加载图片
		new Thread(){
			@Override
			public void run() {
				// This runs off the render thread, so draw keeps showing img_load meanwhile;
				// setScreen is reached only when loadOver returns true.
				game_main.loadAssets();
				//加载完毕，进入预菜单界面
				if (game_main.loadOver()) {
					game_main.setScreen(game_main.screenPreMain);
				}
			}
		}.start();
	}
	
	@Override
	public void show() {
		super.show();
	}
	public InputAdapter input=new InputAdapter(){
		
		@Override
		public boolean keyDown(int keycode) {
			return false;
		}
		
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			
			// Any touch release skips straight to the main menu.
			gotoScreen(game_main.screenMainMenu);
			return false;
		}
	};
	public void action(){
	}
	public void draw(float delta) {
		action();
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(game_main.img_load, -400, -240);
		batch.end();
	}
	public void produce() {
		Gdx.input.setInputProcessor(input);
	}
	public void dispose() {
		super.dispose();
		game_main.img_load.dispose();
	}
}
