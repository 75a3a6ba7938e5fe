/*
 * Runs one level of a grid puzzle. Taps place blocks on tiles, traps are dragged onto tiles from a
 * button, and after each block the roles step along shortest paths toward goal tiles. The mode
 * field controls both input handling and the per-frame update: WAIT updates roles and checks for a
 * win, PLAYERMOVE advances roles and hands out remaining steps, and REFRESH plays a fade before
 * returning to WAIT. populate must run before update or any input, because it builds playData,
 * playMap, traps and playRoles; gameRefresh runs it again.
 */
package com.gd.game.simulator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Array;
import com.gd.game.CrazyThief;
import com.gd.game.Pay;
import com.gd.game.ProgressManager;
import com.gd.game.screen.ScreenPlay;
import com.gd.utils.ActionButtonData;
import com.gd.utils.ButtonData;
import com.gd.utils.ButtonDataGroup;
import com.gd.utils.astar.GameNode;
import com.gd.utils.tools.CTools;

import java.util.List;

public class PlaySimulator {

	/**
	 * update acts only on WAIT, PLAYERMOVE and REFRESH; in any other mode the roles freeze while
	 * the buttons and the trap effect keep ticking.
	 */
	public static final int GAMESTATE_WAIT = 0;
	public static final int GAMESTATE_PLAYERMOVE = 1;
	public static final int GAMESTATE_MOVINGTRAP = 2;
	public static final int GAMESTATE_LOSE = 3;
	public static final int GAMESTATE_WIN = 4;
	public static final int GAMESTATE_PAUSE = 5;
	public static final int GAMESTATE_REFRESH = 6;

	/**
	 * Static trap count, set in populate and reduced once per placed trap; reaching zero opens the
	 * buy screen.
	 */
	public static int trap_num;

	/**
	 * Shared scratch vector that every unproject call overwrites, so its values must be read right
	 * after the call.
	 */
	public static final Vector3 TMP_VECTOR = new Vector3();

	public int mode;
	public InputAdapter input;
	public int touchCount = 0;
	public int roleIndex = 0;
	public int bqPre = 0;

	public ButtonDataGroup buttonDataGroup;

	/**
	 * Runs from 1 down to 0 while the 0.8 s refresh action plays.
	 */
	public float refresh_alpha;
	private TemporalAction action_refresh;

	public int world;
	public PlayData playData;
	public PlayMap playMap;
	public Array<PlayRole> playRoles;
	public PlayEntity trap_moved;
	public Array<Vector2> traps;
	/**
	 * Cleared when a role ends a run whose next action is ANIM_WIN, which blocks further block
	 * placement.
	 */
	public boolean fetch_enable;

	public Array<Vector2> traps_effect_pos;
	/**
	 * -1 when no trap effect is showing, otherwise the 0..1 progress of the 0.4 s effect.
	 */
	public float trap_effect_time;
	private TemporalAction trap_effect_action;

	public ScreenPlay screen;

	public PlaySimulator(ScreenPlay _screen) {
		screen = _screen;

		init();
	}

