/*
 * Keeps the counts of keys, traps and gift packs and the activation flag in statics, which load()
 * reads once and save() writes. pay() maps a screen's code to a row of OFFERS and asks the
 * platform to bill that row's point. Only when billing reports success does it add the row's keys
 * and traps, apply the extra effect of codes -1 and 6, and save, all on the render thread.
 */
package com.gd.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.gd.game.screen.ScreenChooseStage;
import com.gd.game.simulator.PlaySimulator;
import com.gd.utils.PlatInterface;

/**
 * Keys, traps and gift packs the player holds, and the offers that sell them. Everything is kept in
 * the libGDX preferences "pay"; load() runs once at start.
 */
public class Pay {
	public static boolean isGetFree, isActive;
	/** Where the activation offer was opened: 0 a world's intro, 1 the win screen. */
	public static int activeiPos;
	/** The title of the trap gift in play: 0 after a loss, 1 from the buy button. */
	public static int payTrapGiftIndex;
	static int keyNum, trapNum, giftNum;

	/**
	 * One row per code the screens pass to pay(), from -2 up: the billing point, then the keys and
	 * traps that offer's panel shows. Code -1 also activates, code 6 also counts a gift pack.
	 */
	static final int[][] OFFERS = {
		{ 1, 25, 25 },	// -2 Index_gift: key and trap x tfive
		{ 2, 0, 8 },	// -1 Index_story: activation, gives trap x eight
		{ 3, 30, 30 },	// 0 menu Index_tehui: trap and key x thirty
		{ 4, 5, 5 },	// 1 menu Index_ganen: trap and key x five
		{ 5, 25, 0 },	// 2 Index_gift_key: key x tfive
		{ 6, 0, 25 },	// 3 ScreenSms trap gift: trap x tfive
		{ 7, 8, 0 },	// 4 Index_key: key x eight
		{ 8, 0, 8 },	// 5 Index_trap: trap x eight
		{ 9, 10, 10 },	// 6 the chooser's gift pack, five at most
	};

	CrazyThief game;

	public Pay(CrazyThief game) {
		this.game = game;
	}

	/** Bills the offer; only a paid billing grants it, on the render thread, and saves. */
	public void pay(final byte code) {
		// Codes run from -2 to 6. For example, code 4 reads row 6, { 7, 8, 0 }: point 7, eight
		// keys and no traps. A code outside that range throws.
		final int[] offer = OFFERS[code + 2];
		game.purchase(offer[0], new PlatInterface.GamePurchaseListener() {
			public void onBillingFinish(boolean purchased, String result) {
				if (purchased)
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							addKeyNum(offer[1]);
							addTrapNum(offer[2]);
							// traps bought during play are usable in that level at once
							PlaySimulator.trap_num += offer[2];
							if (code == -1) {
								isActive = true;
								// bought at a world's intro: on to that world's levels
								if (activeiPos == 0) {
									game.screenChooseStage.mode = ScreenChooseStage.MODE_STAGE;
									game.resumeMusic();
								}
							} else if (code == 6)
								giftNum++;
							// A failed or cancelled billing never reaches this save, so nothing
							// changes.
							save();
						}
					});
			}
		});
	}

	public static int getCurKeyNum() {
		return keyNum;
	}

	public static int getCurTrapNum() {
		return trapNum;
	}

	public static int getGiftNum() {
		return giftNum;
	}

	public static void addKeyNum(int num) {
		// Adds without saving; callers save afterwards.
		keyNum += num;
	}

	public static void addTrapNum(int num) {
		trapNum += num;
	}

	public static void useKeyNum() {
		// Lowers the count by one with no lower bound and saves at once.
		keyNum--;
		save();
	}

	public static void useTrapNum() {
		trapNum--;
		save();
	}

	public static void save() {
		Preferences prefs = Gdx.app.getPreferences("pay");
		prefs.putInteger("key", keyNum);
		prefs.putInteger("trap", trapNum);
		prefs.putInteger("gift", giftNum);
		prefs.putBoolean("free", isGetFree);
		prefs.putBoolean("active", isActive);
		prefs.flush();
	}

	public static void load() {
		Preferences prefs = Gdx.app.getPreferences("pay");
		keyNum = prefs.getInteger("key", 0);
		trapNum = prefs.getInteger("trap", 0);
		giftNum = prefs.getInteger("gift", 0);
		isGetFree = prefs.getBoolean("free", false);
		isActive = prefs.getBoolean("active", false);
		// These two steer only the current session and are never stored, so they start at 0 on
		// each launch.
		activeiPos = 0;
		payTrapGiftIndex = 0;
	}
}
