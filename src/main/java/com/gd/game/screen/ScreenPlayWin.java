/*
 * Shows the win overlay on top of the play screen: a background, a head picture, a title and two
 * buttons that grow when pressed, all faded by action_value. All four buttons sit in one
 * ButtonDataGroup, which produce makes the input processor. The isShowBuy flag splits them into
 * two pairs: while it is false only menu and next act, and while it is true only buy and back act.
 * Next either advances the stage or, when the next level lies in another world, hands off to stage
 * selection through toBuy.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.gd.game.CrazyThief;
import com.gd.game.Pay;
import com.gd.game.ProgressManager;
import com.gd.utils.ActionButtonData;
import com.gd.utils.ButtonData;
import com.gd.utils.ButtonDataGroup;
import com.gd.utils.screen.ScreenSubAdpter;

public class ScreenPlayWin extends ScreenSubAdpter<ScreenPlay> {
	Texture tex_winBG ;
	TextureRegion win_title;
	TextureRegion tex_btn_menu;
	TextureRegion tex_btn_next;
	TextureRegion tex_head;
	
	/**
	 * Read on every button release to pick which pair of buttons acts; buy and back both reset it
	 * to false.
	 */
	public boolean isShowBuy = false;
	
	private ActionButtonData btn_menu;
	private ActionButtonData btn_next;
	private ActionButtonData btn_buy;
	private ActionButtonData btn_back;
	
	public ScreenPlayWin(ScreenPlay parent) {
		super(parent);
		TextureAtlas atlas = parent.getGameMain().getResourceManager().assetManager.get("tex/subplay.atlas");
		tex_winBG = parent.game_main.getResourceManager().assetManager.get("tex/pause_bg.png");
		win_title = atlas.findRegion("win");
		tex_btn_menu = atlas.findRegion("btn_back2menu");
		tex_btn_next = atlas.findRegion("btn_next");
		tex_head = atlas.findRegion("head_win");
		// The group holds the four buttons added below and is itself the input processor that
		// produce installs.
		buttonDataGroup = new ButtonDataGroup( camera, 4);
		Array<ButtonData> buttonsData = buttonDataGroup.buttonsData;
		
		btn_menu = new ActionButtonData( 0, -80, tex_btn_menu.getRegionWidth(),tex_btn_menu.getRegionHeight(), new ButtonData.ButtonEventAdapter(){
			
			public boolean end(Object target) {
				if(!isShowBuy){
					// The mode is set before switching, so stage selection is already in
					// MODE_WORLD when it is shown.
					ScreenPlayWin.this.parent.game_main.screenChooseStage.mode=ScreenChooseStage.MODE_WORLD;
					ScreenPlayWin.this.parent.gotoScreen(ScreenPlayWin.this.parent.game_main.screenChooseStage);
				}
				return true;
			}
			
			public boolean down(Object target) {
				ScreenPlayWin.this.parent.simulator.screen.game_main.playSound(2);
				return super.down(target);
			}
			
		},false);
		buttonsData.add(btn_menu);
		
		btn_next = new ActionButtonData( 0, -160, tex_btn_next.getRegionWidth(),tex_btn_next.getRegionHeight(), new ButtonData.ButtonEventAdapter(){
			
			public boolean end(Object target) {
				if(!isShowBuy){
					
					// getNextLevel writes into the shared static TMP_VECTOR and toBuy reads that
					// same vector, so nothing may change it between these calls.
					ProgressManager.getNextLevel(ProgressManager.TMP_VECTOR);
					// For example, if _currentWorld is 2 and getNextLevel yields x = 3, toBuy runs
					// and makes world 3 current; if x is still 2, gameNextStage simply plays on.
					if(ProgressManager.TMP_VECTOR.x!=ProgressManager._currentWorld)
					{
						toBuy();
					}
					else
					{
						ScreenPlayWin.this.parent.simulator.gameNextStage();
					}
				}
				
				return true;
			}
			
			public boolean down(Object target) {
				ScreenPlayWin.this.parent.simulator.screen.game_main.playSound(2);
				return super.down(target);
			}
			
		},false);
		buttonsData.add(btn_next);
		
		// The hit box uses the same offsets from the sms background as the gift image drawn in
		// showBuyActivity (242 across, 312 down), so it lies over that gift.
		btn_buy = new ActionButtonData(-parent.sms_screen.sms_bg.getWidth()/2+242-parent.sms_screen.gift_bImg.getWidth()/2,parent.sms_screen.sms_bg.getHeight()/2-312-parent.sms_screen.gift_bImg.getHeight()/2, parent.sms_screen.gift_bImg.getWidth(), parent.sms_screen.gift_bImg.getHeight(), new ButtonData.ButtonEventAdapter(){
			
			public boolean end(Object target) {
				if(isShowBuy)
				{
					isShowBuy=false;
						// The buy state is left first, then Pay.activeiPos is set before the pay
						// call, so that call sees the new value.
						Pay.activeiPos = 1; 
						((CrazyThief)ScreenPlayWin.this.parent.game_main).mPay.pay((byte) -1);
				}
				return true;
			}
			
			public boolean down(Object target) {
				return super.down(target);
			}
			
		},false);
		buttonsData.add(btn_buy);
		
		
		// A 30 by 30 hit box, 420 right of the sms background's left edge and 70 below its top,
		// which only closes the buy state.
		btn_back = new ActionButtonData(-parent.sms_screen.sms_bg.getWidth()/2+420, parent.sms_screen.sms_bg.getHeight()/2-70, 30, 30, new ButtonData.ButtonEventAdapter(){
			
			public boolean end(Object target) {
				if(isShowBuy)
				{
					isShowBuy=false;
				}
				return true;
			}
			
			public boolean down(Object target) {
				return super.down(target);
			}
			
		},false);
		buttonsData.add(btn_back);
	}
	
	private ButtonDataGroup buttonDataGroup;
	@Override
	public void produce() {
		Gdx.input.setInputProcessor(buttonDataGroup);
	}
	@Override
	public void update(float delta) {
		buttonDataGroup.update(delta);
		super.update(delta);
	}
	@Override
	public void draw(float delta) {
		
		
		batch.begin();
		// action_value from the parent class fades the whole overlay; the colour is reset to
		// opaque before end so later drawing is not tinted.
		batch.setColor(1, 1, 1, action_value);
		batch.draw(tex_winBG, -tex_winBG.getWidth()/2, -tex_winBG.getHeight()/2);
		batch.draw(tex_head, -tex_winBG.getWidth()/2+96, -35);
		batch.draw(win_title, -win_title.getRegionWidth()/2-18, tex_winBG.getHeight()/2-win_title.getRegionHeight()-2);
		// Each button grows by up to 30 percent with curValue and stays centred on its x, y: a
		// 100-wide button at curValue 0.5 is drawn 115 wide, starting at x - 57.5.
		float w= btn_menu.w*(1+btn_menu.curValue*0.3f);
		float h= btn_menu.h*(1+btn_menu.curValue*0.3f);
		batch.draw(tex_btn_menu, btn_menu.x-w/2,btn_menu.y-h/2, w, h);
		w= btn_next.w*(1+btn_next.curValue*0.3f);
		h= btn_next.h*(1+btn_next.curValue*0.3f);
		batch.draw(tex_btn_next, btn_next.x-w/2,btn_next.y-h/2, w, h);
		
		batch.setColor(1, 1, 1, 1);
		batch.end();
		
	}
	
	/**
	 * Uses TMP_VECTOR as filled by getNextLevel, which must run first. It makes the next world
	 * current and opens stage selection in MODE_ANIMAL.
	 */
	public void toBuy()
	{
		parent.gotoScreen(parent.game_main.screenChooseStage);
		parent.game_main.screenChooseStage.mode=ScreenChooseStage.MODE_ANIMAL;
		parent.game_main.screenChooseStage.preMode=ScreenChooseStage.MODE_WORLD;
		// The world number is the float TMP_VECTOR.x from getNextLevel, truncated to int.
		ProgressManager._currentWorld = (int) ProgressManager.TMP_VECTOR.x;
		parent.game_main.screenChooseStage.s_animal.init();
		parent.game_main.screenChooseStage.game_main.pauseMusic();
	}
	
	/**
	 * Draws the sms purchase panel from the parent's sms_screen assets, each placed by offsets
	 * from the panel's top-left corner; it only issues draw calls, so the batch must already be
	 * begun.
	 */
	public void showBuyActivity()
	{
		batch.draw(parent.sms_screen.sms_bg, -parent.sms_screen.sms_bg.getWidth()/2, -parent.sms_screen.sms_bg.getHeight()/2);
		batch.draw(parent.sms_screen.sms_title[0], -parent.sms_screen.sms_bg.getWidth()/2+240-parent.sms_screen.sms_title[0].getRegionWidth()/2, parent.sms_screen.sms_bg.getHeight()/2-85-parent.sms_screen.sms_title[0].getRegionHeight()/2);
		batch.draw(parent.sms_screen.sms_story, -parent.sms_screen.sms_story.getWidth()/2, parent.sms_screen.sms_bg.getHeight()/2-96-parent.sms_screen.sms_story.getHeight()/2);
		batch.draw(parent.sms_screen.sms_name[0], -parent.sms_screen.sms_bg.getWidth()/2+95-parent.sms_screen.sms_name[0].getRegionWidth()/2, parent.sms_screen.sms_bg.getHeight()/2-240-parent.sms_screen.sms_name[0].getRegionHeight()/2);
		batch.draw(parent.sms_screen.icon_trap, -parent.sms_screen.sms_bg.getWidth()/2+238-parent.sms_screen.icon_trap.getWidth()/2, parent.sms_screen.sms_bg.getHeight()/2-240-parent.sms_screen.icon_trap.getHeight()/2);
		batch.draw(parent.sms_screen.sms_xx, -parent.sms_screen.sms_bg.getWidth()/2+323-parent.sms_screen.sms_xx.getRegionWidth()/2, parent.sms_screen.sms_bg.getHeight()/2-240-parent.sms_screen.sms_xx.getRegionHeight()/2);
		batch.draw(parent.sms_screen.sms_num[1], -parent.sms_screen.sms_bg.getWidth()/2+385-parent.sms_screen.sms_num[1].getRegionWidth()/2, parent.sms_screen.sms_bg.getHeight()/2-240-parent.sms_screen.sms_num[1].getRegionHeight()/2);
		
		// blink the gift button: hidden for 12 frames, shown for 12 frames
		ScreenSms.pressBuy++;
		if(ScreenSms.pressBuy>=24)
			ScreenSms.pressBuy=0;
		
		if(ScreenSms.pressBuy>=12)
			batch.draw(parent.sms_screen.gift_bImg, -parent.sms_screen.sms_bg.getWidth()/2+242-parent.sms_screen.gift_bImg.getWidth()/2, parent.sms_screen.sms_bg.getHeight()/2-312-parent.sms_screen.gift_bImg.getHeight()/2);
		
	}
	
}
