/*
 * Shows a ten-level chooser page for ScreenChooseStage, using coordinates centered on the screen
 * with y pointing up. draw paints each button with its level number, or with a lock icon, based on
 * ProgressManager's status table for the current world. touchUp converts the raw touch, then goes
 * back, opens the purchase page (by setting t_screen.mode, preMode and SmsScreen.payIndex), or
 * starts a level, spending a key if the level is locked. While the static isShowGift flag is set,
 * every touch handler consumes input and does nothing.
 */
package com.gd.game.screen.stage;

import a.gd.gdmc.dl.CrazyStone;

import android.view.Gravity;
import android.widget.Toast;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gd.game.Pay;
import com.gd.game.ProgressManager;
import com.gd.game.screen.ScreenChooseStage;
import com.gd.utils.tools.Rect;

public class LevelScreen {
	ScreenChooseStage t_screen; 
	SpriteBatch batch;
	TextureRegion level_bg;
	Rect []levelSelect ;
	boolean isPress=false;
	TextureRegion level_suo;
	TextureRegion tmep_num;
	TextureRegion img_num;
	Texture title;
	public static boolean isShowGift=false;
	public static int  showGiftTime=0;
	public LevelScreen(ScreenChooseStage game) {
		this.t_screen=game;
		batch=t_screen.batch;
		levelSelect=new Rect[10];
		level_bg=t_screen.textureAtlas.findRegion("level_bg");
		 title=t_screen.game_main.getResourceManager().assetManager.get("tex/world/name_level.png");
		// two rows of five level buttons
		for (int i = 0; i < levelSelect.length; i++) {
			if(i<5){
				// In the top row, button i has its left edge at -335 + i*(25 + width), leaving a
				// 25 px gap between buttons. For example, i=2 sits at -335 + 50 + 2*width, and its
				// bottom edge of 90 - height puts its top at y=90.
				levelSelect[i]=new Rect(-335+i*25+(i)*level_bg.getRegionWidth(),90-level_bg.getRegionHeight(),level_bg.getRegionWidth(), level_bg.getRegionHeight());
			}else{
				// The bottom row reuses column i-5 with its top at y=-75, which is 165 px below
				// the top row's top.
				levelSelect[i]=new Rect(-335+((i-5))*25+(i-5)*level_bg.getRegionWidth(),-75-level_bg.getRegionHeight(),level_bg.getRegionWidth(), level_bg.getRegionHeight());
			}
		}
		level_suo=t_screen.textureAtlas.findRegion("level_suo");
		img_num=t_screen.textureAtlas.findRegion("level_num");
		// The back button sits at (-400, -240), the lower-left screen corner in centered
		// coordinates.
		b_back=new Rect(-400,-240, t_screen.back_0.getRegionWidth(), t_screen.back_0.getRegionHeight());
	} 
	public int index_l;
	Rect b_back;
	public void draw() {
		
		// After 10 draw calls with the flag set, the page switches to the purchase page (MODE_BUY)
		// with the gift offer. preMode MODE_STAGE lets its close button come back here.
		if(isShowGift){
			showGiftTime++;
			if(showGiftTime>=10){
				isShowGift=false;
				showGiftTime=0;
				t_screen.mode=ScreenChooseStage.MODE_BUY;
				t_screen.preMode=ScreenChooseStage.MODE_STAGE;
				SmsScreen.payIndex=SmsScreen.Index_gift;
			}
		}
		batch.disableBlending();
		batch.draw(t_screen.img_bg, -400, -240);
		batch.enableBlending();
		for (int i = 0; i < levelSelect.length; i++) {
			batch.draw(level_bg, levelSelect[i].getX(), levelSelect[i].getY());
			// A status of -1 marks a locked level; any other value shows the 1-based level number.
			if(ProgressManager._levelStatuses[ProgressManager._currentWorld][i]!= -1){
				if((i+1)>=10){
					// The level_num strip holds digits side by side, each 62 px wide, so digit d
					// starts at offset d*62. For i=9 (level 10), the 1 comes from offset 62 and
					// the 0 from offset 0, drawn just left and right of the button center.
					tmep_num=new TextureRegion(img_num, ((i+1)/10)*62, 0,62, img_num.getRegionHeight());
					batch.draw(tmep_num, levelSelect[i].getCenterX()-62, levelSelect[i].getCenterY()-30);
					tmep_num=new TextureRegion(img_num,((i+1)%10)*62, 0,62, img_num.getRegionHeight());
					batch.draw(tmep_num, levelSelect[i].getCenterX()-62+62, levelSelect[i].getCenterY()-30);
				}else{
				// For i=2 (level 3), the digit comes from offset 186 and is centered by
				// subtracting half of 62.
				tmep_num=new TextureRegion(img_num, (i+1)*62, 0,62, img_num.getRegionHeight());
				batch.draw(tmep_num, levelSelect[i].getCenterX()-31, levelSelect[i].getCenterY()-30);
				}
			}else{
				batch.draw(level_suo, levelSelect[i].getCenterX()-31, levelSelect[i].getCenterY()-30);
			}
		}
		batch.draw(title, -title.getWidth()/2, 240-(title.getHeight()+3));
		batch.draw(t_screen.back_0, b_back.getX(), b_back.getY());
		
	}
	public boolean touchDown(int x, int y, int pointer, int button) {
		if(!isShowGift){
			if(b_back.isContaining((x-400), (240-y))){
				isPress=true;
			}else{
				isPress=false;
			}
			return false;
		}else{
			return true;
		}	
	}
	public boolean touchUp(int x, int y, int pointer, int button) {
		if(!isShowGift){
			// convert screen coordinates to centered coordinates
			x-=400;
			// For example, a raw touch at (400, 240) becomes (0, 0), the screen center.
			y=240-y;
			isPress=false;
			if(b_back.isContaining(x, y)){
				t_screen.back();
				t_screen.game_main.playSound(0);
			}
			// Touches right of x=212 and above y=114 open the purchase page for Index_gift_key.
			// This branch does not return, so the level loop below still tests the same point.
			if(x>212){
				if( y>114){
					t_screen.mode=ScreenChooseStage.MODE_BUY;
					t_screen.preMode=ScreenChooseStage.MODE_STAGE;
				SmsScreen.payIndex=SmsScreen.Index_gift_key;
				}
			}
			for (int i = 0; i < levelSelect.length; i++) {
				if(levelSelect[i].isContaining(x,y)){
					if(ProgressManager._levelStatuses[ProgressManager._currentWorld][i]==-1){
						t_screen.game_main.playSound(5);
						index_l=i;
						// With no keys left, index_l remembers the level and the purchase page
						// opens for Index_key. Otherwise one key is spent, the toast is queued and
						// the level starts.
						if(Pay.getCurKeyNum()<=0){
							t_screen.mode=ScreenChooseStage.MODE_BUY;
							t_screen.preMode=ScreenChooseStage.MODE_STAGE;
							SmsScreen.payIndex=SmsScreen.Index_key;
						}else{
							Pay.useKeyNum();
							setHanlerManager();
							ProgressManager._currentLevelInWorld = index_l;
							t_screen.gotoScreen(t_screen.game_main.screenPlay);
							t_screen.game_main.playSound(1);
						}
						
					
					}else{
						ProgressManager._currentLevelInWorld =i ;
						 t_screen.gotoScreen(t_screen.game_main.screenPlay);
						 t_screen.game_main.playSound(1); 
					}
				}
			}
			return false;
		}else{
			return true;
		}
	}

	public boolean touchDragged(int x, int y, int pointer) {
		if(!isShowGift){
			if(b_back.isContaining((x-400), (240-y))){
				isPress=true;
			}else{
				isPress=false;
			}
			return false;
		}else{
			return true;
		}
	}
	
	
	private Runnable doBackgroundThreadProcessing = new Runnable() {
		public void run() {
			backgrondThreadProcessing();
		}
	};
	/**
	 * Runs backgrondThreadProcessing on a new thread named Background; that thread only posts
	 * doUpdateGUI to CrazyStone.instance.mHandler and then ends.
	 */
	public void setHanlerManager() { 
		Thread thread = new Thread(null, doBackgroundThreadProcessing,
				"Background");
		thread.start();
	}

	// the toast has to be shown on the UI thread
	private void backgrondThreadProcessing() {
		CrazyStone.instance.mHandler.post(doUpdateGUI);
	}
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			// Pay.getCurKeyNum() is read when the posted runnable runs, after useKeyNum, so the
			// text shows the count left after spending.
			Toast toast=Toast.makeText(CrazyStone.instance, "您消耗了一把时空钥匙，剩余"+Pay.getCurKeyNum()+"把",Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	};
}
