/*
 * Plays levels of CrazyThief on a Robolectric phone through Phone's taps, drags and frame steps.
 * It then checks the play screen's fields, the ProgressManager and Pay statics and the saved
 * "progress" and "pay" preferences. start() ends on the world select with the free gift taken,
 * level() walks to a level of world 0, and cell() taps one board cell. Level statuses read 1 for
 * passed, 0 for open and -1 for locked.
 */
package com.gd.game;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import a.gd.gdmc.dl.CrazyStone;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.gd.game.screen.ScreenPlay;
import com.gd.game.screen.ScreenSms;
import com.gd.game.simulator.PlayData;
import com.gd.game.simulator.PlayRole;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private Phone p;
	private CrazyThief g;
	private ScreenPlay s;

	/** Starts the game, takes the free gift and opens the world select. */
	private void start() {
		p = Phone.start(CrazyStone.class);
		g = (CrazyThief) p.game();
		p.tap(400, 240).tap(400, 340).tap(400, 430);
		s = g.screenPlay;
	}

	/** From the world select to level n of world 0; true if a help tip opened (it is closed). */
	private boolean level(int n) {
		// The level tiles sit five to a row, 145 pixels apart: level 7 is tapped at x 125 + 2 *
		// 145 = 415, y 375.
		p.tap(148, 215).frames(600).tap(750, 445).tap(125 + n % 5 * 145, n < 5 ? 210 : 375);
		assertSame(s, g.getScreen());
		boolean tip = s.sub_screen == s.help_screen;
		if (tip)
			p.tap(640, 75);
		return tip;
	}

	/** A tap on board cell (col,row), then the thieves' turn. */
	private void cell(int col, int row) {
		// Cells are 48 pixels square from the top left, and the tap lands in a cell's middle:
		// cell(7,3) taps (360,168).
		p.tap(col * 48 + 24, row * 48 + 24).frames(160);
	}

	private PlayRole thief() {
		return s.simulator.playRoles.get(0);
	}

	private static Preferences prefs(String name) {
		return Gdx.app.getPreferences(name);
	}

	@Test
	public void blocksWinAndAThiefAtAnExitLoses() {
		start();
		level(0);
		cell(7, 7);
		cell(7, 3);
		assertSame(s.win_screen, s.sub_screen);
		// Passing level 0 saves it as 1 and opens level 1 as 0.
		assertEquals(1, prefs("progress").getInteger("level_0_0"));
		assertEquals(0, prefs("progress").getInteger("level_0_1"));
		p.tap(400, 400).tap(640, 75);
		assertEquals(1, ProgressManager._currentLevelInWorld);
		// Blocks on row 0, from column 14 leftwards, do not stop the thief; once it is out, the
		// sms overlay opens with payIndex 4 and level 1 stays open but not passed.
		for (int i = 0; i < 4; i++)
			cell(14 - i, 0);
		assertSame(s.sms_screen, s.sub_screen);
		assertEquals(4, ScreenSms.payIndex);
		assertEquals(0, Pay.payTrapGiftIndex);
		assertEquals(0, ProgressManager._levelStatuses[0][1]);
	}

	@Test
	public void aTrapHoldsAThiefOneTurn() {
		start();
		level(0);
		// The drag from the trap button ends at (360,312), which is column 7, row 6 on the
		// 48-pixel grid, and it uses one of the 3 traps.
		p.drag(760, 438, 360, 312);
		assertEquals(2, prefs("pay").getInteger("trap"));
		int[] rows = new int[3];
		for (int i = 0; i < 3; i++) {
			cell(i, 0);
			rows[i] = thief().row;
		}
		// The thief steps onto the trap at row 6, is held there for the next turn, and then moves
		// on to row 7.
		assertArrayEquals(new int[] { 6, 6, 7 }, rows);
		// The last two traps go to cells (0,9) and (1,9); with none left, the trap offer is
		// showing with payIndex 3.
		p.drag(760, 438, 24, 456).drag(760, 438, 72, 456);
		assertEquals(0, Pay.getCurTrapNum());
		assertSame(s.sms_screen, s.sub_screen);
		assertEquals(3, ScreenSms.payIndex);
	}

	@Test
	public void refreshPauseHelpAndMenu() {
		start();
		assertTrue(level(0));
		cell(7, 7);
		// The button at (760,357) resets the board: the thief is back at row 5 and the block at
		// [7][7] is gone.
		p.tap(760, 357).frames(20);
		assertEquals(5, thief().row);
		assertEquals(0, s.simulator.playMap.mapData[7][7]);
		cell(7, 7);
		p.tap(760, 195).tap(400, 280);
		assertNull(s.sub_screen);
		p.tap(760, 195).tap(400, 340);
		assertSame(g.screenHelp, g.getScreen());
		p.back().tap(400, 280);
		// Row 4 and the block still at [7][7] show the board kept its state through the pause and
		// the help screen.
		assertEquals(4, thief().row);
		assertEquals(PlayData.FETCH_ID, s.simulator.playMap.mapData[7][7]);
		p.tap(760, 114);
		assertSame(s.sms_screen, s.sub_screen);
		// The button at (760,114) opens the sms overlay with payTrapGiftIndex 1, where the loss in
		// the first test gave 0.
		assertEquals(1, Pay.payTrapGiftIndex);
		p.back().tap(760, 195).tap(400, 400);
		assertSame(g.screenChooseStage, g.getScreen());
		// The tip opened on the first entry but not on this second one.
		assertFalse(level(0));
	}

	@Test
	public void winScreenMenuAndNextWorld() {
		start();
		level(0);
		cell(7, 7);
		cell(7, 3);
		p.tap(400, 320);
		assertSame(g.screenChooseStage, g.getScreen());
		assertEquals(0, g.screenChooseStage.mode);
		// Setting it to 0 opens level 9 without passing levels 1 to 8.
		ProgressManager._levelStatuses[0][9] = 0;
		level(9);
		cell(5, 8);
		cell(4, 9);
		cell(10, 1);
		cell(11, 0);
		// On a world's last level, the win screen's (400,400) leads to the chooser in mode 1, with
		// world 1 now current and saved as 1.
		p.tap(400, 400);
		assertSame(g.screenChooseStage, g.getScreen());
		assertEquals(1, g.screenChooseStage.mode);
		assertEquals(1, ProgressManager._currentWorld);
		assertEquals(1, prefs("progress").getInteger("world_1"));
	}

	@Test
	public void progressTrapsKeysAndSoundSurviveARestart() {
		start();
		level(0);
		// Uses one trap, then (760,276) turns the sound off; both, with the pass of level 0, are
		// checked after the restart.
		p.drag(760, 438, 24, 456).tap(760, 276);
		cell(7, 7);
		cell(7, 3);
		p.restart();
		assertArrayEquals(new int[] { 1, 0, -1 }, Arrays.copyOf(ProgressManager._levelStatuses[0], 3));
		assertEquals(3, Pay.getCurKeyNum());
		assertEquals(2, Pay.getCurTrapNum());
		assertFalse(((CrazyThief) p.game()).isMusic());
	}

	@Test
	public void levelFileAndRefusedBlocks() {
		start();
		level(0);
		PlayData data = s.simulator.playData;
		assertArrayEquals(new int[] { 0, 5, 7 }, data.rolesData[0]);
		assertArrayEquals(new int[] { 9, 7 }, data.goalsData[0]);
		assertEquals(PlayData.FETCH_EXIT, data.mapData[0][7]);
		p.drag(760, 438, 24, 456);
		// a thief, an exit, a trap, a wall
		cell(7, 5);
		cell(7, 9);
		cell(0, 9);
		cell(5, 3);
		// The thief still at row 5 shows that none of the four taps counted as a move.
		assertEquals(5, thief().row);
		int[][] map = s.simulator.playMap.mapData;
		// mapData is indexed [row][col]: the taps on (7,5), (0,9), (7,9) and (5,3) are read back
		// from [5][7], [9][0], [9][7] and [3][5].
		assertArrayEquals(new int[] { 0, 0, -1, 1 }, new int[] { map[5][7], map[9][0], map[9][7], map[3][5] });
	}

	@Test
	public void passingOpensTheNextLevelAndAfterAWorldsLastTheNextWorld() {
		// Sets the statics by hand and calls ProgressManager directly, with no phone started.
		for (int[] w : ProgressManager._levelStatuses)
			Arrays.fill(w, -1);
		Arrays.fill(ProgressManager._worldStatuses, 0);
		ProgressManager._currentWorld = 0;
		ProgressManager._currentLevelInWorld = 9;
		// Passing level 9 of world 0 and moving on leads to level 0 of world 1; passing that opens
		// world 1's level 1 and marks world 1 as 1, while world 2 stays 0.
		ProgressManager.passCurrLevel();
		ProgressManager.setNextLevel();
		ProgressManager.passCurrLevel();
		assertEquals(1, ProgressManager._levelStatuses[0][9]);
		assertEquals(1, ProgressManager._worldStatuses[1]);
		assertArrayEquals(new int[] { 1, 0, -1 }, Arrays.copyOf(ProgressManager._levelStatuses[1], 3));
		assertEquals(0, ProgressManager._worldStatuses[2]);
		// From the last level of world 4, getNextLevel gives that same level back.
		ProgressManager._currentWorld = 4;
		ProgressManager._currentLevelInWorld = 9;
		assertEquals(new com.badlogic.gdx.math.Vector2(4, 9), ProgressManager.getNextLevel(ProgressManager.TMP_VECTOR));
	}
}
