/*
 * Runs the game. create() sets up preferences, resources, saved progress and purchases, then shows
 * the preload screen. That screen's thread calls loadAssets() to queue every atlas, texture and
 * sound. render() then feeds the queue to the AssetManager for about 16 ms per frame, and once
 * everything is in it builds the six screens and wakes any thread blocked in loadOver(). Screen
 * changes asked for from other threads are posted to the render thread, and one "music" preference
 * switches both music and sound effects.
 */
package com.gd.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.gd.game.screen.ScreenAbout;
import com.gd.game.screen.ScreenChooseStage;
import com.gd.game.screen.ScreenHelp;
import com.gd.game.screen.ScreenMainMenu;
import com.gd.game.screen.ScreenPlay;
import com.gd.game.screen.ScreenPreLoad;
import com.gd.game.screen.ScreenPreMain;
import com.gd.utils.IGameMain;
import com.gd.utils.PlatInterface;
import com.gd.utils.PlatInterface.GamePurchaseListener;
import com.gd.utils.ResourceManager;

/**
 * The game. Assets are queued by ScreenPreLoad's thread and loaded here on the render thread;
 * loadOver() waits until they are loaded and the screens are built.
 */
public class CrazyThief extends Game implements IGameMain {
	/** A cheat switch for traps; nothing sets it. */
	public static boolean SUPER_MODE = false;
	/**
	 * Sounds are audio/s0.ogg to audio/s30.ogg; playSound and pauseSound build the same path from
	 * an id, which must be below this.
	 */
	public static final int SOUND_NUM = 31;
	public static final String[] ATLASES = {
			"tex/playworld.atlas", "tex/bq.atlas", "tex/sms/sms.atlas", "tex/mainmenu.atlas",
			"tex/help.atlas", "tex/subplay.atlas", "tex/world.atlas", "tex/ani.atlas" };
	public static final String[] TEXTURES = {
			"tex/bg/_white.png", "tex/bg/ani_five.png", "tex/bg/ani_four.png", "tex/bg/ani_one.png",
			"tex/bg/ani_three.png", "tex/bg/ani_two.png", "tex/bg/hand.png", "tex/bg/menu.png",
			"tex/bg/note.png", "tex/dialog_one.png", "tex/dialog_three.png", "tex/dialog_two.png",
			"tex/gift_b.png", "tex/go.png", "tex/help_bg.png", "tex/pause_bg.png", "tex/s2_one.png",
			"tex/sms/free_b.png", "tex/sms/free_gift.png", "tex/sms/gift_di.png", "tex/sms/i_a.png",
			"tex/sms/i_b.png", "tex/sms/i_c.png", "tex/sms/icon_key.png", "tex/sms/icon_trap.png",
			"tex/sms/key_t.png", "tex/sms/name_a.png", "tex/sms/name_b.png", "tex/sms/sms_bg.png",
			"tex/sms/tgift_a.png", "tex/sms/tgift_b.png", "tex/sms/tgift_c.png", "tex/sms/title.png",
			"tex/sms/trap_a.png", "tex/sms/trap_b.png", "tex/world/icon_one.png", "tex/world/icon_two.png",
			"tex/world/key_a.png", "tex/world/key_b.png", "tex/world/key_c.png", "tex/world/name_level.png",
			"tex/world/world_bg.png", "tex/world/world_five.png", "tex/world/world_four.png",
			"tex/world/world_one.png", "tex/world/world_three.png", "tex/world/world_two.png",
			"tex/bg/bg_0_s.png", "tex/bg/bg_1_s.png", "tex/bg/bg_2_s.png", "tex/bg/bg_3_s.png",
			"tex/bg/bg_4_s.png", "tex/bg/tex_world_bg_s.png", "tex/bg/tex_mainmenu_bg_s.png" };

	public ScreenPreMain screenPreMain;
	public ScreenMainMenu screenMainMenu;
	public ScreenChooseStage screenChooseStage;
	public ScreenHelp screenHelp;
	public ScreenAbout screenAbout;
	public ScreenPlay screenPlay;
	/**
	 * Set by ScreenAdpter.gotoScreen to the screen that was left.
	 */
	public Screen last_screen;
	public Texture img_load;
	public Pay mPay;
	public BitmapFont font;

	private PlatInterface plat;
	private ResourceManager resourceManager;
	private Preferences settings;
	private Thread render_thread;
	/**
	 * Volatile because loadAssets sets queued on another thread while render() reads both flags on
	 * the render thread.
	 */
	private volatile boolean queued, loaded;
	private Texture game_background;
	private Music music;
	private String music_path;

	public CrazyThief(PlatInterface plat) {
		this.plat = plat;
	}

