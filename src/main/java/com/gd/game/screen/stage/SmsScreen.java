/*
 * Shows a purchase panel whose content is chosen by the static payIndex; LevelScreen sets it to
 * one of the five Index_ constants before switching ScreenChooseStage to MODE_BUY. The constructor
 * fetches every region and texture from the asset manager, so those assets must already be loaded.
 * draw lays out a title, a price, item rows and a blinking buy button, all placed relative to the
 * panel's edges. touchUp sends the close area back to the previous mode and the buy area to
 * mPay.pay, with a byte code fixed for each page.
 */
package com.gd.game.screen.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gd.game.CrazyThief;
import com.gd.game.screen.ScreenChooseStage;

public class SmsScreen {
	public final static int Index_story = 0;
	public final static int Index_gift = 1;
	public final static int Index_key = 2;
	public final static int Index_trap = 3;
	public final static int Index_gift_key = 4;
	/**
	 * draw uses this directly as an index into sms_title and sms_money, so it must be 0 to 4
	 * whenever draw runs; -1 means no page has been chosen yet.
	 */
	public static int payIndex=-1;

	public Texture[] sms_gift_name;
	public Texture[] sms_gift_title;

	ScreenChooseStage t_screen;
	SpriteBatch batch;
	TextureRegion[] sms_title;
	TextureRegion[] sms_money;
	TextureRegion[] sms_name;
	TextureRegion[] sms_num;
	TextureRegion sms_xx;

	public SmsScreen(ScreenChooseStage game) {
		this.t_screen = game;
		batch = t_screen.batch;
		// The title and price arrays have one entry per Index_ constant, in the same order, so
		// payIndex can index both.
		sms_title = new TextureRegion[5];
		sms_money = new TextureRegion[5];
		sms_num = new TextureRegion[4];
		sms_name = new TextureRegion[3];
		TextureAtlas textureAtlas = t_screen.game_main
				.getResourceManager().assetManager
				.get("tex/sms/sms.atlas");
		sms_title[0] = textureAtlas.findRegion("gift_stroy");
		sms_title[1] = textureAtlas.findRegion("gift_good");
		sms_title[2] = textureAtlas.findRegion("gift_key");
		sms_title[3] = textureAtlas.findRegion("gift_trap");
		// The Index_gift_key page reuses the same title region as Index_key.
		sms_title[4] = textureAtlas.findRegion("gift_key");

		sms_money[0] = textureAtlas.findRegion("money_five");
		sms_money[1] = textureAtlas.findRegion("money_eight");
		sms_money[2] = textureAtlas.findRegion("money_two");
		sms_money[3] = textureAtlas.findRegion("money_two");
		sms_money[4] = textureAtlas.findRegion("money_five");

		sms_num[0] = textureAtlas.findRegion("five");
		sms_num[1] = textureAtlas.findRegion("eight");
		sms_num[2] = textureAtlas.findRegion("tfive");
		sms_num[3] = textureAtlas.findRegion("thirty");

		sms_name[0] = textureAtlas.findRegion("give");
		sms_name[1] = textureAtlas.findRegion("key");
		sms_name[2] = textureAtlas.findRegion("trap");

		sms_xx = textureAtlas.findRegion("xxx");

		sms_gift_name = new Texture[2];
		sms_gift_title = new Texture[3];

		sms_gift_name[0] = t_screen.game_main.getResourceManager().assetManager
				.get("tex/sms/name_a.png");
		sms_gift_name[1] = t_screen.game_main.getResourceManager().assetManager
				.get("tex/sms/name_b.png");

		sms_gift_title[0] = t_screen.game_main.getResourceManager().assetManager
				.get("tex/sms/trap_a.png");
		sms_gift_title[1] = t_screen.game_main.getResourceManager().assetManager
				.get("tex/sms/trap_b.png");
		sms_gift_title[2] = t_screen.game_main.getResourceManager().assetManager
				.get("tex/sms/key_t.png");

		sms_bg = t_screen.game_main.getResourceManager().assetManager
				.get("tex/sms/sms_bg.png");
		icon_key = t_screen.game_main.getResourceManager().assetManager
				.get("tex/sms/icon_key.png");
		icon_trap = t_screen.game_main.getResourceManager().assetManager
				.get("tex/sms/icon_trap.png");

		sms_story = t_screen.game_main.getResourceManager().assetManager
				.get("tex/sms/title.png");

		gift_bImg = t_screen.game_main.getResourceManager().assetManager
				.get("tex/gift_b.png");
		gift_di = t_screen.game_main.getResourceManager().assetManager
				.get("tex/sms/gift_di.png");
	}

	Texture sms_bg;
	Texture icon_key;
	Texture icon_trap;

	Texture sms_story;

	Texture gift_bImg;
	/**
	 * This field is static, so the blink phase carries over between SmsScreen instances and
	 * between openings of the page.
	 */
	static int pressBuy = 0;
	Texture gift_di;

