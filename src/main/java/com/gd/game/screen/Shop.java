/*
 * Draws the shop's purchase panel. The constructor takes every texture and atlas region from the
 * game's already-loaded asset manager, and draw lays them out each call around the batch origin,
 * driven by the static payIndex. A payIndex of 100 shows the free gift panel, and 0 to 5 show paid
 * panels whose title, price and item rows are picked by that same index. The blink counter
 * pressBuy is also static, so every Shop instance and both panel kinds share it. buyArea and
 * backArea are computed once and exposed as public fields; draw does not read them.
 */
package com.gd.game.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gd.utils.IGameMain;

public class Shop {
	/**
	 * One title region per Index_ constant, so six entries match the indices 0 to 5.
	 */
	public TextureRegion[] sms_title;
	/**
	 * Price regions, one per Index_ constant; draw reads sms_money[payIndex] for every paid panel.
	 */
	public TextureRegion[] sms_money;
	/**
	 * Quantity regions drawn after the multiplication mark in an item row; each switch case in
	 * draw fixes which entry it shows.
	 */
	public TextureRegion[] sms_num;
	public TextureRegion[] sms_name;
	public Texture[] sms_gift_name;
	public Texture[]sms_gift_title;
	public TextureRegion sms_xx;
	public Texture sms_bg,icon_key,icon_trap,sms_story;

