/*
 * Checks the paid offers end to end. Control answers every billing with failure until
 * Control.setAnswer(0), so most tests first show an offer refused and then granted. reach()
 * replays the opening taps. The asserts read the Pay and ProgressManager statics and the saved
 * "pay" preferences, some of them after p.restart().
 */
package com.gd.game;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import a.gd.gdmc.dl.CrazyStone;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.gd.game.screen.ScreenMainMenu;
import com.gd.game.screen.ScreenSms;
import com.gd.game.screen.Shop;
import com.gd.game.screen.stage.SmsScreen;
import com.gd.game.simulator.PlaySimulator;
import com.meldatix.billing.control.Control;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private Phone p;

	/** From the start: the title's tap, the free gift's confirm and the menu's play, as many as asked. */
	private CrazyThief reach(int taps) throws Exception {
		p = Phone.start(CrazyStone.class);
		int[][] at = { { 400, 240 }, { 400, 340 }, { 400, 430 } };
		for (int i = 0; i < taps; i++)
			p.tap(at[i][0], at[i][1]);
		return g();
	}

	private CrazyThief g() {
		return (CrazyThief) p.game();
	}

	private boolean giftShown() throws Exception {
		// isShowGift is private, so it is read by reflection.
		java.lang.reflect.Field f = ScreenMainMenu.class.getDeclaredField("isShowGift");
		f.setAccessible(true);
		return f.getBoolean(g().screenMainMenu);
	}

	private static Preferences saved() {
		return Gdx.app.getPreferences("pay");
	}

	@Test
	public void freeGiftOnFirstRunOnceAndSaved() throws Exception {
		reach(1);
		assertTrue(giftShown());
		assertEquals(100, Shop.payIndex);
		// The corner at (585,82) leaves the free gift open; two taps at (400,340) close it,
		// leaving 3 keys and 3 traps.
		p.tap(585, 82);
		assertTrue(giftShown());
		p.tap(400, 340);
		p.tap(400, 340);
		assertFalse(giftShown());
		assertEquals(3, Pay.getCurKeyNum());
		assertEquals(3, Pay.getCurTrapNum());
		// After the restart the gift does not come back, and the saved key count is 3.
		p.restart();
		p.tap(400, 240);
		assertFalse(giftShown());
		assertEquals(3, saved().getInteger("key", 0));
		assertEquals(3, Pay.getCurTrapNum());
	}

	@Test
	public void menuOffersGrantOnlyWhenPaid() throws Exception {
		reach(2);
		p.tap(750, 240);
		assertEquals(5, Shop.payIndex);
		// With billing still answering failure, confirming grants nothing: keys and traps stay at
		// 3.
		p.tap(400, 340);
		assertEquals(3, Pay.getCurKeyNum());
		assertEquals(3, Pay.getCurTrapNum());
		p.tap(585, 82);
		assertFalse(giftShown());
		Control.setAnswer(0);
		p.tap(750, 430);
		assertEquals(4, Shop.payIndex);
		p.tap(400, 340);
		// The paid pack adds 30 of each, taking 3 to 33.
		assertEquals(33, Pay.getCurKeyNum());
		assertEquals(33, Pay.getCurTrapNum());
		p.tap(585, 82);
		assertFalse(giftShown());
		p.restart();
		assertEquals(33, Pay.getCurKeyNum());
		assertEquals(33, saved().getInteger("trap", 0));
	}

	@Test
	public void laterWorldOpensOnlyAfterPaidActivation() throws Exception {
		CrazyThief g = reach(3);
		ProgressManager.unlockWorld(1);
		// World 1's tile, then the intro's go, asks for payment: mode 3 with the story offer.
		p.tap(386, 210).frames(300).tap(750, 445);
		assertEquals(3, g.screenChooseStage.mode);
		assertEquals(SmsScreen.Index_story, SmsScreen.payIndex);
		p.tap(400, 340);
		assertEquals(3, g.screenChooseStage.mode);
		assertFalse(ProgressManager.isActive());
		Control.setAnswer(0);
		p.tap(400, 340);
		assertEquals(2, g.screenChooseStage.mode);
		assertEquals(1, ProgressManager._currentWorld);
		assertTrue(ProgressManager.isActive());
		assertTrue(saved().getBoolean("active", false));
		// Activation adds 8 traps to the 3 from the free gift.
		assertEquals(11, Pay.getCurTrapNum());
	}

	@Test
	public void lockedLevelTakesAKeyOrOpensTheKeyOffer() throws Exception {
		CrazyThief g = reach(3);
		Pay.keyNum = 0;
		p.tap(148, 215).frames(300).tap(750, 445);
		// x 270 is 125 + 1 * 145, level 1's tile, which is still locked on a fresh run.
		p.tap(270, 210);
		assertEquals(3, g.screenChooseStage.mode);
		assertEquals(SmsScreen.Index_key, SmsScreen.payIndex);
		Control.setAnswer(0);
		p.tap(400, 340);
		assertEquals(8, Pay.getCurKeyNum());
		p.tap(597, 143);
		assertEquals(2, g.screenChooseStage.mode);
		// The second tap spends one key: 8 becomes 7, that count is saved, and the toast reports
		// the 7 left.
		p.tap(270, 210);
		assertSame(g.screenPlay, g.getScreen());
		assertEquals(1, ProgressManager._currentLevelInWorld);
		assertEquals(7, saved().getInteger("key", 0));
		assertTrue(Phone.toast().contains("剩余7把"));
	}

	@Test
	public void trapOfferInPlayGrantsUsableTraps() throws Exception {
		CrazyThief g = reach(3);
		Pay.trapNum = 0;
		p.tap(148, 215).frames(300).tap(750, 445);
		p.tap(125, 210).tap(640, 75);
		p.tap(760, 438);
		assertSame(g.screenPlay.sms_screen, g.screenPlay.sub_screen);
		assertEquals(ScreenSms.Index_trap, ScreenSms.payIndex);
		p.tap(597, 143);
		assertNull(g.screenPlay.sub_screen);
		// The board still takes taps after the offer closes: (264,264) is column 5, row 5, and
		// counts as one touch.
		p.tap(264, 264);
		assertEquals(1, g.screenPlay.simulator.touchCount);
		p.tap(760, 438).tap(400, 340);
		assertEquals(0, PlaySimulator.trap_num);
		Control.setAnswer(0);
		p.tap(760, 438).tap(400, 340);
		assertEquals(8, PlaySimulator.trap_num);
		assertEquals(8, saved().getInteger("trap", 0));
	}

	@Test
	public void chooserGiftCornerStopsAfterFivePacks() throws Exception {
		reach(3);
		Control.setAnswer(0);
		for (int i = 0; i < 6; i++)
			p.tap(60, 40);
		assertEquals(5, Pay.getGiftNum());
		// Five packs add 10 keys each to the 3 from the free gift, 3 + 50 = 53; the sixth tap adds
		// nothing.
		assertEquals(53, Pay.getCurKeyNum());
		assertEquals(5, saved().getInteger("gift", 0));
	}
}