	public void draw() {
		batch.draw(gift_di, -gift_di.getWidth() / 2, -gift_di.getHeight() / 2);
		batch.setProjectionMatrix(t_screen.camera.combined);
		batch.draw(sms_bg, -sms_bg.getWidth() / 2, -sms_bg.getHeight() / 2);
		// Offsets are measured from the panel's left edge (-W/2) and top edge (H/2), where W and H
		// are sms_bg's width and height. The title is centered 240 px right of the left edge and
		// 85 px below the top.
		batch.draw(sms_title[payIndex], (-sms_bg.getWidth() / 2) + 240
				- sms_title[payIndex].getRegionWidth() / 2, (sms_bg
				.getHeight()) / 2 - 85 - sms_title[payIndex].getRegionHeight()
				/ 2);
		// The price image starts 350 px right of the left edge, with its bottom 290 px below the
		// top.
		batch.draw(sms_money[payIndex], (-sms_bg.getWidth() / 2) + 350,
				(sms_bg.getHeight()) / 2 - 290);
		// Each case draws rows made of an item name, an icon, the sms_xx region and a sms_num
		// region, all centered on the same y. Index_gift draws two rows, at 165 and 248 px below
		// the top; the other cases draw one row.
		switch (payIndex) {
		case Index_story:
			// Only the Index_story page draws the sms_story heading above its single row.
			batch.draw(sms_story, -sms_story.getWidth() / 2, (sms_bg
					.getHeight()) / 2 - 96 - sms_story.getHeight() / 2);
			batch.draw(sms_name[0], (-sms_bg.getWidth() / 2) + 95
					- sms_name[0].getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 240
					- sms_name[0].getRegionHeight() / 2);
			batch.draw(icon_trap, (-sms_bg.getWidth() / 2) + 238
					- icon_trap.getWidth() / 2, (sms_bg.getHeight()) / 2 - 240
					- icon_trap.getHeight() / 2);
			batch.draw(sms_xx, (-sms_bg.getWidth() / 2) + 323
					- sms_xx.getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 240
					- sms_xx.getRegionHeight() / 2);
			batch.draw(sms_num[1], (-sms_bg.getWidth() / 2) + 385
					- sms_num[1].getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 240
					- sms_num[1].getRegionHeight() / 2);

			break;
		case Index_gift:
			batch.draw(sms_name[1], (-sms_bg.getWidth() / 2) + 95
					- sms_name[1].getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 165
					- sms_name[1].getRegionHeight() / 2);
			batch.draw(icon_trap, (-sms_bg.getWidth() / 2) + 215
					- icon_trap.getWidth() / 2, (sms_bg.getHeight()) / 2 - 165
					- icon_trap.getHeight() / 2);
			batch.draw(sms_xx, (-sms_bg.getWidth() / 2) + 300
					- sms_xx.getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 165
					- sms_xx.getRegionHeight() / 2);
			batch.draw(sms_num[2], (-sms_bg.getWidth() / 2) + 365
					- sms_num[2].getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 165
					- sms_num[2].getRegionHeight() / 2);

			batch.draw(sms_name[2], (-sms_bg.getWidth() / 2) + 95
					- sms_name[2].getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 248
					- sms_name[2].getRegionHeight() / 2);
			batch.draw(icon_key, (-sms_bg.getWidth() / 2) + 215
					- icon_key.getWidth() / 2, (sms_bg.getHeight()) / 2 - 248
					- icon_key.getHeight() / 2);
			batch.draw(sms_xx, (-sms_bg.getWidth() / 2) + 300
					- sms_xx.getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 248
					- sms_xx.getRegionHeight() / 2);
			batch.draw(sms_num[2], (-sms_bg.getWidth() / 2) + 365
					- sms_num[2].getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 248
					- sms_num[2].getRegionHeight() / 2);
			break;
		case Index_key:
			// Here the item name is centered on x=0 instead of being placed from the left edge;
			// the icon row sits 230 px below the top.
			batch.draw(sms_name[1], (-sms_name[1].getRegionWidth() / 2),
					(sms_bg.getHeight()) / 2 - 155
							- sms_name[1].getRegionHeight() / 2);
			batch.draw(icon_key, (-sms_bg.getWidth() / 2) + 150
					- icon_key.getWidth() / 2, (sms_bg.getHeight()) / 2 - 230
					- icon_key.getHeight() / 2);
			batch.draw(sms_xx, (-sms_bg.getWidth() / 2) + 245
					- sms_xx.getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 230
					- sms_xx.getRegionHeight() / 2);
			batch.draw(sms_num[1], (-sms_bg.getWidth() / 2) + 330
					- sms_num[1].getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 230
					- sms_num[1].getRegionHeight() / 2);

			break;
		case Index_trap:
			batch.draw(sms_name[2], (-sms_name[2].getRegionWidth() / 2),
					(sms_bg.getHeight()) / 2 - 150
							- sms_name[2].getRegionHeight() / 2);
			batch.draw(icon_trap, (-sms_bg.getWidth() / 2) + 150
					- icon_trap.getWidth() / 2, (sms_bg.getHeight()) / 2 - 230
					- icon_trap.getHeight() / 2);
			batch.draw(sms_xx, (-sms_bg.getWidth() / 2) + 245
					- sms_xx.getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 230
					- sms_xx.getRegionHeight() / 2);
			batch.draw(sms_num[1], (-sms_bg.getWidth() / 2) + 330
					- sms_num[1].getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 230
					- sms_num[1].getRegionHeight() / 2);

			break;
		case Index_gift_key:
			// This page draws the key_t texture as its heading in place of an item name.
			batch.draw(sms_gift_title[2], (-sms_gift_title[2].getWidth() / 2),
					(sms_bg.getHeight()) / 2 - 165
							- sms_gift_title[2].getHeight() / 2);
			batch.draw(icon_key, (-sms_bg.getWidth() / 2) + 150
					- icon_key.getWidth() / 2, (sms_bg.getHeight()) / 2 - 240
					- icon_key.getHeight() / 2);
			batch.draw(sms_xx, (-sms_bg.getWidth() / 2) + 245
					- sms_xx.getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 240
					- sms_xx.getRegionHeight() / 2);
			batch.draw(sms_num[2], (-sms_bg.getWidth() / 2) + 330
					- sms_num[2].getRegionWidth() / 2, (sms_bg.getHeight()) / 2 - 240
					- sms_num[2].getRegionHeight() / 2);
			break;
		}
		// blink the buy button: shown for 12 of every 24 frames
		pressBuy++;
		if (pressBuy >= 24) {
			pressBuy = 0;
		}

		if (pressBuy >= 12) {
			// The button image is centered 242 px right of the left edge and 312 px below the top,
			// horizontally inside the 184..298 px range that touchUp accepts for buying.
			batch.draw(gift_bImg, (-sms_bg.getWidth() / 2) + 242
					- gift_bImg.getWidth() / 2, (sms_bg.getHeight()) / 2 - 312
					- gift_bImg.getHeight() / 2);
		}
	}

