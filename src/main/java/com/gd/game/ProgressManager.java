/*
 * Holds the player's position and the status of every world and level in statics, read by load()
 * and written by save() to the "progress" preferences. getNextLevel() defines the order of levels
 * across worlds, and passCurrLevel() uses it to mark a level passed and open the one that follows.
 * Neither passCurrLevel nor setNextLevel saves, so callers call save() afterwards. The activation
 * flag lives in Pay and is only forwarded here.
 */
package com.gd.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.gd.game.simulator.PlaySimulator;

/**
 * Progress of five worlds of ten levels, kept in libGDX Preferences. A level is 1 passed, 0 open or
 * -1 locked; a world is 1 open or 0 locked.
 */
public class ProgressManager {
	public static final int WORLD_NUM = 5;
	public static final int LEVEL_NUM = 10;

	/**
	 * Stages (world * 10 + level) that show help page i (the help_pic region i) the first time they
	 * are played: blocks, traps, the thieves' speeds, walling in more than one thief.
	 */
	public static final int[] SHOW_HELP_STAGES = { 0, 10, 1, 5 };
	/**
	 * One flag per entry of SHOW_HELP_STAGES, stored as help_0 to help_3.
	 */
	public static boolean[] _showHelpTip = new boolean[SHOW_HELP_STAGES.length];

	/**
	 * A shared scratch vector that getNextLevel writes into, so its value holds only until the
	 * next call.
	 */
	public static final Vector2 TMP_VECTOR = new Vector2();

	public static int _currentWorld;
	public static int _currentLevelInWorld;
	public static int[][] _levelStatuses = new int[WORLD_NUM][LEVEL_NUM];
	public static int[] _worldStatuses = new int[WORLD_NUM];

	/**
	 * x is the world, y the level. After a world's last level comes the next world's first; the
	 * last level of the last world has none and gives itself.
	 */
	public static Vector2 getNextLevel(Vector2 v) {
		// For example, world 2 level 9 gives (3, 0), and world 4 level 9 gives (4, 9).
		if (_currentLevelInWorld < LEVEL_NUM - 1)
			return v.set(_currentWorld, _currentLevelInWorld + 1);
		if (_currentWorld < WORLD_NUM - 1)
			return v.set(_currentWorld + 1, 0);
		return v.set(_currentWorld, _currentLevelInWorld);
	}

	public static void setNextLevel() {
		getNextLevel(TMP_VECTOR);
		// Moves only the current position; no status changes.
		_currentWorld = (int) TMP_VECTOR.x;
		_currentLevelInWorld = (int) TMP_VECTOR.y;
	}

	/**
	 * Passes the current level and opens the next one, and the next world after a world's last
	 * level.
	 */
	public static void passCurrLevel() {
		_levelStatuses[_currentWorld][_currentLevelInWorld] = 1;
		getNextLevel(TMP_VECTOR);
		// After the last level of the last world this reopens that same world and level, which
		// openLevel leaves passed because it changes only -1.
		_worldStatuses[(int) TMP_VECTOR.x] = 1;
		openLevel((int) TMP_VECTOR.x, (int) TMP_VECTOR.y);
	}

	public static void unlockLevel(int level) {
		// Opens a level of the current world, not of a chosen one.
		openLevel(_currentWorld, level);
		save();
	}

	public static void unlockWorld(int world) {
		_worldStatuses[world] = 1;
		openLevel(world, 0);
		save();
	}

	private static void openLevel(int world, int level) {
		// Only locked levels change, so a passed level never goes back to open.
		if (_levelStatuses[world][level] == -1)
			_levelStatuses[world][level] = 0;
	}

	/**
	 * The activation is Pay's one flag.
	 */
	public static boolean isActive() {
		return Pay.isActive;
	}

	public static void setActive() {
		Pay.isActive = true;
		Pay.save();
	}

	/**
	 * Called as a trap is used, after PlaySimulator.trap_num dropped and before Pay.useTrapNum()
	 * lowers the bought count by one. World 1's first level adds its own traps to the bought ones
	 * and those go first: while at least as many traps are left as were bought, the one used was
	 * the level's, so the bought count gets back the one Pay.useTrapNum() takes.
	 */
	public static void usePurchaseTrap() {
		// For example, two bought traps and three from the level give trap_num 5. Using one makes
		// it 4, which is at least 2, so the bought count rises to 3 and Pay.useTrapNum() brings it
		// back to 2.
		if (PlaySimulator.trap_num >= Pay.getCurTrapNum())
			Pay.addTrapNum(1);
	}

	public static void save() {
		Preferences prefs = Gdx.app.getPreferences("progress");
		for (int w = 0; w < WORLD_NUM; w++) {
			// The keys are world_w and level_w_l, for example level_2_7; load reads the same
			// names.
			prefs.putInteger("world_" + w, _worldStatuses[w]);
			for (int l = 0; l < LEVEL_NUM; l++)
				prefs.putInteger("level_" + w + "_" + l, _levelStatuses[w][l]);
		}
		for (int i = 0; i < _showHelpTip.length; i++)
			prefs.putBoolean("help_" + i, _showHelpTip[i]);
		prefs.flush();
	}

	/**
	 * Sets every field from the saved progress; a new player has world 0 and its first level open.
	 */
	public static void load() {
		Preferences prefs = Gdx.app.getPreferences("progress");
		// The position always restarts at world 0, level 0, because it is not stored.
		_currentWorld = 0;
		_currentLevelInWorld = 0;
		for (int w = 0; w < WORLD_NUM; w++) {
			_worldStatuses[w] = prefs.getInteger("world_" + w, w == 0 ? 1 : 0);
			for (int l = 0; l < LEVEL_NUM; l++)
				_levelStatuses[w][l] = prefs.getInteger("level_" + w + "_" + l, w == 0 && l == 0 ? 0 : -1);
		}
		for (int i = 0; i < _showHelpTip.length; i++)
			_showHelpTip[i] = prefs.getBoolean("help_" + i, false);
	}
}