	private void init() {

		// input
		input = new InputAdapter() {
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.BACK)
					screen.showSubScreen(ScreenPlay.SCREEN_PAUSE);
				return false;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				float x = 0, y = 0;
				int col, row;

				// Unprojected coordinates are centred on the screen. Adding 400 moves the left
				// edge to 0, and flipping y puts row 0 at the top. Example: world point (-400,
				// 240) gives x=0, y=0, which is col 0, row 0.
				screen.renderer.camera.unproject(TMP_VECTOR.set(screenX, screenY, 0));

				switch (mode) {
				case GAMESTATE_WAIT:
					if (fetch_enable) {
						x = TMP_VECTOR.x + 400;
						y = 480.0f - (TMP_VECTOR.y + 240);
						col = (int) (x / PlayData.TILE_SIZE);
						row = (int) (y / PlayData.TILE_SIZE);

						if ((row < PlayData.TILE_MAX_ROWS) && (col < PlayData.TILE_MAX_COLS) && (row >= 0) && (col >= 0)) {
							putBlock(col, row);
							// The sound and the tap count run for every in-bounds tap, even when
							// putBlock rejects the tile.
							screen.game_main.playSound(3);
							checkTouchCount();
							return true;

						}
					}
					break;
				}
				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				// Keeps the trap sprite under the pointer while it is dragged.
				if (mode == GAMESTATE_MOVINGTRAP) {
					screen.renderer.camera.unproject(TMP_VECTOR.set(screenX, screenY, 0));

					trap_moved.x = TMP_VECTOR.x;
					trap_moved.y = TMP_VECTOR.y;
				}
				return false;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				float x, y;
				int col, row;

				if (CrazyThief.SUPER_MODE) {
					screen.renderer.camera.unproject(TMP_VECTOR.set(screenX, screenY, 0));
					// In SUPER_MODE, releasing in the upper-right area (x > 320, y > 190) wins the
					// level whatever the mode.
					if (TMP_VECTOR.x > 480 - 160 && TMP_VECTOR.y > 240 - 50) {
						gameWin();
						return true;
					}
				}

				switch (mode) {

				case GAMESTATE_MOVINGTRAP:
					screen.renderer.camera.unproject(TMP_VECTOR.set(screenX, screenY, 0));
					x = TMP_VECTOR.x + 400;
					y = 480.0f - (TMP_VECTOR.y + 240);
					col = (int) (x / PlayData.TILE_SIZE);
					row = (int) (y / PlayData.TILE_SIZE);

					// The sprite is hidden and buttons are re-enabled before the bounds check, so
					// releasing off the grid cancels the drag without spending a trap.
					trap_moved.visible = false;
					mode = GAMESTATE_WAIT;
					buttonDataGroup.enableAll();

					if (row < PlayData.TILE_MAX_ROWS && col < PlayData.TILE_MAX_COLS && row >= 0 && col >= 0) {
						// Only a successful placement reduces trap_num and reports the use; an
						// in-bounds release still returns true when placement is rejected.
						if (putTrap(col, row)) {
							trap_num--;
							ProgressManager.usePurchaseTrap();
							Pay.useTrapNum();
							screen.game_main.playSound(4);
							if (trap_num == 0) {
								ScreenPlay.buyIndex = 0;
								screen.showSubScreen(ScreenPlay.SCREEN_BUY);
							}
						}
						return true;
					}
				}
				return false;
			}
		};

		// Five buttons stacked at x=360 with y = -198, -117, -36, 45, 126. Their indices matter:
		// populate sets the toggle of index 2 (sound), and the trap button keeps only index 0
		// enabled.
		buttonDataGroup = new ButtonDataGroup(screen.camera, 5);

		float w = 72;
		float h = 72;
		float x = 360, y = -240;

		// button trap
		buttonDataGroup.buttonsData.add(new ActionButtonData(x, y + 42, w, h, new ButtonData.ButtonEventAdapter() {
			// Uses down rather than fire, so the drag starts on press. Mode becomes MOVINGTRAP,
			// and touchUp later places the trap.
			public boolean down(Object source) {

				if (trap_num > 0) {
					ActionButtonData mSource = (ActionButtonData) source;
					trap_moved.visible = true;
					trap_moved.x = mSource.getX();
					trap_moved.y = mSource.getY();
					mode = GAMESTATE_MOVINGTRAP;
					buttonDataGroup.disbaleExcept(0);
					screen.game_main.playSound(2);
				} else {
					screen.game_main.playSound(5);
					ScreenPlay.buyIndex = 0;
					screen.showSubScreen(ScreenPlay.SCREEN_BUY);
				}
				return true;
			}
		}, false));

		// button refresh
		buttonDataGroup.buttonsData.add(new ActionButtonData(x, y + 42 + 81 * 1, w, h, new ButtonData.ButtonEventAdapter() {
			public boolean fire(Object event) {
				gameRefresh();
				screen.game_main.playSound(2);
				return true;
			}
		}, false));

		// button sound
		buttonDataGroup.buttonsData.add(new ActionButtonData(x, y + 42 + 81 * 2, w, h, new ButtonData.ButtonEventAdapter() {
			public boolean fire(Object event) {
				screen.game_main.toggleMusic();
				Gdx.app.debug("button music", "press");
				screen.game_main.playSound(2);
				return true;
			}
		}, false));

		// button pause
		buttonDataGroup.buttonsData.add(new ActionButtonData(x, y + 42 + 81 * 3, w, h, new ButtonData.ButtonEventAdapter() {
			public boolean fire(Object event) {
				screen.showSubScreen(ScreenPlay.SCREEN_PAUSE);
				screen.game_main.playSound(2);
				return true;
			}
		}, false));

		// button buy
		buttonDataGroup.buttonsData.add(new ActionButtonData(x, y + 42 + 81 * 3 + 78 + 3, w, h,
				new ButtonData.ButtonEventAdapter() {
					public boolean fire(Object event) {
						ScreenPlay.buyIndex = 2;
						screen.showSubScreen(ScreenPlay.SCREEN_BUY);
						screen.game_main.playSound(2);

						return true;
					}
				}, false));

		// The fade ends by returning to WAIT and re-enabling the buttons that gameRefresh
		// disabled.
		action_refresh = new TemporalAction(0.8f, Interpolation.fade) {
			@Override
			protected void begin() {
				refresh_alpha = 1;
				super.begin();
			}

			protected void update(float percent) {
				refresh_alpha = 1 - percent;
			}

			@Override
			protected void end() {
				mode = GAMESTATE_WAIT;
				buttonDataGroup.enable = true;
			}

		};

		// Leaves the action at its full duration until gameRefresh restarts it.
		action_refresh.finish();

		trap_moved = new PlayEntity();
		trap_moved.visible = false;

		// Restarted through reset each time a role falls into a trap; when it ends it sets -1 and
		// clears the effect positions.
		trap_effect_action = new TemporalAction(0.4f) {
			@Override
			protected void begin() {
				trap_effect_time = 0;
				super.begin();
			}

			@Override
			protected void update(float percent) {
				trap_effect_time = percent;
			}

			@Override
			protected void end() {
				trap_effect_time = -1;
				traps_effect_pos.clear();
				super.end();
			}
		};

		traps_effect_pos = new Array<Vector2>();

	}

	public void populate() {

		mode = GAMESTATE_WAIT;

		world = ProgressManager._currentWorld;

		// The level id is world * 10 + level, so world 2, level 3 loads data 23.
		playData = new PlayData(ProgressManager._currentWorld * 10 + ProgressManager._currentLevelInWorld);
		playMap = new PlayMap(this);

		fetch_enable = true;
		buttonDataGroup.enableAll();

		// trap_num
		if (ProgressManager._currentWorld == 1 && ProgressManager._currentLevelInWorld == 0) {
			// Only world 1, level 0 adds the level's own traps to the purchased ones.
			trap_num = playData.trapNum + Pay.getCurTrapNum();
		} else {
			trap_num = Pay.getCurTrapNum();
		}

		traps = new Array<Vector2>(trap_num);

		// Keeps the sound button's toggle in step with the current music state.
		buttonDataGroup.buttonsData.get(2).setToggle(screen.game_main.isMusic());

		int roles_num = playData.rolesData.length;
		playRoles = new Array<PlayRole>(roles_num);
		// One callback shared by all roles. A finished run may spring a trap at the destination
		// tile, and a finished ANIM_WIN means a role reached a goal, which loses the level.
		PlayRole.AnimEndRun on_anim_end_run = new PlayRole.AnimEndRun() {

			@Override
			public void run(PlayRole role, int anim) {

				switch (anim) {
				case PlayRole.ANIM_RUN:
					// When nextAction is ANIM_WIN, no more blocks can be placed once this move ends.
					if (role.nextAction == PlayRole.ANIM_WIN) {
						fetch_enable = false;
						break;
					}
					for (int i = 0; i < traps.size; i++) {
						if (role.col_next == traps.get(i).x && role.row_next == traps.get(i).y) {
							role.inTrap();
							// Removes the trap, then breaks, so a single run consumes at most one
							// trap.
							traps.removeIndex(i);
							trap_effect_action.reset();
							traps_effect_pos.add(new Vector2(role.col_next, role.row_next));

							role.initBQ(PlayRole.YAR_BQ_ANGER);
							break;
						}
					}
					break;
				case PlayRole.ANIM_WIN:
					gameLose();
					break;

				}
			}
		};

		for (int i = 0; i < roles_num; i++) {
			PlayRole role = new PlayRole(i, playData.rolesData[i][0], playData.rolesData[i][1], playData.rolesData[i][2]);
			role.setSimulator(this);
			role.setAnimEndRun(on_anim_end_run);
			playRoles.add(role);
		}

		trap_effect_time = -1;
		// Puts the effect action at its end so its next act clears any stale effect.
		trap_effect_action.finish();
	}

	public void update(float delta) {
		switch (mode) {
		case GAMESTATE_WAIT:
			gameOnWait(delta);
			break;
		case GAMESTATE_PLAYERMOVE:
			gameOnPlayMoving(delta);
			break;
		case GAMESTATE_REFRESH:
			gameOnRefresh(delta);
		default:
			break;
		}
		// Buttons and the trap effect update in every mode.
		buttonDataGroup.update(delta);

		trap_effect_action.act(delta);
	}

	private boolean gameOnRefresh(float delta) {
		action_refresh.act(delta);

		return false;
	}

	/**
	 * When no role is running, rolesAction(false) hands out the remaining steps. If nothing moves,
	 * mode falls back to WAIT, overriding the PLAYERMOVE that rolesAction set.
	 */
	private boolean gameOnPlayMoving(float delta) {
		boolean has_move_node = false;

		// Every role is updated each frame; once one role is found in ANIM_RUN, the flag stays true.
		for (PlayRole role : playRoles) {
			role.update(delta);
			if (!has_move_node) {
				if (role.anim == PlayRole.ANIM_RUN) {
					has_move_node = true;
				} else {
					has_move_node = false;
				}
			}
		}

		if (!has_move_node) {
			if (rolesAction(false)) {

			} else {
				mode = GAMESTATE_WAIT;
				Gdx.app.debug("change mode", "game waiting");
			}
		}

		playMap.update(delta);
		return false;
	}

	/**
	 * The level is won once every role is dead. With no roles at all, the flag stays true and the
	 * level is won at once.
	 */
	private boolean gameOnWait(float delta) {

		boolean all_role_dead = true;
		for (PlayRole role : playRoles) {
			if (!role.dead) {
				all_role_dead = false;
			}
			role.update(delta);
		}

		if (all_role_dead) {
			gameWin();
			return true;
		}

		return false;
	}

	private void putBlock(int col, int row) {
		for (PlayRole role : playRoles) {
			if (col == role.col && role.row == row) {
				return;
			}
		}

		// goalsData rows hold (row, col), the reverse of the argument order.
		for (int i = 0; i < playMap.goalsData.length; i++)
			if (playMap.goalsData[i][0] == row && playMap.goalsData[i][1] == col)
				return;

		for (int i = 0; i < traps.size; i++)
			if (traps.get(i).x == col && traps.get(i).y == row)
				return;

		// Only a successful setFetch starts a turn, and it resets every role's steps.
		boolean success = playMap.setFetch(col, row);

		if (success) {
			rolesAction(true);
		}
	}

	/**
	 * Applies the same rejections as putBlock, and also requires a walkable tile.
	 */
	private boolean putTrap(int col, int row) {
		for (PlayRole role : playRoles) {
			if (col == role.col && role.row == row) {
				return false;
			}
		}

		for (int i = 0; i < playMap.goalsData.length; i++)
			if (playMap.goalsData[i][0] == row && playMap.goalsData[i][1] == col)
				return false;

		for (int i = 0; i < traps.size; i++)
			if (traps.get(i).x == col && traps.get(i).y == row)
				return false;

		if (playMap.getWalkable(col, row)) {
			traps.add(new Vector2(col, row));
			return true;
		} else
			return false;

	}

	/**
	 * Handles roles in list order. Each role with steps left sees the other roles' next tiles as
	 * blocked while its path is found, so earlier moves affect later ones. The role moves one node
	 * along the path, or turns to ANIM_LOSE when no path exists.
	 */
	private boolean rolesAction(boolean fetch_block) {
		mode = GAMESTATE_PLAYERMOVE;
		boolean has_move = false;

		for (int i = 0; i < playRoles.size; i++) {
			if (fetch_block)
				playRoles.get(i).resetStep();

		}

		for (int i = 0; i < playRoles.size; i++) {
			PlayRole role = playRoles.get(i);
			if (role.step > 0) {
				for (PlayRole _role : playRoles)
					if (_role != role)
						playMap.setWalkable(_role.col_next, _role.row_next, false);
				List<GameNode> nodesList = playMap.findShortestPathToGoals(role.col, role.row);

				if (nodesList != null && nodesList.size() > 0) {
					GameNode node = nodesList.get(0);
					// The path length is passed along with the first node.
					role.moveTo(node.getxPosition(), node.getyPosition(), nodesList.size());

				} else {
					role.change2anim(PlayRole.ANIM_LOSE);
				}

				role.step--;
				has_move = true;

				if (!fetch_block)
					Gdx.app.debug("role" + i + " have step " + (role.step + 1), "has move");

				for (PlayRole _role : playRoles)
					if (_role != role)
						playMap.setWalkable(_role.col_next, _role.row_next, true);

				// Once a role's next action is ANIM_WIN, every role's steps are cleared and no later
				// role moves this turn.
				if (role.nextAction == PlayRole.ANIM_WIN) {
					for (PlayRole _role : playRoles)
						_role.step = 0;
					break;
				}
			}
		}

		return has_move;
	}

	private void gameLose() {
		mode = GAMESTATE_LOSE;
		// buyIndex 1 selects the buy screen's lose variant; the trap button uses 0 and the buy
		// button 2.
		ScreenPlay.buyIndex = 1;
		screen.showSubScreen(ScreenPlay.SCREEN_BUY);
	}

	public void gameRefresh() {
		// populate resets mode to WAIT, so REFRESH is set after it. Buttons stay disabled until
		// the fade ends.
		action_refresh.restart();
		populate();
		mode = GAMESTATE_REFRESH;
		buttonDataGroup.enable = false;
		System.gc();
	}

	private void gameWin() {
		// Progress is saved before the win screen is shown.
		ProgressManager.passCurrLevel();
		ProgressManager.save();

		mode = GAMESTATE_WIN;
		screen.showSubScreen(ScreenPlay.SCREEN_WIN);
	}

	public void gameNextStage() {
		ProgressManager.setNextLevel();
		screen.show();
	}

	/**
	 * On every fifth counted tap, may show a sneer on one role when bqPre is at most 60.
	 */
	public void checkTouchCount() {
		touchCount++;
		if (touchCount >= 5) {
			touchCount = 0;

			// no hint if any role has no path or a path of exactly two nodes
			for (PlayRole role : playRoles) {
				List<GameNode> nodesList = playMap.findShortestPathToGoals(role.col, role.row);
				if (nodesList == null || nodesList.size() <= 0 || nodesList.size() == 2) {
					return;
				}
			}

			// With more than three roles, roleIndex keeps its previous value.
			switch (playData.rolesData.length) {
			case 1:
				roleIndex = 0;
				break;
			case 2:
			case 3:

				roleIndex = CTools.random(0, playData.rolesData.length - 1);
				break;

			default:
				break;
			}

			bqPre = CTools.random(0, 100);

			if (bqPre <= 60) {
				playRoles.get(roleIndex).initBQ(PlayRole.YAR_BQ_SNEER);
			}
		}
	}
}
