/*
 * Hosts the world, animal, stage and purchase views of the level picker and switches among them
 * through the `mode` field. The input adapter scales raw touches to an 800x480 space and forwards
 * them to whichever sub-screen `mode` names. `draw` renders that sub-screen and then overlays the
 * blinking gift icon and the key animation. The nested `StageButtonsGroup` and `WorldButtonsGroup`
 * turn taps into `gotoPlay`, `gotoWorld` or purchase requests, reading progress from the static
 * arrays in `ProgressManager` for the current world. `StageBtnSprite` draws one level button with
 * its number.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.gd.game.CrazyThief;
import com.gd.game.Pay;
import com.gd.game.ProgressManager;
import com.gd.game.screen.stage.AnimalScreen;
import com.gd.game.screen.stage.LevelScreen;
import com.gd.game.screen.stage.SmsScreen;
import com.gd.game.screen.stage.WorldScreen;
import com.gd.utils.ActionButtonData;
import com.gd.utils.ButtonData;
import com.gd.utils.ButtonDataGroup;
import com.gd.utils.IGameMain;
import com.gd.utils.PlatInterface;
import com.gd.utils.SlideData;
import com.gd.utils.screen.ScreenAdpter;

public class ScreenChooseStage extends ScreenAdpter<CrazyThief> {

	/**
	 * Mode values checked by input, draw and back; `MODE_BUY` draws over the view recorded in
	 * `preMode`.
	 */
	public static final int MODE_WORLD = 0;
	public static final int MODE_ANIMAL = 1;
	public static final int MODE_STAGE = 2;
	public static final int MODE_BUY = 3;

	/**
	 * Grid of ten level buttons, five per row in two rows, drawn and hit-tested in coordinates
	 * centred on the origin.
	 */
	public static class StageButtonsGroup {
		private static final int PER_COL = 5;
		private static final int ROW = 2;
		private static final int HIEGHT_SPAN = -40;
		private static final int SPACE_MARGIN = 50;

		ScreenChooseStage screen;
		private boolean visible;
		private StageBtnSprite stageButtonSprite;
		private ActionButtonData[] stageButtons;
		int worldID;
		private float group_y;

		public StageButtonsGroup(final ScreenChooseStage screen,
				TextureAtlas atlas) {
			this.screen = screen;
			this.stageButtonSprite = new StageBtnSprite(atlas);
			this.visible = true;
			group_y = 0;

			// Layout trace: ox = -275 and oy = -40. Row 0 gives y = -(0 - 40) = 40, and row 1
			// gives y = -(190 - 40 - 40) = -110. Columns step by 140, so x runs from -275 to 285.
			int ox = 125 - 400;
			int oy = (200 - 240);

			stageButtons = new ActionButtonData[PER_COL * ROW];
			float w = stageButtonSprite.getWidth();
			float h = stageButtonSprite.getHeight();

			for (int i = 0; i < stageButtons.length; i++) {
				float x = ox + (i % PER_COL) * 140;
				float y = (i / PER_COL) * 190 + oy
						+ (i / PER_COL) * HIEGHT_SPAN;
				y = -y;

				// A final copy of the loop index, captured by the tap callback.
				final int index = i;
				stageButtons[i] = new ActionButtonData(x, y, w, h,
						new ButtonData.ButtonEventAdapter() {
							@Override
							public boolean end(Object target) {
								// When the game is not active, buttons 6 and above and locked
								// levels request purchase 0, which only activates the game on
								// success and does not start the level. Other buttons start play
								// directly.
								if (!ProgressManager.isActive()) {
									if (index >= 6
											|| ProgressManager._levelStatuses[ProgressManager._currentWorld][index] == -1) {
										screen.game_main
												.purchase( 0,
														new PlatInterface.GamePurchaseListener() {
															@Override
															public void onBillingFinish(
																	boolean isSuccess,
																	String billingInfo) {
																if (isSuccess) {
																	ProgressManager
																			.setActive();
																}
															}
														} );
									} else {
										screen.gotoPlay(worldID, index);
									}
								} else {
									// When the game is active, a locked level (status -1) requests
									// purchase 2; on success the level is unlocked and started.
									// `worldID` is read when the tap happens, so it uses the world
									// most recently passed to `show`.
									if (ProgressManager._levelStatuses[ProgressManager._currentWorld][index] == -1) {
										screen.game_main
												.purchase( 2,
														new PlatInterface.GamePurchaseListener() {
															@Override
															public void onBillingFinish(
																	boolean isSuccess,
																	String billingInfo) {
																if (isSuccess) {
																	ProgressManager
																			.unlockLevel(index);
																	screen.gotoPlay(
																			worldID,
																			index);
																}
															}
														} );
									} else
										screen.gotoPlay(worldID, index);
								}
								// The tap counts as handled whichever branch runs.
								return true;
							}

						}, true);
			}
		}

		public void update(float delta) {

			for (int i = 0; i < stageButtons.length; i++) {
				stageButtons[i].update(delta);
			}
		}

		public void draw(SpriteBatch batch) {
			if (visible) {
				// Status 1 maps to PASS, 0 to NOPASS and -1 to LOCK. The variable is declared
				// outside the loop, so any other status keeps the previous button's state.
				int btn_state = -1;
				for (int i = 0; i < stageButtons.length; i++) {
					if (ProgressManager._levelStatuses[ProgressManager._currentWorld][i] == 1) {
						btn_state = StageBtnSprite.PASS;

					} else if (ProgressManager._levelStatuses[ProgressManager._currentWorld][i] == 0) {
						btn_state = StageBtnSprite.NOPASS;

					} else if (ProgressManager._levelStatuses[ProgressManager._currentWorld][i] == -1) {
						btn_state = StageBtnSprite.LOCK;

					}

					// A pressed button grows with `curValue`; for example, curValue 0.5 gives
					// scale 1.2.
					float scale = 1 + 0.4f * stageButtons[i].curValue;

					// The number shown is worldID*10 + i + 1, so world 1, button 3 shows 14.
					stageButtonSprite.draw(batch, stageButtons[i].x,
							group_y + stageButtons[i].y, scale, worldID * 10
									+ (i + 1), btn_state);
				}
			}
		}

		public boolean touchMove(float x, float y) {
			for (int i = 0; i < stageButtons.length; i++) {
				if (stageButtons[i].touchMove(x, y)) {
					return true;
				}
			}
			return false;
		}

		public boolean touchDown(float x, float y) {
			for (int i = 0; i < stageButtons.length; i++) {
				if (stageButtons[i].touchDown(x, y)) {
					return true;
				}
			}
			// A press that hits no button and lands with y above 140 returns to the world view.
			if (y > 140) {
				screen.back2world();
			}
			return false;
		}

		public boolean touchUp(float x, float y) {
			for (int i = 0; i < stageButtons.length; i++) {
				// Release ignores coordinates; the first button that reports a release ends the
				// loop.
				if (stageButtons[i].touchUp()) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Sets the world whose numbers are drawn and whose levels are started by taps.
		 */
		public void show(int world) {
			worldID = world;
			visible = true;
		}
	}

	/**
	 * Five world buttons whose positions and scales come from a `SlideData` slider, plus the page
	 * dots and the play sign.
	 */
	public static class WorldButtonsGroup {
		private Array<TextureAtlas.AtlasRegion> tex_worldBtns;
		public SlideData slider;
		private float btn_width;
		private float btn_height;

		private float group_y;
		private Array<TextureRegion> tex_points;
		private TextureRegion tex_play;
		ScreenChooseStage screen;

		public WorldButtonsGroup(final ScreenChooseStage screen,
				TextureAtlas atlas) {
			this.screen = screen;
			// Indexed regions are looked up by prefix; `draw` uses indexes 0 to 4.
			tex_worldBtns = atlas.findRegions("level_");
			tex_points = new Array<TextureRegion>(2);
			tex_points.add(atlas.findRegion("thumb"));
			tex_points.add(atlas.findRegion("thumb_big"));
			tex_play = atlas.findRegion("sign_play");

			group_y = 0;
			btn_width = tex_worldBtns.get(0).getRegionWidth();
			btn_height = tex_worldBtns.get(0).getRegionHeight();
			// The slider is created for five entries, matching the fixed loops in `draw` and
			// `drawThumb`.
			slider = new SlideData(5);
			slider.listener = new SlideData.SlideDataListener() {

				@Override
				public void select(final int index) {
					// An unlocked world (non-zero status) opens directly. Otherwise an inactive
					// game requests purchase 0 to activate, and an active game requests purchase 2
					// to unlock that world. After an unlock the world is not opened; it takes
					// another select.
					if (ProgressManager._worldStatuses[index] != 0) {
						screen.gotoWorld(index);
					} else if (!ProgressManager.isActive()) {
						( (CrazyThief) screen.game_main ).purchase( 0,
								new PlatInterface.GamePurchaseListener() {
									@Override
									public void onBillingFinish(
											boolean isSuccess,
											String billingInfo) {
										if (isSuccess) {
										    ProgressManager.setActive();
										}
									}
								} );
					} else {
						( (CrazyThief) screen.game_main ).purchase( 2,
								new PlatInterface.GamePurchaseListener() {
									@Override
									public void onBillingFinish(
											boolean isSuccess,
											String billingInfo) {
										if (isSuccess) {
											ProgressManager.unlockWorld(index);
										}
									}
								} );
					}
				}
			};
		}

		public void update(float delta) {
			slider.update(delta);
		}

		public void draw(SpriteBatch batch) {
			for (int i = 0; i < 5; i++) {
				float w = btn_width * slider.btns_scale[i];
				float h = btn_height * slider.btns_scale[i];
				// Unlocked worlds get a half-transparent black shadow at the same size, offset by
				// a tenth of the size (w = 100 puts it 60 left of centre instead of 50), then the
				// normal button on top. Locked worlds are drawn only as the dark silhouette.
				if (ProgressManager._worldStatuses[i] != 0) {
					batch.setColor(0, 0, 0, 0.5f);
					batch.draw(tex_worldBtns.get(i), slider.btns_x[i] - 1.2f
							* w / 2, group_y - 1.2f * h / 2, w, h);
					// The batch tint persists across draws, so it is reset to white before the
					// next region.
					batch.setColor(1, 1, 1, 1);
					batch.draw(tex_worldBtns.get(i), slider.btns_x[i] - w / 2,
							group_y - h / 2, w, h);
				} else {
					batch.setColor(0, 0, 0, 0.5f);
					batch.draw(tex_worldBtns.get(i), slider.btns_x[i] - w / 2,
							group_y - h / 2, w, h);
					batch.setColor(1, 1, 1, 1);
				}

				// The play sign is drawn at the centre slot only while the slider rests on the
				// current world.
				if (i == slider.cur_index && slider.isStopping) {
					batch.setColor(1, 1, 1, 0.6f);
					batch.draw(tex_play, -50, -50 + group_y, 100, 100);
					batch.setColor(1, 1, 1, 1);
				}
			}

			// Page dots appear only in world mode, although this group may also be drawn from
			// other modes.
			if (screen.mode == MODE_WORLD)
				drawThumb(batch);
		}

		private void drawThumb(SpriteBatch batch) {
			int span = 50;

			for (int i = 0; i < 5; i++) {
				TextureRegion tex;
				if (i == slider.cur_index) {
					tex = tex_points.get(1);
				} else {
					tex = tex_points.get(0);
				}
				// Dots are 50 apart and centred on x = 0, so index 0 is centred at -100 and index
				// 4 at 100. All sit at y = -200; the current world uses the larger dot.
				float x = (i - 2) * span + 0 - tex.getRegionWidth() / 2;
				float y = -200 - tex.getRegionHeight() / 2 + group_y;
				batch.draw(tex, x, y);
			}
		}
	}

	/**
	 * Draws one stage button: a background chosen by state, with a one- or two-digit number when
	 * unlocked.
	 */
	public static class StageBtnSprite {
		public static final int LOCK = 0;
		public static final int PASS = 1;
		public static final int NOPASS = 2;
		private Array<TextureAtlas.AtlasRegion> tex_btn_bg;
		private Animation<TextureRegion> numbers;

		public StageBtnSprite(TextureAtlas atlas) {
			// The number strip is cut into ten equal frames with duration 1, so `getKeyFrame(d)`
			// returns frame d for digits 0 to 9.
			TextureAtlas.AtlasRegion tex_nums = atlas.findRegion("number");
			numbers = new Animation(1, tex_nums.split(tex_nums.getRegionWidth()
					/ 10, tex_nums.getRegionHeight())[0]);

			// Indexed background regions are picked by LOCK (0), PASS (1) and NOPASS (2).
			tex_btn_bg = atlas.findRegions("s");
		}

		public void draw(SpriteBatch batch, float x, float y, float scale,
				int stageIndex, int state) {
			TextureRegion region = tex_btn_bg.get(state);
			float w = region.getRegionWidth()* scale;
			float h = region.getRegionHeight()* scale;
			batch.draw(region, x - w / 2, y - h / 2, w, h);

			// Locked buttons show no number. For two digits, the tens frame ends at the centre (x
			// - w) and the units frame starts at x - 10; for 14 these are frames 1 and 4.
			if (state != LOCK) {
				if (stageIndex < 10) {
					region = (numbers.getKeyFrame(stageIndex));
					w = region.getRegionWidth() * scale;
					h = region.getRegionHeight()* scale;
					batch.draw(region, x - w / 2, y - h / 2, w, h);
				} else {
					region = (numbers.getKeyFrame(stageIndex / 10));
					w = region.getRegionWidth() * scale;
					h = region.getRegionHeight()* scale;
					batch.draw(region, x - w, y - h / 2, w, h);
					region = (numbers.getKeyFrame(stageIndex % 10));
					batch.draw(region, x - 10, y - h / 2, w, h);
				}
			}
		}

		/**
		 * The size of the first background sets the hit area of every level button.
		 */
		public int getWidth() {
			return tex_btn_bg.get(0).getRegionWidth();
		}

		public int getHeight() {
			return tex_btn_bg.get(0).getRegionHeight();
		}

	}

	/**
	 * Per-frame counters that drive the gift icon blink and the key animation in `draw`.
	 */
	int gift_time = 0, keygiftTime = 0;

	public InputAdapter input = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			if (keycode == Keys.BACK) {
				back();
			}
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
			// Integer scaling to 800x480 with the origin at the top-left; a 1600-wide display maps
			// screenX 400 to x 200.
			int x = screenX * 800 / Gdx.graphics.getWidth();
			int y = screenY * 480 / Gdx.graphics.getHeight();

			// The top-left 189x123 area is the gift icon, so presses there never reach a
			// sub-screen.
			if (x < 189 && y < 123)
				return true;
			switch (mode) {
			case MODE_WORLD:
				s_world.touchDown(x, y, pointer, button);
				break;
			case MODE_ANIMAL:
				s_animal.touchDown(x, y, pointer, button);
				break;
			case MODE_STAGE:
				s_level.touchDown(x, y, pointer, button);
				break;
			case MODE_BUY:
				s_sms.touchDown(x, y, pointer, button);
				break;
			default:
				break;
			}
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			int x = screenX * 800 / Gdx.graphics.getWidth();
			int y = screenY * 480 / Gdx.graphics.getHeight();
			// A release on the gift icon starts payment 6 under the same condition `draw` uses to
			// show the icon: not in animal mode and fewer than 5 gifts taken.
			if (x < 189 && y < 123) {
				if (mode != 1&&Pay.getGiftNum()<5) {
					game_main.playSound(1);
					((CrazyThief) game_main).mPay.pay((byte) 6);
				}
				return true;
			}
			switch (mode) {
			case MODE_WORLD:
				s_world.touchUp(x, y, pointer, button);
				break;
			case MODE_ANIMAL:
				s_animal.touchUp(x, y, pointer, button);
				break;
			case MODE_STAGE:
				s_level.touchUp(x, y, pointer, button);
				break;
			case MODE_BUY:
				s_sms.touchUp(x, y, pointer, button);
				break;
			default:
				break;
			}
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			int x = screenX * 800 / Gdx.graphics.getWidth();
			int y = screenY * 480 / Gdx.graphics.getHeight();

			if (x < 189 && y < 123)
				return true;
			
			switch (mode) {
			case MODE_WORLD:
				s_world.touchDragged(x, y, pointer);
				break;
			case MODE_ANIMAL:
				s_animal.touchDragged(x, y, pointer);
				break;
			case MODE_STAGE:
				s_level.touchDragged(x, y, pointer);
				break;
			case MODE_BUY:
				s_sms.touchDragged(x, y, pointer);
				break;
			default:
				break;
			}
			return false;
		}

	};

	/**
	 * `preMode` records the view that `MODE_BUY` draws beneath itself and returns to on back.
	 */
	public int mode, preMode;
	public Sprite temp;

	public InputMultiplexer inputMulti;

	public TextureAtlas textureAtlas;
	public TextureRegion back_0;
	Texture icon_one,icon_two;
	/**
	 * Remaining-gift digit regions, indexed by count minus one.
	 */
	TextureRegion[] gift_num=new TextureRegion[5];
	Texture gift_0,gift_1,gift_2;
	public TextureAtlas aniAtlas;
	
	public TextureRegion img_bg;
	public ButtonDataGroup buttonDataGroup;
	public Texture[] temp_dialog;
	public Sprite[] dialog;
	public WorldScreen s_world;
	public AnimalScreen s_animal;
	public LevelScreen s_level;
	public SmsScreen s_sms;

	/**
	 * The assets fetched here must already be loaded in the asset manager; libGDX's `get` throws
	 * for an unloaded asset.
	 */
	public ScreenChooseStage(CrazyThief main) {
		super(main);
		this.textureAtlas = game_main.getResourceManager().assetManager.get(
				"tex/world.atlas");
		aniAtlas = game_main.getResourceManager().assetManager.get(
				"tex/ani.atlas");
		back_0 = textureAtlas.findRegion("back_p");
		icon_one=game_main.getResourceManager().assetManager.get("tex/world/icon_one.png");
		icon_two=game_main.getResourceManager().assetManager.get("tex/world/icon_two.png");
		
		gift_num[0]=textureAtlas.findRegion("one");
		gift_num[1]=textureAtlas.findRegion("two");
		gift_num[2]=textureAtlas.findRegion("three");
		gift_num[3]=textureAtlas.findRegion("four");
		gift_num[4]=textureAtlas.findRegion("five");
		gift_0=game_main.getResourceManager().assetManager.get("tex/world/key_a.png");
		gift_1=game_main.getResourceManager().assetManager.get("tex/world/key_b.png");
		gift_2=game_main.getResourceManager().assetManager.get("tex/world/key_c.png");
		temp_dialog=new Texture[3];
		temp_dialog[0]=game_main.getResourceManager().assetManager.get("tex/dialog_one.png");
		temp_dialog[1]=game_main.getResourceManager().assetManager.get("tex/dialog_two.png");
		temp_dialog[2]=game_main.getResourceManager().assetManager.get("tex/dialog_three.png");
		dialog=new Sprite[3];
		dialog[0]=new Sprite(temp_dialog[0],0,0,temp_dialog[0].getWidth(),temp_dialog[0].getHeight());
		dialog[1]=new Sprite(temp_dialog[1],0,0,temp_dialog[1].getWidth(),temp_dialog[1].getHeight());
		dialog[2]=new Sprite(temp_dialog[2],0,0,temp_dialog[2].getWidth(),temp_dialog[2].getHeight());
		
		s_world = new WorldScreen(this);
		s_animal = new AnimalScreen(this);
		s_level = new LevelScreen(this);
		s_sms = new SmsScreen(this);
	}

	public SpriteBatch getBatch() {
		return null;
	}

	public OrthographicCamera getCamera() {
		return null;
	}

	public IGameMain getGameMain() {
		return null;
	}

	@Override
	public void show() {
		// The background region is cut at 800x480 from the texture returned for this path before
		// the base class shows the screen.
		img_bg = new TextureRegion(game_main.setGameBackground("tex/bg/tex_world_bg_s.png"),800,480);
		
		super.show();
		game_main.playMusic("audio/mainmenu.ogg");
	}

	@Override
	public void produce() {
		// Only the local adapter receives input; `inputMulti` is not installed here.
		Gdx.input.setInputProcessor(input);

	}

	@Override
	public void update(float delta) {
		// Only the screen's action is advanced here; sub-screens do their work in their draw and
		// touch methods.
		action.act(delta);

	}

	@Override
	public void draw(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		// In buy mode, the animal or stage view is drawn first and the purchase dialog on top. A
		// `preMode` of world draws nothing underneath.
		switch (mode) {
		case MODE_WORLD:
			s_world.draw();
			break;
		case MODE_ANIMAL:
			s_animal.draw();
			break;
		case MODE_STAGE:
			s_level.draw();
			break;
		case MODE_BUY:
			if(preMode==MODE_ANIMAL){
				s_animal.draw();
			}else if(preMode==MODE_STAGE){
				s_level.draw();
			}
			s_sms.draw();
			break;
		default:
			break;
		}
		//绘制礼包图标及剩余数量
		if(mode!=MODE_ANIMAL&&Pay.getGiftNum()<5){
			gift_time++;
			if(gift_time>20){
				gift_time=0;
			}
			if(gift_time>=10){
				batch.draw(icon_one, -400, 240-icon_one.getHeight());
			}else{
				batch.draw(icon_two, -400, 240-icon_two.getHeight());
			}
			batch.draw(gift_num[5-Pay.getGiftNum()-1], -343, 200-39);
		}
		//绘制钥匙
		if(mode==MODE_STAGE || mode==MODE_BUY){
			keygiftTime++;
			if(keygiftTime>30){
				keygiftTime=0;
			}
			if(keygiftTime>=20){
				batch.draw(gift_0, 400-gift_0.getWidth(), 240-gift_0.getHeight());
			}else if(keygiftTime>=10){
				batch.draw(gift_1, 400-gift_0.getWidth(), 240-gift_0.getHeight());
			}else{
				batch.draw(gift_2, 400-gift_0.getWidth(), 240-gift_0.getHeight());
			}
		}
		
		batch.end();

	}

	/**
	 * Switches to the level grid view.
	 */
	public void gotoWorld(int index) {
		mode = MODE_STAGE;
	}

	public void back2world() {
		mode = MODE_WORLD;
		// Restarting `action` replays its sequence each time the world view returns.
		action.restart();
	}
	/**
	 * Back from world leaves for the main menu, and back from stage returns to world. In animal
	 * mode back does nothing. Back from buy returns to `preMode`, except after the animal view,
	 * where it goes to world and pauses the listed sound ids.
	 */
	public void back(){
		switch (mode) {
		case MODE_WORLD:
			gotoScreen(game_main.screenMainMenu);
			break;
			
		case MODE_ANIMAL:
			break;
			
		case MODE_STAGE:
			back2world();
			break;
			
		case MODE_BUY:
			if(preMode==MODE_ANIMAL){
				back2world();
				game_main.pauseSound(13);
				game_main.pauseSound(14);
				game_main.pauseSound(15);
				game_main.pauseSound(16);
				game_main.pauseSound(17);
				game_main.pauseSound(18);
				game_main.pauseSound(19);
				game_main.pauseSound(21);
			}else{
				mode=preMode;
			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * Stores the level index in `ProgressManager` before switching to the play screen.
	 */
	public void gotoPlay(int world, int index) {
		ProgressManager._currentLevelInWorld = index;
		gotoScreen(game_main.screenPlay);
	}

}