	public Texture gift_bImg;
	public int[] buyArea, backArea;
	/**
	 * Selects the panel draw shows; draw expects it to hold 100 or one of 0 to 5 before it is
	 * called, because the paid path indexes arrays with it.
	 */
	public static int payIndex = -1;
	/**
	 * Frame counter for the blinking button, running from 0 to 23; because it is static, its phase
	 * carries over between panels and instances.
	 */
	static int pressBuy = 0;
	/**
	 * Each panel index is also the array index into sms_title and sms_money.
	 */
	public final static int Index_story = 0;
	public final static int Index_gift = 1;
	public final static int Index_key = 2;
	public final static int Index_trap = 3;
	public final static int Index_tehui=4;
	public final static int Index_ganen=5;
	Texture free_gift,free_b,gift_di;
	/**
	 * Every asset path must already be loaded, because AssetManager.get throws for one that is
	 * not; a region name missing from the atlas leaves a null entry instead.
	 */
	public Shop(IGameMain game_main) {
		sms_title = new TextureRegion[6];
		sms_money = new TextureRegion[6];
		sms_num = new TextureRegion[4];
		sms_name = new TextureRegion[3];
		sms_gift_name=new Texture[2];
		sms_gift_title=new Texture[3];
		TextureAtlas atlas=game_main.getResourceManager().assetManager.get("tex/sms/sms.atlas");
		sms_title[0] = atlas.findRegion("gift_stroy");
		sms_title[1] = atlas.findRegion("gift_good");
		sms_title[2] = atlas.findRegion("gift_key");
		sms_title[3] = atlas.findRegion("gift_trap");
		sms_title[4] = atlas.findRegion("gift_good");
		sms_title[5] = atlas.findRegion("gift_good");
		sms_money[0] = atlas.findRegion("money_five");
		sms_money[1] = atlas.findRegion("money_eight");
		sms_money[2] = atlas.findRegion("money_two");
		sms_money[3] = atlas.findRegion("money_two");
		sms_money[4]=atlas.findRegion("money_eight");
		sms_money[5]=atlas.findRegion("money_two");
		sms_num[0] = atlas.findRegion("five");
		sms_num[1] = atlas.findRegion("eight");
		sms_num[2] = atlas.findRegion("tfive");
		sms_num[3] = atlas.findRegion("thirty");
		sms_name[0] = atlas.findRegion("give");
		sms_name[1] = atlas.findRegion("key");
		sms_name[2] = atlas.findRegion("trap");
		sms_xx = atlas.findRegion("xxx");
		sms_gift_name[0]=game_main.getResourceManager().assetManager.get("tex/sms/name_a.png");
		sms_gift_name[1]=game_main.getResourceManager().assetManager.get("tex/sms/name_b.png");
		sms_gift_title[0]=game_main.getResourceManager().assetManager.get("tex/sms/trap_a.png");
		sms_gift_title[1]=game_main.getResourceManager().assetManager.get("tex/sms/trap_b.png");
		sms_gift_title[2]=game_main.getResourceManager().assetManager.get("tex/sms/key_t.png");
		sms_bg =game_main.getResourceManager().assetManager.get("tex/sms/sms_bg.png");
		icon_key = game_main.getResourceManager().assetManager.get("tex/sms/icon_key.png");
		icon_trap =game_main.getResourceManager().assetManager.get("tex/sms/icon_trap.png");
		sms_story=game_main.getResourceManager().assetManager.get("tex/sms/title.png");
		gift_bImg = game_main.getResourceManager().assetManager.get("tex/gift_b.png");
		
		// With the values shown, buyArea is {0, -170, button width, button height}; its last two
		// entries follow gift_bImg's size.
		buyArea = new int[] { 0, -200 + 30, gift_bImg.getWidth(),gift_bImg.getHeight() };
		// Placed relative to the panel's size: a panel 600 wide and 400 high gives {125, 178, 50,
		// 35}.
		backArea = new int[] {-sms_bg.getWidth()/2+425,sms_bg.getHeight()/2-82+60,50,35};
		free_gift=game_main.getResourceManager().assetManager.get("tex/sms/free_gift.png");
		free_b=game_main.getResourceManager().assetManager.get("tex/sms/free_b.png");
		gift_di=game_main.getResourceManager().assetManager.get("tex/sms/gift_di.png");
	}
	/**
	 * Coordinates are relative to the batch origin, so the batch's projection decides where the
	 * panel lands on screen; each call advances pressBuy once, so the blink rate follows how often
	 * draw runs.
	 */
	public void draw(SpriteBatch batch){
		// The backing image goes first so later draws layer on top of it; subtracting half the
		// size centres a texture, e.g. a 200 by 100 texture drawn at (-100, -50).
		batch.draw(gift_di, -gift_di.getWidth()/2, -gift_di.getHeight()/2);
		// payIndex 100 shows the free gift panel instead of a paid item
		if(payIndex==100){
			batch.draw(free_gift, -free_gift.getWidth()/2,-free_gift.getHeight()/2+60);
			// the button blinks: hidden for 12 frames, shown for 12
			pressBuy++;
			// The increment comes before the check, so pressBuy runs 1 to 23, then reaching 24
			// resets it to 0, giving a cycle of 24 calls.
			if (pressBuy >= 24)
				pressBuy = 0;
			if (pressBuy >= 12) {
				// The button is centred 242 right of the free panel's left edge and 312 below its
				// top, with the same lift of 60 as the panel.
				batch.draw(free_b, -free_gift.getWidth()/2+242-free_b.getWidth()/2,free_gift.getHeight()/2-312-free_b.getHeight()/2+60);
			}
		}else {
			// The paid panel is centred, then lifted 60; the +60 on later draws keeps them aligned
			// with it.
			batch.draw(sms_bg, -sms_bg.getWidth() / 2, -sms_bg.getHeight() / 2+60);
			// Indices 5 and 4 draw whole textures from sms_gift_name instead of atlas regions,
			// hence getWidth instead of getRegionWidth.
			if(payIndex==Index_ganen){
				batch.draw(sms_gift_name[1], -sms_bg.getWidth()/2+240-sms_gift_name[1].getWidth()/2, sms_bg.getHeight()/2-85-sms_gift_name[1].getHeight()/2+60);
			}else if(payIndex==Index_tehui){
				batch.draw(sms_gift_name[0], -sms_bg.getWidth()/2+240-sms_gift_name[0].getWidth()/2, sms_bg.getHeight()/2-85-sms_gift_name[0].getHeight()/2+60);
			}else{
				// The title is centred 240 right of the panel's left edge and 85 below its top;
				// for a 600 by 400 panel and a 100 by 40 title this is (-110, 155).
				batch.draw(sms_title[payIndex], -sms_bg.getWidth()/2+240-sms_title[payIndex].getRegionWidth()/2, sms_bg.getHeight()/2-85-sms_title[payIndex].getRegionHeight()/2+60);
			}
			// The price is anchored at its bottom-left corner, not centred: 350 right of the left
			// edge and 290 below the top.
			batch.draw(sms_money[payIndex], -sms_bg.getWidth()/2+350, sms_bg.getHeight()/2-290+60);
			// Each case lays out rows of name, icon, multiplication mark and quantity, and all
			// parts of one row share a y offset.
			switch (payIndex) {
			// The story panel adds the sms_story banner, centred on x = 0, above a single row 240
			// below the top.
			case Index_story:
				batch.draw(sms_story, -sms_story.getWidth()/2, sms_bg.getHeight()/2-96-sms_story.getHeight()/2);
				batch.draw(sms_name[0], -sms_bg.getWidth()/2+95-sms_name[0].getRegionWidth()/2, sms_bg.getHeight()/2-240-sms_name[0].getRegionHeight()/2);
				batch.draw(icon_trap, -sms_bg.getWidth()/2+238-icon_trap.getWidth()/2, sms_bg.getHeight()/2-240-icon_trap.getHeight()/2);
				batch.draw(sms_xx, -sms_bg.getWidth()/2+323-sms_xx.getRegionWidth()/2, sms_bg.getHeight()/2-240-sms_xx.getRegionHeight()/2);
				batch.draw(sms_num[1], -sms_bg.getWidth()/2+385-sms_num[1].getRegionWidth()/2, sms_bg.getHeight()/2-240-sms_num[1].getRegionHeight()/2);
				break;
			// Two rows at 165 and 248 below the top, both showing quantity region 2.
			case Index_gift:
				batch.draw(sms_name[1], -sms_bg.getWidth()/2+95-sms_name[1].getRegionWidth()/2, sms_bg.getHeight()/2-165-sms_name[1].getRegionHeight()/2);
				batch.draw(icon_trap, -sms_bg.getWidth()/2+215-icon_trap.getWidth()/2, sms_bg.getHeight()/2-165-icon_trap.getHeight()/2);
				batch.draw(sms_xx, -sms_bg.getWidth()/2+300-sms_xx.getRegionWidth()/2, sms_bg.getHeight()/2-165-sms_xx.getRegionHeight()/2);
				batch.draw(sms_num[2], -sms_bg.getWidth()/2+365-sms_num[2].getRegionWidth()/2, sms_bg.getHeight()/2-165-sms_num[2].getRegionHeight()/2);
				batch.draw(sms_name[2], -sms_bg.getWidth()/2+95-sms_name[2].getRegionWidth()/2, sms_bg.getHeight()/2-248-sms_name[2].getRegionHeight()/2);
				batch.draw(icon_key, -sms_bg.getWidth()/2+215-icon_key.getWidth()/2, sms_bg.getHeight()/2-248-icon_key.getHeight()/2);
				batch.draw(sms_xx, -sms_bg.getWidth()/2+300-sms_xx.getRegionWidth()/2, sms_bg.getHeight()/2-248-sms_xx.getRegionHeight()/2);
				batch.draw(sms_num[2], -sms_bg.getWidth()/2+365-sms_num[2].getRegionWidth()/2, sms_bg.getHeight()/2-248-sms_num[2].getRegionHeight()/2);
				break;
			// The key and trap panels show one row at 230 below the top with quantity region 0,
			// with the name label on its own line above that row.
			case Index_key:
				batch.draw(sms_name[1], -sms_name[2].getRegionWidth()/2-sms_name[1].getRegionWidth()/2, sms_bg.getHeight()/2-155-sms_name[1].getRegionHeight()/2);
				batch.draw(icon_key, -sms_bg.getWidth()/2+150-icon_key.getWidth()/2, sms_bg.getHeight()/2-230-icon_key.getHeight()/2);
				batch.draw(sms_xx, -sms_bg.getWidth()/2+245-sms_xx.getRegionWidth()/2, sms_bg.getHeight()/2-230-sms_xx.getRegionHeight()/2);
				batch.draw(sms_num[0], -sms_bg.getWidth()/2+330-sms_num[0].getRegionWidth()/2, sms_bg.getHeight()/2-230-sms_num[0].getRegionHeight()/2);
				break;
			case Index_trap:
				batch.draw(sms_name[2], -sms_name[2].getRegionWidth()/2, sms_bg.getHeight()/2-150-sms_name[2].getRegionHeight()/2);
				batch.draw(icon_trap, -sms_bg.getWidth()/2+150-icon_trap.getWidth()/2, sms_bg.getHeight()/2-230-icon_trap.getHeight()/2);
				batch.draw(sms_xx, -sms_bg.getWidth()/2+245-sms_xx.getRegionWidth()/2, sms_bg.getHeight()/2-230-sms_xx.getRegionHeight()/2);
				batch.draw(sms_num[0], -sms_bg.getWidth()/2+330-sms_num[0].getRegionWidth()/2, sms_bg.getHeight()/2-230-sms_num[0].getRegionHeight()/2);
				break;
			// Same two-row layout as Index_gift, but lifted 60 with the panel and showing quantity
			// region 3; Index_ganen repeats it with region 0.
			case Index_tehui:
				batch.draw(sms_name[2], -sms_bg.getWidth()/2+95-sms_name[2].getRegionWidth()/2, sms_bg.getHeight()/2-165-sms_name[2].getRegionHeight()/2+60);
				batch.draw(icon_trap, -sms_bg.getWidth()/2+215-icon_trap.getWidth()/2, sms_bg.getHeight()/2-165-icon_trap.getHeight()/2+60);
				batch.draw(sms_xx, -sms_bg.getWidth()/2+300-sms_xx.getRegionWidth()/2, sms_bg.getHeight()/2-165-sms_xx.getRegionHeight()/2+60);
				batch.draw(sms_num[3], -sms_bg.getWidth()/2+365-sms_num[3].getRegionWidth()/2, sms_bg.getHeight()/2-165-sms_num[3].getRegionHeight()/2+60);
				batch.draw(sms_name[1], -sms_bg.getWidth()/2+95-sms_name[1].getRegionWidth()/2, sms_bg.getHeight()/2-248-sms_name[1].getRegionHeight()/2+60);
				batch.draw(icon_key, -sms_bg.getWidth()/2+215-icon_key.getWidth()/2, sms_bg.getHeight()/2-248-icon_key.getHeight()/2+60);
				batch.draw(sms_xx, -sms_bg.getWidth()/2+300-sms_xx.getRegionWidth()/2, sms_bg.getHeight()/2-248-sms_xx.getRegionHeight()/2+60);
				batch.draw(sms_num[3], -sms_bg.getWidth()/2+365-sms_num[3].getRegionWidth()/2, sms_bg.getHeight()/2-248-sms_num[3].getRegionHeight()/2+60);
				break;
			case Index_ganen:
				batch.draw(sms_name[2], -sms_bg.getWidth()/2+95-sms_name[2].getRegionWidth()/2, sms_bg.getHeight()/2-165-sms_name[2].getRegionHeight()/2+60);
				batch.draw(icon_trap, -sms_bg.getWidth()/2+215-icon_trap.getWidth()/2, sms_bg.getHeight()/2-165-icon_trap.getHeight()/2+60);
				batch.draw(sms_xx, -sms_bg.getWidth()/2+300-sms_xx.getRegionWidth()/2, sms_bg.getHeight()/2-165-sms_xx.getRegionHeight()/2+60);
				batch.draw(sms_num[0], -sms_bg.getWidth()/2+365-sms_num[0].getRegionWidth()/2, sms_bg.getHeight()/2-165-sms_num[0].getRegionHeight()/2+60);
				batch.draw(sms_name[1], -sms_bg.getWidth()/2+95-sms_name[1].getRegionWidth()/2,  sms_bg.getHeight()/2-248-sms_name[1].getRegionHeight()/2+60);
				batch.draw(icon_key, -sms_bg.getWidth()/2+215-icon_key.getWidth()/2, sms_bg.getHeight()/2-248-icon_key.getHeight()/2+60);
				batch.draw(sms_xx, -sms_bg.getWidth()/2+300-sms_xx.getRegionWidth()/2, sms_bg.getHeight()/2-248-sms_xx.getRegionHeight()/2+60);
				batch.draw(sms_num[0], -sms_bg.getWidth()/2+365-sms_num[0].getRegionWidth()/2, sms_bg.getHeight()/2-248-sms_num[0].getRegionHeight()/2+60);
				break;
			default:
				break;
			}
			// the buy button blinks: hidden for 12 frames, shown for 12
			pressBuy++;
			// The same 24-call cycle as the free panel, on the same counter, so switching panels
			// keeps the blink phase.
			if (pressBuy >= 24) pressBuy = 0;
			if (pressBuy >= 12) {
				// The button is centred 242 right of the panel's left edge and 312 below its top,
				// lifted 60 with the panel.
				batch.draw(gift_bImg, -sms_bg.getWidth()/2+242-gift_bImg.getWidth()/2, sms_bg.getHeight()/2-312-gift_bImg.getHeight()/2+60);
			}
		}
		
	}
}
