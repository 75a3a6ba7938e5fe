/*
 * Shows a purchase panel over the play screen for the item chosen by payIndex, drawn around a
 * background centred on the camera origin. produce() routes input to the screen's own adapter when
 * it is shown. Back, Escape or the cancel box hide the panel, and the confirm box hides it and
 * asks Pay to bill the matching offer code. draw() paints the background, the item's title and
 * price, the item's rows of rewards and a blinking buy button. Every texture comes from the asset
 * manager, so the assets must be loaded before this screen is built.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gd.game.CrazyThief;
import com.gd.game.Pay;
import com.gd.utils.ResourceManager;
import com.gd.utils.screen.ScreenSubAdpter;

public class ScreenSms extends ScreenSubAdpter<ScreenPlay>
{
	public static final int Index_story = 0;
	public static final int Index_gift = 1;
	public static final int Index_key = 2;
	public static final int Index_trap = 3;
	public static final int Index_trap_gift = 4;

	/**
	 * Must be one of the Index_ constants (0 to 4) before the screen draws, because draw indexes
	 * sms_title and sms_money with it directly.
	 */
	public static int payIndex = -1;
	/**
	 * Static, so the blink phase carries over between showings of the shop.
	 */
	static int pressBuy=0;

	public InputAdapter input = new InputAdapter()
	{
		public boolean touchDown(int screenX, int screenY, int pointer, int buttno)
		{
			
			// Touch-down is never consumed; the buttons act on touch-up.
			return false;
		}

		public boolean keyDown(int keycode)
		{
			// Back and Escape both close the shop; returning false leaves the key unconsumed.
			if(keycode == Keys.BACK || keycode == Keys.ESCAPE)
			{
				hide();
			}
			return false;
		}

		public boolean touchUp(int screenX, int screenY, int pointer, int button)
		{
			// Only the cancel box reports the touch as handled; touches elsewhere return false.
			// Turns the touch into world coordinates; the background is drawn centred on the
			// origin, so hit boxes are offsets from its left edge (-width/2) and top edge
			// (height/2).
			camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0.0f));
			
			//	X X X   取消
			if (   ResourceManager.TMP_VECTOR.x>-sms_bg.getWidth()/2+423 
				&& ResourceManager.TMP_VECTOR.x<-sms_bg.getWidth()/2+450
				&& ResourceManager.TMP_VECTOR.y>sms_bg.getHeight()/2-100
				&& ResourceManager.TMP_VECTOR.y<sms_bg.getHeight()/2-67) 
			{
				// For example, a 480 by 400 background puts the cancel box at x 183 to 210 and y
				// 100 to 133, with the bounds exclusive.
				hide();
				return true;
			}else if (   ResourceManager.TMP_VECTOR.x>-sms_bg.getWidth()/2+184 
					&& ResourceManager.TMP_VECTOR.x<-sms_bg.getWidth()/2+298
					&& ResourceManager.TMP_VECTOR.y>sms_bg.getHeight()/2-341
					&& ResourceManager.TMP_VECTOR.y<-304+261) //确定
				{
					// The screen hides first, then the payment request for the current item is
					// made.
					hide();
					// Payment codes are -1 for story, -2 for gift, 4 for key and 5 for trap; any
					// other index sends no payment.
					switch (payIndex)
					{
					case Index_story:
						// Story bills code -1, which is OFFERS row 1; once paid, it also sets the
						// activation flag.
						game_main.mPay.pay((byte) -1);
						break;
					case Index_gift:
						// Gift bills code -2, which is OFFERS row 0.
						game_main.mPay.pay((byte) -2);
						break;
					case Index_key:
						// Key bills code 4, and trap bills code 5.
						game_main.mPay.pay((byte) 4);
						break;
					case Index_trap:
						game_main.mPay.pay((byte) 5);
						break;
					case Index_trap_gift:
						// The trap gift bills code 3, which is OFFERS row 5.
						game_main.mPay.pay((byte) 3);
						break;
					default:
						// Any other payIndex, including the initial -1, bills nothing.
						break;
					}
				}
			
			return false;
		}

		public boolean touchDragged(int screenX, int screenY, int pointer)
		{
			return false;
		}
	};

	CrazyThief game_main;

	public ScreenSms(ScreenPlay parent)
	{
		super(parent);
		// Shares the game of the play screen it overlays.
		game_main = parent.game_main;
		// Assets must already be loaded in the asset manager, since get throws for an asset that
		// is not loaded.
		TextureAtlas atlas = game_main.getResourceManager().assetManager.get("tex/sms/sms.atlas");
		// findRegion returns null for a name the atlas lacks.
		sms_title[0] = atlas.findRegion("gift_stroy");
		sms_title[1] = atlas.findRegion("gift_good");
		sms_title[2] = atlas.findRegion("gift_key");
		sms_title[3] = atlas.findRegion("gift_trap");
		// Indexes 3 and 4 share the gift_trap region, so the trap and the trap gift show the same
		// title region.
		sms_title[4] = atlas.findRegion("gift_trap");
		sms_money[0] = atlas.findRegion("money_five");
		sms_money[1] = atlas.findRegion("move_six");
		sms_money[2] = atlas.findRegion("money_two");
		sms_money[3] = atlas.findRegion("money_two");
		sms_money[4] = atlas.findRegion("money_five");
		sms_num[0] = atlas.findRegion("eight");
		sms_num[1] = atlas.findRegion("ten");
		sms_num[2] = atlas.findRegion("twl");
		sms_num[3] = atlas.findRegion("tfive");
		sms_name[0] = atlas.findRegion("give");
		sms_name[1] = atlas.findRegion("key");
		sms_name[2] = atlas.findRegion("trap");
		sms_xx = atlas.findRegion("xxx");
		// The two titles are picked by Pay.payTrapGiftIndex, which is 0 or 1.
		sms_gift_title[0] = game_main.getResourceManager().assetManager.get("tex/sms/trap_a.png");
		sms_gift_title[1] = game_main.getResourceManager().assetManager.get("tex/sms/trap_b.png");
		
		sms_bg = game_main.getResourceManager().assetManager.get("tex/sms/sms_bg.png");
		icon_key = game_main.getResourceManager().assetManager.get("tex/sms/icon_key.png");
		icon_trap = game_main.getResourceManager().assetManager.get("tex/sms/icon_trap.png");
		sms_story = game_main.getResourceManager().assetManager.get("tex/sms/title.png");
		gift_bImg = game_main. getResourceManager().assetManager.get("tex/gift_b.png");
	}

	/**
	 * These arrays are filled in the constructor above, which works because Java runs field
	 * initializers before the constructor body regardless of where they appear in the file.
	 */
	public TextureRegion[] sms_title = new TextureRegion[5];
	public TextureRegion[] sms_money = new TextureRegion[5];
	public TextureRegion[] sms_num = new TextureRegion[4];
	public Texture[] sms_gift_title = new Texture[2];
	public TextureRegion[] sms_name = new TextureRegion[3];
	public TextureRegion sms_xx;
	public Texture sms_bg;
	public Texture icon_key;
	public Texture icon_trap;
	public Texture sms_story;
	public Texture gift_bImg;
	
	public void produce()
	{
		// Touches and keys go to this screen's handlers only while it is shown.
		Gdx.input.setInputProcessor(input);
	}

	public void update(float delta)
	{
		// Advances the shared action through the base class.
		super.update(delta);
	}

	public void draw(float delta)
	{
		
		// Uses the camera's combined matrix, so drawing happens in the same centred world units
		// that touchUp unprojects into.
		batch.setProjectionMatrix(camera.combined);
		// Positions are offsets from the background's left edge (-width/2) and top edge
		// (height/2), minus half the drawn size to centre the image. For example, a 100-wide title
		// on a 480-wide background lands at x = -240 + 240 - 50 = -50.
		batch.begin();
		
		// sms_bg
		batch.draw(sms_bg, -sms_bg.getWidth() / 2, -sms_bg.getHeight() / 2);
		// title
		batch.draw(sms_title[payIndex], -sms_bg.getWidth()/2+240-sms_title[payIndex].getRegionWidth()/2, 
				sms_bg.getHeight()/2-85-sms_title[payIndex].getRegionHeight()/2);
		
		//rmb
		batch.draw(sms_money[payIndex],
				-sms_bg.getWidth()/2+350,sms_bg.getHeight()/2-290);
		// Each item draws its own row of name, icon, multiplier sign and count; the gift shows two
		// rows.
		switch (payIndex)
		{
		// Story draws the story banner, then one row 240 below the top edge: give, the trap icon,
		// the multiplier sign and sms_num[1].
		case Index_story:
			batch.draw(sms_story,-sms_story.getWidth()/2,sms_bg.getHeight()/2-96-sms_story.getHeight()/2);
			

			batch.draw(sms_name[0],
					-sms_bg.getWidth()/2+95-sms_name[0].getRegionWidth()/2,
					sms_bg.getHeight()/2-240-sms_name[0].getRegionHeight()/2);
			
			batch.draw(icon_trap,-sms_bg.getWidth()/2+238-icon_trap.getWidth()/2,
					sms_bg.getHeight()/2-240-icon_trap.getHeight()/2);
			
			batch.draw(sms_xx,-sms_bg.getWidth()+161-sms_xx.getRegionWidth()/2,
					sms_bg.getHeight()/2-240-sms_xx.getRegionHeight()/2);
			
			batch.draw(sms_num[1],-sms_bg.getWidth()/2+385-sms_num[1].getRegionWidth()/2,
					sms_bg.getHeight()/2-240-sms_num[1].getRegionHeight()/2);
			
			break;
		// Gift draws two rows, 165 and 248 below the top edge, each ending in sms_num[2].
		case Index_gift:
			
			batch.draw(sms_name[1],-sms_bg.getWidth()/2+95-sms_name[1].getRegionWidth()/2,
					sms_bg.getHeight()/2-165-sms_name[1].getRegionHeight()/2);
			
			batch.draw(icon_trap,-sms_bg.getWidth()/2+215-icon_trap.getWidth()/2,
					sms_bg.getHeight()/2-165-icon_trap.getHeight()/2);
			
			batch.draw(sms_xx,-sms_bg.getWidth()/2+300-sms_xx.getRegionWidth()/2,
					sms_bg.getHeight()/2-165-sms_xx.getRegionHeight()/2);
			batch.draw(sms_num[2],-sms_bg.getWidth()/2+365-sms_num[2].getRegionWidth()/2,
					sms_bg.getHeight()/2-165-sms_num[2].getRegionHeight()/2);
			
			batch.draw(sms_name[2],-sms_bg.getWidth()/2+95-sms_name[2].getRegionWidth()/2,
					sms_bg.getHeight()/2-248-sms_name[2].getRegionHeight()/2);
			batch.draw(icon_key,-sms_bg.getWidth()/2+215-icon_key.getWidth()/2,
					sms_bg.getHeight()/2-248-icon_key.getHeight()/2);
			
			batch.draw(sms_xx,-sms_bg.getWidth()/2+300-sms_xx.getRegionWidth()/2,
					sms_bg.getHeight()/2-248-sms_xx.getRegionHeight()/2);
			batch.draw(sms_num[2],-sms_bg.getWidth()/2+365-sms_num[2].getRegionWidth()/2,
					sms_bg.getHeight()/2-248-sms_num[2].getRegionHeight()/2);

			break;
		// Key and trap each draw the item name near the top and one row 230 below the top edge
		// ending in sms_num[0].
		case Index_key:

			batch.draw(sms_name[1],
					-sms_name[2].getRegionWidth()/2-sms_name[1].getRegionWidth()/2,
					sms_bg.getHeight()/2-155-sms_name[1].getRegionHeight()/2);

			batch.draw(icon_key,-sms_bg.getWidth()/2+150-icon_key.getWidth()/2,
					sms_bg.getHeight()/2-230-icon_key.getHeight()/2);
			
			batch.draw(sms_xx,-sms_bg.getWidth()/2+245-sms_xx.getRegionWidth()/2,
					sms_bg.getHeight()/2-230-sms_xx.getRegionHeight()/2);
			
			batch.draw(sms_num[0],-sms_bg.getWidth()/2+330-sms_num[0].getRegionWidth()/2,
					sms_bg.getHeight()/2-230-sms_num[0].getRegionHeight()/2);
			
			break;
		case Index_trap:
			batch.draw(sms_name[2],-sms_name[2].getRegionWidth()/2,
					sms_bg.getHeight()/2-150-sms_name[2].getRegionHeight()/2);
	
			batch.draw(icon_trap,-sms_bg.getWidth()/2+150-icon_trap.getWidth()/2,
					sms_bg.getHeight()/2-230-icon_trap.getHeight()/2);
			
			batch.draw(sms_xx,-sms_bg.getWidth()/2+245-sms_xx.getRegionWidth()/2,
					sms_bg.getHeight()/2-230-sms_xx.getRegionHeight()/2);
			
			batch.draw(sms_num[0],-sms_bg.getWidth()/2+330-sms_num[0].getRegionWidth()/2,
					sms_bg.getHeight()/2-230-sms_num[0].getRegionHeight()/2);
			
			break;
		case Index_trap_gift:
			// the trap gift: its title by Pay.payTrapGiftIndex, then trap x tfive
			Texture title = sms_gift_title[Pay.payTrapGiftIndex];
			batch.draw(title, -title.getWidth()/2, sms_bg.getHeight()/2-165-title.getHeight()/2);
			batch.draw(icon_trap, -sms_bg.getWidth()/2+150-icon_trap.getWidth()/2, sms_bg.getHeight()/2-240-icon_trap.getHeight()/2);
			batch.draw(sms_xx, -sms_bg.getWidth()/2+245-sms_xx.getRegionWidth()/2, sms_bg.getHeight()/2-240-sms_xx.getRegionHeight()/2);
			batch.draw(sms_num[3], -sms_bg.getWidth()/2+330-sms_num[3].getRegionWidth()/2, sms_bg.getHeight()/2-240-sms_num[3].getRegionHeight()/2);
			break;
		}

		
		// The counter cycles 0 to 23 and the button image shows on frames 12 to 23, so it blinks
		// on for half of every 24 draws; the speed follows the frame rate.
		pressBuy++;
		if(pressBuy >= 24)
			pressBuy=0;
		if(pressBuy >= 12)
			batch.draw(gift_bImg, -sms_bg.getWidth()/2+242-gift_bImg.getWidth()/2, sms_bg.getHeight()/2-312-gift_bImg.getHeight()/2);
		batch.end();
	}

}
