/*
 * Drives the game from launch and checks which screen or chooser mode each tap leads to, comparing
 * screen objects by identity with assertSame. menu() is the common start: it checks that the title
 * comes first and leaves a fresh Phone on the main menu with the free gift taken. Chooser modes
 * and ProgressManager statics are read straight from their fields.
 */
package com.gd.game.screen.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;
import com.gd.game.CrazyThief;
import com.gd.game.ProgressManager;
import com.gd.game.screen.ScreenChooseStage;
import com.gd.utils.tools.Rect;

import a.gd.gdmc.dl.CrazyStone;
import phone.Phone;

/** The game's screens from its start: title, menu, help, about, quit, chooser and intros. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFlowTest {
	private Phone phone;

	private CrazyThief game() {
		return (CrazyThief) phone.game();
	}

	/** Starts the game, leaves the title and takes the free gift, which first-run menus open. */
	private CrazyThief menu() {
		phone = Phone.start(CrazyStone.class);
		assertSame(game().screenPreMain, game().getScreen());
		phone.tap(400, 240).tap(400, 340);
		assertSame(game().screenMainMenu, game().getScreen());
		return game();
	}

	private void tapWorld(int world) {
		Rect tile = game().screenChooseStage.s_world.worldSelect[world];
		// Converts the tile's centre, given from the screen's middle with y up, into a touch from
		// the top left: a centre at (-252, 25) is tapped at (148, 215).
		phone.tap((int) tile.getCenterX() + 400, 240 - (int) tile.getCenterY());
	}

	@Test
	public void menuSoundHelpAboutAndBackKey() {
		CrazyThief game = menu();
		phone.tap(45, 198);
		assertFalse(game.isMusic());
		phone.tap(45, 118);
		assertSame(game.screenHelp, game.getScreen());
		phone.back();
		assertSame(game.screenMainMenu, game.getScreen());
		phone.tap(45, 38);
		assertSame(game.screenAbout, game.getScreen());
		phone.tap(770, 20);
		assertSame(game.screenMainMenu, game.getScreen());
		// After the restart the sound stays off, and the title leads straight to the menu because
		// the free gift was taken once.
		phone.restart();
		assertFalse(game().isMusic());
		phone.tap(400, 240);
		assertSame(game().screenMainMenu, game().getScreen());
	}

	@Test
	public void quitAsksFirstAndBackKeyToo() {
		menu();
		phone.tap(45, 442);
		AlertDialog dialog = (AlertDialog) Phone.dialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// frames(2) gives the dialog's answer time to take effect before isFinishing is read.
		phone.frames(2);
		assertFalse(phone.activity.isFinishing());
		phone.back();
		// The back key opens a new quit dialog rather than reusing the first one.
		assertTrue(Phone.dialog() != dialog && Phone.dialog().isShowing());
		((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.frames(2);
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void helpPagesSlideAndSnap() {
		CrazyThief game = menu();
		// A 400-pixel drag to the left lands on index 2 with slide_x settled at -500.
		phone.tap(45, 118).drag(600, 240, 200, 240).frames(40);
		assertEquals(2, game.screenHelp.help_slider.cur_index);
		assertEquals(-500, game.screenHelp.help_slider.slide_x, 0.5f);
		// A 90-pixel drag to the right leaves the slider on index 2, snapped back to -500.
		phone.drag(200, 240, 290, 240).frames(40);
		assertEquals(2, game.screenHelp.help_slider.cur_index);
		assertEquals(-500, game.screenHelp.help_slider.slide_x, 0.5f);
		phone.drag(400, 240, 100, 240).drag(400, 240, 100, 240).frames(40);
		assertEquals(game.screenHelp.help_pieces.size - 1, game.screenHelp.help_slider.cur_index);
	}

	@Test
	public void chooserOpensOpenWorldsOnlyAndGoesBack() {
		CrazyThief game = menu();
		phone.tap(400, 430);
		ScreenChooseStage chooser = game.screenChooseStage;
		assertSame(chooser, game.getScreen());
		tapWorld(1);
		assertEquals(ScreenChooseStage.MODE_WORLD, chooser.mode);
		// A locked world keeps the chooser on world select and shows a toast instead.
		assertEquals("请先完成前一场景", Phone.toast());
		tapWorld(0);
		assertEquals(ScreenChooseStage.MODE_ANIMAL, chooser.mode);
		phone.tap(750, 445);
		assertEquals(ScreenChooseStage.MODE_STAGE, chooser.mode);
		phone.back();
		assertEquals(ScreenChooseStage.MODE_WORLD, chooser.mode);
		phone.back();
		assertSame(game.screenMainMenu, game.getScreen());
	}

	@Test
	public void introsPlayToTheirEndThenGoLeadsOn() {
		CrazyThief game = menu();
		phone.tap(400, 430);
		ScreenChooseStage chooser = game.screenChooseStage;
		// The step each world's intro ends on; the loop waits up to 3000 frames for it, and the
		// assert fails if it never comes.
		int[] last = { 7, 4, 4, 6, 7 };
		for (int world = 0; world < 5; world++) {
			ProgressManager.unlockWorld(world);
			tapWorld(world);
			assertEquals(world, ProgressManager._currentWorld);
			for (int i = 0; i < 3000 && chooser.s_animal.step != last[world]; i++)
				phone.frames(1);
			assertEquals(last[world], chooser.s_animal.step);
			phone.tap(750, 445);
			// Only world 0 is free; from world 1 on, go opens the buy mode until ProgressManager
			// is active.
			assertEquals(world == 0 ? ScreenChooseStage.MODE_STAGE : ScreenChooseStage.MODE_BUY, chooser.mode);
			phone.back();
			assertEquals(ScreenChooseStage.MODE_WORLD, chooser.mode);
		}
		ProgressManager.setActive();
		// After setActive(), the same go from world 3 leads to stage choice instead of the buy
		// mode.
		tapWorld(3);
		phone.tap(750, 445);
		assertEquals(ScreenChooseStage.MODE_STAGE, chooser.mode);
	}

	@Test
	public void closedOverlayHandsInputBackToTheBoard() {
		CrazyThief game = menu();
		phone.tap(400, 430);
		tapWorld(0);
		phone.tap(750, 445).tap(125, 210);
		assertSame(game.screenPlay, game.getScreen());
		assertSame(game.screenPlay.help_screen, game.screenPlay.sub_screen);
		// While the help tip is up, its button group holds the input, so board taps do not reach
		// the game.
		assertSame(game.screenPlay.help_screen.btns_group, Gdx.input.getInputProcessor());
		// The ten frames give the overlay's hide fade time to end; in ScreenSubAdpter the saved
		// processor is put back only then.
		phone.tap(640, 75).frames(10);
		assertSame(game.screenPlay.input_multi, Gdx.input.getInputProcessor());
		phone.tap(760, 195);
		assertSame(game.screenPlay.pause_screen, game.screenPlay.sub_screen);
		phone.tap(400, 280).frames(10);
		assertSame(game.screenPlay.input_multi, Gdx.input.getInputProcessor());
	}
}
