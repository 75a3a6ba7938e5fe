/*
 * The gameplay screen: it owns the renderer, the simulator and four overlays (pause, win, help tip
 * and purchase), and routes each frame and all input between them. sub_screen is the shared
 * switch: while it is null the simulator runs, and while it holds an overlay only that overlay
 * updates. show resets the stage and starts the world's music, except when returning from the help
 * screen. produce installs input and may open a one-time help tip. draw always renders the game
 * and then paints any visible overlay on top.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.gd.game.CrazyThief;
import com.gd.game.Pay;
import com.gd.game.ProgressManager;
import com.gd.game.renderer.PlayRender;
import com.gd.game.simulator.PlaySimulator;
import com.gd.utils.IGameMain;
import com.gd.utils.screen.ScreenAdpter;
import com.gd.utils.screen.ScreenSubAdpter;

public class ScreenPlay extends ScreenAdpter<CrazyThief> implements ScreenSubAdpter.IScreenSub {
	public static final int			SCREEN_PAUSE		= 0;
	public static final int			SCREEN_WIN			= 1;
	public static final int			SCREEN_BUY			= 2;
	/**
	 * Purchase overlay, chosen by showSubScreen for SCREEN_BUY after the static pay indices are
	 * set.
	 */
	public ScreenSms				sms_screen			= new ScreenSms(this);

	/**
	 * Track numbers indexed by ProgressManager._currentWorld, so the world index must be 0 to 4.
	 * For example, world 2 plays "audio/gm_3.ogg".
	 */
	public static final int[]		MUSIC_ARR			= {1, 2, 3, 4, 5};
	/**
	 * The active overlay. Null means gameplay is live and the simulator is updated.
	 */
	public transient ScreenSubAdpter<ScreenPlay>	sub_screen;
	public static int				buyIndex			= 0;

	public PlayRender				renderer			= new PlayRender(this);
	public PlaySimulator			simulator			= new PlaySimulator(this);
	public ScreenPlayWin			win_screen			= new ScreenPlayWin(this);
	public ScreenPlayPause			pause_screen		= new ScreenPlayPause(this);
	public ScreenPlayHelp			help_screen			= new ScreenPlayHelp(this);

	/**
	 * Events go to the simulator's input first, then to its button group.
	 */
	public InputMultiplexer			input_multi			= new InputMultiplexer(simulator.input, simulator.buttonDataGroup);

	public ScreenPlay(CrazyThief game_main) {
		super(game_main);

	}

	public void showSubScreen(int type) {
		// Cleared first, so an unknown type leaves no overlay and nothing is shown.
		sub_screen = null;
		switch (type) {
			case SCREEN_PAUSE:
				sub_screen = pause_screen;
				break;
			case SCREEN_WIN:
				sub_screen = win_screen;
				break;
			case SCREEN_BUY:
				// buyIndex 0 maps to Index_trap. Any other value maps to Index_trap_gift, with gift
				// index 0 for 1 and 1 for everything else, negatives included.
				if (buyIndex == 0) {
					ScreenSms.payIndex = ScreenSms.Index_trap;
				} else if (buyIndex == 1) {
					ScreenSms.payIndex = ScreenSms.Index_trap_gift;
					Pay.payTrapGiftIndex = 0;
				} else {
					ScreenSms.payIndex = ScreenSms.Index_trap_gift;
					Pay.payTrapGiftIndex = 1;
				}
				sub_screen = sms_screen;
				break;
		}

		if (sub_screen != null) sub_screen.show();
	}

	@Override
	public void show() {
		super.show();
		// On return from the help screen, the stage, touch count and overlay are kept as they
		// were. Clearing last_screen makes the next show reset normally.
		if (game_main.last_screen != game_main.screenHelp) {
			renderer.population();
			simulator.populate();
			simulator.touchCount = 0;
			sub_screen = null;
			game_main.playMusic("audio/gm_" + MUSIC_ARR[ProgressManager._currentWorld] + ".ogg");
		} else {
			game_main.last_screen = null;
		}
	}

	@Override
	public void produce() {
		Gdx.input.setInputProcessor(input_multi);
		if (sub_screen == null) {
			// show the help tip once on the stages that have one
			for (int i = 0; i < ProgressManager.SHOW_HELP_STAGES.length; i++) {
				// A stage code is world*10 + level, so world 1 level 3 gives 13. The flag is set
				// before showing, so each listed tip opens only once.
				if (ProgressManager._currentWorld * 10 + ProgressManager._currentLevelInWorld == ProgressManager.SHOW_HELP_STAGES[i] && !ProgressManager._showHelpTip[i]) {
					ProgressManager._showHelpTip[i] = true;
					sub_screen = help_screen;
					help_screen.show(i);
					break;
				}
			}
		} else {
			// An overlay still set from before, such as pause after visiting help, is redisplayed
			// at once instead of animating in again.
			sub_screen.showImmediately();
		}
	}

	@Override
	public void update(float delta) {
		if (sub_screen != null) {
			if (sub_screen.isVisible()) {
				sub_screen.update(delta);
			} else {
				// Once the overlay has finished hiding it is dropped, and the simulator resumes on
				// the next update.
				sub_screen = null;
			}
		} else {
			simulator.update(delta);
		}
	}

	@Override
	public void draw(float delta) {
		// The game is drawn every frame, even while frozen under an overlay, so the overlay
		// appears on top of the current scene.
		renderer.renderer(simulator, delta);

		if (sub_screen != null && sub_screen.isVisible()) sub_screen.draw(delta);
	}

	@Override
	public SpriteBatch getBatch() {
		return batch;
	}

	@Override
	public OrthographicCamera getCamera() {
		return camera;
	}

	@Override
	public IGameMain getGameMain() {
		return game_main;
	}
}
