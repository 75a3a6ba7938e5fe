/*
 * Shows the help pages as a horizontal carousel over the game background, with a back button in
 * the top-right corner. A SlideData gets the touch events, keeps an x offset and a scale for each
 * page, and is advanced in update; draw then places each page from those arrays. produce installs
 * the input adapter. Back or Escape, or a touch inside the back button's rectangle, returns to
 * game_main.last_screen.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.gd.game.CrazyThief;
import com.gd.utils.ResourceManager;
import com.gd.utils.SlideData;
import com.gd.utils.screen.ScreenAdpter;

public class ScreenHelp extends ScreenAdpter<CrazyThief> {

	
	public int help_index;
	
	public BitmapFont help_font;
	public TextureRegion tex_bg;
	public TextureRegion tex_btn_back;
	/**
	 * Field initializers run after super(main) and before the constructor body, so the help atlas
	 * must already be loaded in the asset manager at construction.
	 */
	public TextureAtlas atlas=game_main.getResourceManager().assetManager.get("tex/help.atlas");
	
	TextureRegion helpTitle=atlas.findRegion("help");
	public Array<TextureAtlas.AtlasRegion> help_pieces=atlas.findRegions("help_pic");
	
	/**
	 * The slider gets one slot for each "help_pic" region, so btns_x and btns_scale line up with
	 * help_pieces by index.
	 */
	public SlideData help_slider=new SlideData(help_pieces.size);
	Texture help_bg;
	public InputAdapter input=new InputAdapter(){
		public boolean keyDown(int keycode){
			if(keycode==Input.Keys.BACK||keycode==Input.Keys.ESCAPE){
				gotoScreen(game_main.last_screen);
			}
			// Always returns false, so the key is never reported as handled.
			return false;
		}
		public boolean touchDown(int x, int y, int pointer, int button) {
			return help_slider.touchDown(x, y, pointer, button);
		}
		
		public boolean touchDragged(int x, int y, int pointer) {
			
			return help_slider.touchDragged(x, y, pointer);
		}
		
		public boolean touchUp (int x, int y, int pointer, int button) {
			// Converts screen pixels to world coordinates with the origin at the centre. 400 and
			// 240 are half of the 800x480 view. For a 64x64 back region drawn 10 pixels from the
			// corner, a touch hits when x>326 and y>166.
			camera.unproject(ResourceManager.TMP_VECTOR.set(x, y, 0));
			// 点击后退按钮
			if(ResourceManager.TMP_VECTOR.x>(400-tex_btn_back.getRegionWidth()-10)
				&& ResourceManager.TMP_VECTOR.y>(240-tex_btn_back.getRegionHeight()-10)){
				gotoScreen(game_main.last_screen);
				Gdx.app.debug("Screen Help", "touchUp()");
				return true;
			}else{
				// A touch outside the back button is passed to the slider so it can finish a
				// swipe.
				return help_slider.touchUp(x, y, pointer, button);
			}
		}
	};
	

	public ScreenHelp(CrazyThief main) {
		super(main);
		help_slider.camera=camera;
		help_slider.DEFULT_SCALE=1;
		help_slider.GROUP_WIDTH=1000;
		tex_btn_back=atlas.findRegion("back");
		help_bg=game_main.getResourceManager().assetManager.get("tex/help_bg.png");
		
		
	}
	@Override
	public void show() {
		// Rebuilt on each show, so it uses whichever game background is current: an 800x480 region
		// from the texture's top-left.
		tex_bg=new TextureRegion(game_main.getGameBackground(),800,480);
		super.show();
	}
	
	@Override
	public void update(float delta){
		help_slider.update(delta);
		super.update(delta);
	}
	
	
	
	@Override
	public void draw(float delta) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		drawBG(batch);
		drawHelpSlider();
		// Uses the same rectangle as the hit test in touchUp, so the drawn button and its touch
		// area match.
		batch.draw(tex_btn_back, 400-tex_btn_back.getRegionWidth()-10, 240-tex_btn_back.getRegionHeight()-10);
		batch.end();
	}
	
	public void drawHelpSlider(){
		batch.enableBlending();
		for(int i=0;i<help_pieces.size;i++){
			// Multiplying the slider offset by 1.8 spreads the pages further apart on screen than
			// the slider's own spacing.
			drawHelp(i,help_slider.btns_x[i]*1.8f,0, help_slider.btns_scale[i]);
		}
		
	}
	
	public void drawBG(SpriteBatch batch){
		// Blending is turned off for the opaque background, and drawHelpSlider turns it back on,
		// so drawBG must come first.
		batch.disableBlending();
		batch.draw(tex_bg, -tex_bg.getRegionWidth()/2, -tex_bg.getRegionHeight()/2);
	}
	
	/**
	 * Draws the frame, then the title, then the page picture, each scaled and centred horizontally
	 * on x.
	 */
	public void drawHelp(int index,float x, float y, float scale){
		float w=help_bg.getWidth()*scale;
		float h=help_bg.getHeight()*scale;
		batch.draw(help_bg, -w/2+x, -h/2+y, w,h);
		
		w=helpTitle.getRegionWidth()*scale;
		h=helpTitle.getRegionHeight()*scale;
		// Puts the title's top edge 20 units below the frame's top, both scaled. With a frame
		// height of 400, a scale of 1 and a title height of 50, the title's top is at 180 and its
		// bottom at 130.
		batch.draw(helpTitle, -w/2+x, (help_bg.getHeight()/2-20)*scale-h+y, w,h);
		
		TextureRegion texture=help_pieces.get(index);
		w=texture.getRegionWidth()*scale;
		h=texture.getRegionHeight()*scale;
		
		// The picture is centred vertically on the origin.
		batch.draw(texture, -w/2+x, -(texture.getRegionHeight()/2)*scale, w,h);
	
	}

	@Override
	public void produce() {
		Gdx.app.debug("Screen Help", "produce() set input processor");
		Gdx.input.setInputProcessor(input);
	}



}