	/**
	 * Only touchUp reacts on this page; down and drag events always return false.
	 */
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		// This uses the same conversion as LevelScreen: a raw touch at (400, 240) becomes (0, 0),
		// with y up.
		x -= 400;
		y = 240 - y;
		// close button
		if (x > (-sms_bg.getWidth() / 2) + 423
				&& x < (-sms_bg.getWidth() / 2) + 450
				&& y > (sms_bg.getHeight()) / 2 - 100
				&& y < (sms_bg.getHeight()) / 2 - 67) {
			// The close area is 27x33 px, from 423..450 px right of the panel's left edge and
			// 67..100 px below its top. preMode MODE_ANIMAL returns to the world screen and pauses sounds
			// 13-19 and 21; any other preMode restores that mode.
			if (t_screen.preMode == ScreenChooseStage.MODE_ANIMAL) {
				t_screen.back2world();
				t_screen.game_main.pauseSound(13);
				t_screen.game_main.pauseSound(14);
				t_screen.game_main.pauseSound(15);
				t_screen.game_main.pauseSound(16);
				t_screen.game_main.pauseSound(17);
				t_screen.game_main.pauseSound(18);
				t_screen.game_main.pauseSound(19);
				t_screen.game_main.pauseSound(21);

			} else {
				t_screen.mode = t_screen.preMode;
			}
			// preMode MODE_BUY records that the chooser just left the purchase page.
			t_screen.preMode = ScreenChooseStage.MODE_BUY;

			// Returning here skips the buy check, and true tells the caller the touch was handled.
			return true;
		}

		// buy button
		if (x > (-sms_bg.getWidth() / 2) + 184
				&& x < (-sms_bg.getWidth() / 2) + 298
				&& y > (sms_bg.getHeight()) / 2 - 341
				&& y < -(43)) {
			// The buy area spans 184..298 px right of the panel's left edge and runs from 341 px
			// below the top up to the fixed y=-43, which does not depend on panel height. Each
			// page sends one fixed byte code to mPay.pay, and an unknown payIndex sends nothing.
			// The method returns false even after a purchase.
			switch (payIndex) {
			case Index_story:
				((CrazyThief) t_screen.game_main).mPay.pay((byte) -1);
				break;
			case Index_gift:
				((CrazyThief) t_screen.game_main).mPay.pay((byte) -2);
				break;

			case Index_key:
				((CrazyThief) t_screen.game_main).mPay.pay((byte) 4);

				break;
			case Index_trap:
				((CrazyThief) t_screen.game_main).mPay.pay((byte) 5);

				break;
			case Index_gift_key:
				((CrazyThief) t_screen.game_main).mPay.pay((byte) 2);
				break;
			}

		}
		return false;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

}
