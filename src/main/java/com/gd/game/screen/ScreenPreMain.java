/*
 * Shows the pre-menu picture with a note image whose transparency pulses up and down, and waits
 * for a touch to open the main menu. Every draw call first runs action, which advances either the
 * logo timer or the pulse, so animation speed follows the frame rate.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gd.game.CrazyThief;
import com.gd.utils.screen.ScreenAdpter;

public class ScreenPreMain extends ScreenAdpter<CrazyThief> {
	Texture logoImg;
	Texture menuImg;
	Texture noteImg;
	Texture handImg;
	Sprite noteSprite;
	float alpha;
	boolean isAlpha;
	int logoTime;
	boolean isShowLogo;
	public ScreenPreMain(CrazyThief main) {
		super(main);
		init();
	}
	public void init()
	{
		menuImg = game_main.getResourceManager().assetManager.get("tex/bg/menu.png");
		noteImg = game_main.getResourceManager().assetManager.get("tex/bg/note.png");
		handImg =  game_main.getResourceManager().assetManager.get("tex/bg/hand.png");
		noteSprite = new Sprite(noteImg, 0, 0, noteImg.getWidth(), noteImg.getHeight());
		// Rotated once here by 30 degrees; draw only changes its colour and position.
		noteSprite.rotate(30);
		alpha = 0.0f;
		isAlpha = true;
		logoTime = 0;
		isShowLogo =false;
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	public InputAdapter input = new InputAdapter(){
		
		@Override
		public boolean keyDown(int keycode) {
			return false;
		}
		
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			// Touches are ignored while the logo is on screen.
			if (!isShowLogo) {
				gotoScreen(game_main.screenMainMenu);
			}
			return false;
		}
	};
	public void action(){
		if (isShowLogo) {
			logoTime ++ ;
			// The logo stays up for 101 calls, then the pulse takes over.
			if (logoTime > 100) {
				isShowLogo = false;
			}
		}else{
			if (isAlpha) {
				// Alpha moves by 0.01 per call and is clamped at 1 and at 0 before reversing, so
				// one full fade in and out takes about 200 calls.
				alpha += 0.01f;
				if(alpha>=1){
					alpha=1.0f;
					isAlpha = false;
				}
			}else{
				alpha -= 0.01f;
				if(alpha<=0){
					alpha=0.0f;
					isAlpha = true;
				}
			}
		}
	}
	public void draw(float delta) {
		action();
		
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		if(isShowLogo){
			batch.draw(logoImg, -400, -240);
		}else{
			batch.draw(menuImg, -400, -240);
			noteSprite.setColor(1, 1, 1, alpha);
			noteSprite.setPosition(-50, -120);
			noteSprite.draw(batch);
			batch.draw(handImg, 200, -260);
		}
		batch.end();
	}
	public void produce() {
		Gdx.input.setInputProcessor(input);
	}
	public void dispose() {
		super.dispose();
		menuImg.dispose();
		noteImg.dispose();
	}
	
	
	

}