	@Override
	public void create() {
		// Recorded before the setScreen call below, so that call runs directly instead of being
		// posted.
		render_thread = Thread.currentThread();
		// Catches Back so the key reaches the game's input processors instead of closing the
		// activity.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		settings = Gdx.app.getPreferences("settings");
		resourceManager = new ResourceManager();
		font = new BitmapFont();
		img_load = new Texture("tex/load.png");
		// Saved progress and purchases are read before Pay is built and before any screen is
		// shown.
		ProgressManager.load();
		Pay.load();
		mPay = new Pay(this);
		setScreen(new ScreenPreLoad(this));
	}

	/** Queues every asset; the render thread loads them. */
	public void loadAssets() {
		for (String atlas : ATLASES)
			resourceManager.assetManager.load(atlas, TextureAtlas.class);
		for (String texture : TEXTURES)
			resourceManager.assetManager.load(texture, Texture.class);
		for (int i = 0; i < SOUND_NUM; i++)
			resourceManager.assetManager.load("audio/s" + i + ".ogg", Sound.class);
		// Set only after every load call, so render() starts updating only once the whole queue is
		// filled.
		queued = true;
	}

	/** Waits until the assets are loaded and the screens are built. */
	public synchronized boolean loadOver() {
		// Loops because wait() can return spuriously. It must be called from a thread other than
		// the render thread: only render() sets loaded, so a wait there would never end.
		while (!loaded) {
			try {
				wait();
			} catch (InterruptedException e) {
				// An interrupt gives up and reports false while the assets are still loading.
				return false;
			}
		}
		return true;
	}

	@Override
	public void render() {
		// update(16) loads for about 16 ms of this frame and returns true once every queued asset
		// is in. After loaded is set the condition stays false, so the screens are built only
		// once.
		if (queued && !loaded && resourceManager.assetManager.update(16)) {
			screenPreMain = new ScreenPreMain(this);
			screenMainMenu = new ScreenMainMenu(this);
			screenChooseStage = new ScreenChooseStage(this);
			screenHelp = new ScreenHelp(this);
			screenAbout = new ScreenAbout(this);
			screenPlay = new ScreenPlay(this);
			// The flag is set and the waiters are woken under the same lock that loadOver waits
			// on, so no wake-up is lost.
			synchronized (this) {
				loaded = true;
				notifyAll();
			}
		}
		super.render();
	}

	/** Screens change on the render thread, whichever thread asks. */
	@Override
	public void setScreen(final Screen screen) {
		// From another thread the change is queued with postRunnable and applied on a later frame.
		// The super call skips this override, which would otherwise post the change again.
		if (Thread.currentThread() != render_thread) {
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					CrazyThief.super.setScreen(screen);
				}
			});
		} else
			super.setScreen(screen);
	}

	public void purchase(int point, GamePurchaseListener listener) {
		plat.order(point, listener);
	}

	public void playSound(int id) {
		// Effects follow the music preference too, so muting music also silences them.
		if (isMusic())
			resourceManager.assetManager.get("audio/s" + id + ".ogg", Sound.class).play();
	}

	public void pauseSound(int id) {
		// Not gated by the setting; the sound asset must be loaded, or get throws.
		resourceManager.assetManager.get("audio/s" + id + ".ogg", Sound.class).pause();
	}

	/** Plays the looping music at path, or keeps it playing if it already is. */
	public void playMusic(String path) {
		// A new path disposes the old Music before streaming the new file; an equal path keeps the
		// instance and only resumes it.
		if (!path.equals(music_path)) {
			if (music != null)
				music.dispose();
			music_path = path;
			music = Gdx.audio.newMusic(Gdx.files.internal(path));
			music.setLooping(true);
		}
		resumeMusic();
	}

	public void pauseMusic() {
		if (music != null)
			music.pause();
	}

	public void resumeMusic() {
		if (music != null && isMusic())
			music.play();
	}

	public void toggleMusic() {
		// The flipped value is flushed at once, then read back to pause or resume the current
		// music.
		settings.putBoolean("music", !isMusic());
		settings.flush();
		if (isMusic())
			resumeMusic();
		else
			pauseMusic();
	}

	public boolean isMusic() {
		// Defaults to true, so a new install plays music and sounds.
		return settings.getBoolean("music", true);
	}

	public Texture setGameBackground(String path) {
		// The path must be one of the loaded TEXTURES, since AssetManager.get throws for an asset
		// that is not loaded.
		return game_background = resourceManager.assetManager.get(path, Texture.class);
	}

	public Texture getGameBackground() {
		return game_background;
	}

	public void exit() {
		plat.quitApp();
	}

	@Override
	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	@Override
	public SpriteBatch getSpriteBatch() {
		return resourceManager.spriteBatch;
	}

	@Override
	public OrthographicCamera getOrthographicCamera() {
		return resourceManager.camera;
	}
}
