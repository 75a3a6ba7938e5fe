/*
 * Draws each frame of the grid play screen with libGDX. The grid is 15 columns by 10 rows of
 * 48-pixel cells taken from the simulator's map, with traps, animated roles, the right-hand button
 * column, the stage label, trap blast effects, a white fade and a role's dialog bubble on top. The
 * constructor loads textures from the shared asset manager and builds each role's animations.
 * population() must run before renderer(), because it sets the world-specific background, exit and
 * fence regions that the grid uses. renderer() reads PlaySimulator state and does all drawing
 * inside one batch begin/end pair.
 */
package com.gd.game.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.gd.game.ProgressManager;
import com.gd.game.screen.ScreenPlay;
import com.gd.game.simulator.PlayData;
import com.gd.game.simulator.PlayRole;
import com.gd.game.simulator.PlaySimulator;
import com.gd.utils.ActionButtonData;
import com.gd.utils.ButtonData;

public class PlayRender {
	/**
	 * Every animation frame lasts one twelfth of a second, so all role animations play at 12
	 * frames per second.
	 */
	public static final float FRAME_DURATION = 1f / 12;

	public ScreenPlay screen;
	public OrthographicCamera camera;
	private SpriteBatch batch;

	private TextureAtlas atlas;
	private Texture tex_refresh;
	private Array<TextureAtlas.AtlasRegion> tex_blocks;
	private TextureRegion tex_bg, tex_exit, tex_fence;
	private RoleSprite[] sprite_roles;

	/**
	 * Each entry is matched to a button by its index in the simulator's button list. An entry with
	 * two regions is a toggle button: it shows region 1 while toggled and region 0 otherwise.
	 */
	private Array<TextureRegion[]> tex_buttons;
	private TextureRegion tex_font_bg, tex_font_stage;
	private Array<TextureAtlas.AtlasRegion> tex_num;
	private TextureRegion tex_trap;
	private TextureRegion tex_trap_effect;

	/**
	 * The grid, roles and trap effects are offset by this origin. The constructor sets it to
	 * (-400,-240), the bottom-left corner of the 800x480 area that the white fade covers.
	 */
	public float x, y; // 原点位置
	public int play_stage; // 关卡数
	public int world; // 世界

	public PlayRender(ScreenPlay screen) {
		this.screen = screen;
		// These three icons take turns on the last button, timed by giftTime.
		gift_icon_1 = screen.game_main.getResourceManager().assetManager.get("tex/sms/i_a.png");
		gift_icon_2 = screen.game_main.getResourceManager().assetManager.get("tex/sms/i_b.png");
		gift_icon_3 = screen.game_main.getResourceManager().assetManager.get("tex/sms/i_c.png");
		giftTime = 0;

		camera = screen.camera;
		batch = screen.batch;

		tex_refresh = screen.game_main.getResourceManager().assetManager.get("tex/bg/_white.png");// 画面变白
		atlas = screen.game_main.getResourceManager().assetManager.get("tex/playworld.atlas");

		// A map value of v is drawn with the region at index v-1, so these regions must be ordered
		// by map value.
		tex_blocks = atlas.findRegions("z_");
		sprite_roles = new RoleSprite[3];
		sprite_roles[0] = new RoleSprite(0, atlas);
		sprite_roles[1] = new RoleSprite(1, atlas);
		sprite_roles[2] = new RoleSprite(2, atlas);

		tex_buttons = new Array<TextureRegion[]>(5);
		tex_buttons.add(new TextureRegion[] { atlas.findRegion("btn_trap") });
		tex_buttons.add(new TextureRegion[] { atlas.findRegion("btn_reset") });
		tex_buttons.add(new TextureRegion[] { atlas.findRegion("btn_music_on"), atlas.findRegion("btn_music_off") });
		tex_buttons.add(new TextureRegion[] { atlas.findRegion("btn_pause") });
		tex_buttons.add(new TextureRegion[] { atlas.findRegion("btn_pause") });

		tex_font_bg = atlas.findRegion("bg");
		tex_font_stage = atlas.findRegion("font_stage");
		tex_num = atlas.findRegions("num");
		tex_trap = atlas.findRegion("trap");
		tex_trap_effect = atlas.findRegion("trap_effect");
		x = -400;
		y = -240;

		button_bg = atlas.findRegion("btn_bg");
		initBq();
	}

	public void population() {
		play_stage = ProgressManager._currentLevelInWorld;
		world = ProgressManager._currentWorld;
		// Only the 800x480 area from the texture's origin is used as the backdrop.
		tex_bg = new TextureRegion(screen.game_main.setGameBackground("tex/bg/bg_" + world + "_s.png"), 800, 480);
		// The indexed lookup picks the exit and fence variant for the current world.
		tex_exit = atlas.findRegion("exit_", world);
		tex_fence = atlas.findRegion("gz_", world);
	}
	Texture gift_icon_1;
	Texture gift_icon_2;
	Texture gift_icon_3;
	/**
	 * Counts rendered frames, not seconds. It wraps after 30, giving a 31-frame icon cycle.
	 */
	int giftTime=0;
	public void renderer(PlaySimulator ps, float deltaTime) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		// 背景
		batch.disableBlending();
			batch.draw(tex_bg, x, y);
		batch.enableBlending();

		// 主要画面
		int[][] map_data = ps.playMap.mapData;
		Array<PlayRole> roles = ps.playRoles;
		// Row 0 is the top row: a cell's y is 432 - row*48. For example, row 3 lands at 288 + y
		// and row 9 lands at y.
		for (int row = 0; row < 10; row++) {
			for (int col = 0; col < 15; col++) {
				int map_data_value = map_data[row][col];

				// 画地雷
				for (int i = 0; i < ps.traps.size; i++) {
					int trap_col = (int) ps.traps.get(i).x;
					int trap_row = (int) ps.traps.get(i).y;
					if (col == trap_col && row == trap_row) {
						batch.draw(tex_trap, col * 48 + x, 432 - row * 48 + y);
						break;
					}
				}
				// 画墙壁
				if (map_data_value == PlayData.FETCH_ID) {
					batch.draw(tex_fence, col * 48 + x, 432 - row * 48 + y);
				}
				// 画地板
				else if (map_data_value > 0) {
					batch.draw(tex_blocks.get(map_data_value - 1), col * 48 + x, 432 - row * 48 + y);
				}
				// 画出口
				else if (map_data_value == PlayData.FETCH_EXIT) {
					// (-row+10)*48-48 equals 432 - row*48, the same y as the other tiles.
					batch.draw(tex_exit, col * 48 + x, (-row + 10) * 48 - 48 + y);
				}
				// 画小人
				for (PlayRole role : roles) {
					if (role.visible == false) {
						continue;
					}
					int role_col = role.col_next;
					int role_row = role.row_next;
					if (col == role_col && row == role_row) {
						// role.type selects one of the three sprite sets, so it must be 0, 1 or 2.
						// The role's pixel y is flipped from top-down to the batch's bottom-up
						// axis.
						sprite_roles[role.type].draw(batch, role.dir, role.anim, role.anim_time, role.x + x,
								432 - role.y + y);
						break;
					}
				}
			}

		}

		// 右边功能栏绘制
		drawRightFrame(ps, deltaTime);

		// 绘制被拖动的地雷
		if (ps.trap_moved.visible) {
			// The dragged trap is drawn at twice its size, centred on the drag point. The drag
			// point is used as given, without adding the grid origin.
			float trap_w = tex_trap.getRegionWidth() * 2;
			float trap_h = tex_trap.getRegionHeight() * 2;
			float trap_x = ps.trap_moved.x - trap_w / 2;
			float trap_y = ps.trap_moved.y - trap_h / 2;
			batch.draw(tex_trap, trap_x, trap_y, trap_w, trap_h);
		}
		// 地雷爆炸效果绘制
		if (ps.trap_effect_time >= 0) {
			drawTrapEffect(batch, ps.trap_effect_time, ps.traps_effect_pos);
		}
		// 画面变白
		if (ps.mode == PlaySimulator.GAMESTATE_REFRESH) {
			// The tint is reset right after the fade so that later draws are not faded.
			batch.setColor(1, 1, 1, ps.refresh_alpha);
			batch.draw(tex_refresh, -400, -240, 800, 480);
			batch.setColor(1, 1, 1, 1);
		}

		// 这一段是对话框的绘制
		for (PlayRole role : roles) {
			if (role.visible == false) {
				continue;
			}
			role.updateBq();
			// The role's whole row of four expression heads is passed in, selected by its type.
			role.drawBq(batch, yar_headSprite[role.type], role.x + x, 432 - role.y + y);
			break;
		}
		batch.end();
	}

	private void drawTrapEffect(SpriteBatch batch, float trap_effect_time, Array<Vector2> traps_effect_pos) {

		// The scale grows from 0 to 1 over 0.4 s, holds until 0.7 s, then shrinks. For example, at
		// t=0.85 it is (0.3-0.15)/0.3 = 0.5. The scale doubles as alpha, so the blast fades as it
		// shrinks.
		float scale = 0;
		if (trap_effect_time < 0.4f) {
			scale = trap_effect_time / 0.4f;
		} else if (trap_effect_time < 0.7f) {
			scale = 1;
		} else {
			scale = (0.3f - (trap_effect_time - 0.7f)) / 0.3f; // 逐渐消失
		}

		float trap_effect_w = tex_trap_effect.getRegionWidth() * 1.5f * scale;
		float trap_effect_h = tex_trap_effect.getRegionHeight() * 1.5f * scale;
		for (int i = 0; i < traps_effect_pos.size; i++) {
			// Converts a grid column and row to the cell centre in top-down pixels, raised 30 px.
			// For example, column 2, row 1 gives temp_x=120 and temp_y=42, which is drawn at y +
			// 438 - h/2.
			float temp_x = traps_effect_pos.get(i).x * 48 + 24;
			float temp_y = traps_effect_pos.get(i).y * 48 + 24 - 30;
			batch.setColor(1, 1, 1, scale);
			batch.draw(tex_trap_effect, this.x + (temp_x - trap_effect_w / 2),
					this.y + (480 - temp_y - trap_effect_h / 2), trap_effect_w, trap_effect_h);
		}
		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * Draws every visible button. A disabled button is drawn at 30% alpha, and every button except
	 * the last gets the shared background. The stage label and number are then drawn in the
	 * top-right corner.
	 */
	private void drawRightFrame(PlaySimulator ps, float deltaTime) {
		Array<ButtonData> buttonDataGroup = ps.buttonDataGroup.buttonsData;
		for (int i = 0; i < buttonDataGroup.size; i++) {
			// Every entry is cast to ActionButtonData, so the simulator's list must hold only that
			// type.
			ActionButtonData actionButtonData = (ActionButtonData) buttonDataGroup.get(i);
			if (actionButtonData.getVisible() == false) {
				continue;
			}

			// The tint is set after the visibility skip and reset at the end of this iteration, so
			// it affects only this button.
			if (actionButtonData.getEnable() == false) {
				batch.setColor(1, 1, 1, 0.3f);
			}

			// 如果是action按钮的话,画背景
			if (i != buttonDataGroup.size - 1) {
				batch.draw(button_bg, actionButtonData.x - actionButtonData.w / 2,
						actionButtonData.y - actionButtonData.h / 2, actionButtonData.w, actionButtonData.h);
			}

			// curValue enlarges the icon. For example, a curValue of 0.5 gives a scale of 1.1.
			float scale = 1 + actionButtonData.curValue * 0.2f;
			float w = tex_buttons.get(i)[0].getRegionWidth() * scale;
			float h = tex_buttons.get(i)[0].getRegionHeight() * scale;
			// These locals shadow the origin fields. They centre the scaled icon on the button's
			// centre.
			float x = actionButtonData.x - w / 2;
			float y = actionButtonData.y - h / 2;

			if (tex_buttons.get(i).length == 1) {
				batch.draw(tex_buttons.get(i)[0], x, y, w, h);
			} else {
				batch.draw(tex_buttons.get(i)[actionButtonData.getToggle() ? 1 : 0], x, y, w, h);
			}

			if (i == 0) {
				// The trap count is centred 20 px right of the trap icon's left edge.
				drawNum(PlaySimulator.trap_num, 20 + x, y);
			}

			if (i == buttonDataGroup.size - 1) {
				// Once updated, giftTime is 0..30. Values 0-9 show icon 3, 10-19 show icon 2, and
				// 20-30 show icon 1, one step per frame.
				giftTime++;
				if(giftTime>30){
					giftTime=0;
				}
				if(giftTime>=20){
					batch.draw(gift_icon_1, actionButtonData.x-actionButtonData.w / 2,
							actionButtonData.y-actionButtonData.h / 2, actionButtonData.w, actionButtonData.h);
				}else if(giftTime>=10){
					batch.draw(gift_icon_2, actionButtonData.x-actionButtonData.w / 2,
							actionButtonData.y-actionButtonData.h / 2, actionButtonData.w, actionButtonData.h);
				}else {
					batch.draw(gift_icon_3, actionButtonData.x-actionButtonData.w / 2,
							actionButtonData.y-actionButtonData.h / 2, actionButtonData.w, actionButtonData.h);
				}
			}

			batch.setColor(1, 1, 1, 1);
		}

		float font_w = tex_font_stage.getRegionWidth();
		float font_h = tex_font_stage.getRegionHeight();
		// The label is anchored to the top-right corner (400,240) of the camera space.
		float x = 400 - font_w;
		float y = 240 - font_h;
		// The backing plate sticks 13 px past the right edge.
		batch.draw(tex_font_bg, 400 - tex_font_bg.getRegionWidth() + 13, 240 - tex_font_bg.getRegionHeight());
		batch.draw(tex_font_stage, x, y);
		// The stage number is centred 28 px below the label.
		drawNum(play_stage + 1, x + font_w / 2, y - 28); // 关卡从0开始
	}

	/**
	 * One or three digits are centred on x, with the middle digit centred for three; two digits
	 * sit on either side of x. Each digit indexes tex_num directly, so those regions must be
	 * ordered 0 to 9. For example, 125 draws 1, 2 and 5.
	 */
	private void drawNum(int num, float x, float y) {
		if (num < 10) {
			TextureRegion numtex = tex_num.get(num);
			batch.draw(numtex, x - numtex.getRegionWidth() / 2, y);
		} else if (num >= 100) {
			// num表示3位数(最高只落地到百位)
			// 百位=num/100, 十位=(num%100)/10, 个位=(num%100)%10
			TextureRegion left = tex_num.get(num / 100);
			TextureRegion mid = tex_num.get((num % 100) / 10);
			batch.draw(left, x - left.getRegionWidth() - mid.getRegionWidth() / 2, y);
			batch.draw(mid, x - mid.getRegionWidth() / 2, y);

			TextureRegion right = tex_num.get((num % 100) % 10);
			batch.draw(right, x + mid.getRegionWidth() / 2, y);
		} else {
			TextureRegion left = tex_num.get(num / 10);
			batch.draw(left, x - left.getRegionWidth(), y);

			TextureRegion right = tex_num.get(num % 10);
			batch.draw(right, x, y);
		}
	}

	public TextureRegion button_bg;

	// 关于3个主角的精灵
	private class RoleSprite {
		/**
		 * The array positions match the role's dir values: 0 up, 1 down, 2 left, 3 right.
		 */
		private final String[] dir_string = new String[] { "up", "down", "left", "right" };
		// IDLE=动画数字0
		private Animation<TextureRegion>[] idle = new Animation[4];// 上、下、左、右
		// RUN=动画数字1
		private Animation<TextureRegion>[] run = new Animation[4];// 上、下、左、右
		// WIN=动画数字2
		private Animation<TextureRegion> win;
		// LOSE=动画数字3
		private Animation<TextureRegion> lose;

		/**
		 * Each action is one horizontal strip of frames, cut into equal widths using the
		 * frame-count tables. For example, role 2's run-up strip is split into width/9 frames.
		 */
		public RoleSprite(int role_id, TextureAtlas atlas) {
			// 动作图片从大图里分割出来的
			for (int dir = 0; dir < 4; dir++) {
				TextureRegion regions = atlas.findRegion("r_" + (role_id + 1) + "_" + dir_string[dir] + "_idle");
				idle[dir] = new Animation(FRAME_DURATION,
						regions.split(regions.getRegionWidth() / IDLE_TOTAL_FRAME[role_id][dir],
								regions.getRegionHeight())[0]);

				regions = atlas.findRegion("r_" + (role_id + 1) + "_" + dir_string[dir] + "_run");
				run[dir] = new Animation(FRAME_DURATION,
						regions.split(regions.getRegionWidth() / RUN_TOTAL_FRAME[role_id][dir],
								regions.getRegionHeight())[0]);
			}

			TextureRegion regions = atlas.findRegion("r_" + (role_id + 1) + "_win");
			win = new Animation(FRAME_DURATION,
					regions.split(regions.getRegionWidth() / WIN_TOTAL_FRAME[role_id], regions.getRegionHeight())[0]);

			// The lose animation is built from the region named with "_over".
			regions = atlas.findRegion("r_" + (role_id + 1) + "_over");
			lose = new Animation(FRAME_DURATION,
					regions.split(regions.getRegionWidth() / LOSE_TOTAL_FRAME[role_id], regions.getRegionHeight())[0]);
		}

		/**
		 * anim must be one of the four PlayRole constants, because no other value selects an
		 * animation to draw.
		 */
		public void draw(SpriteBatch batch, int dir, int anim, float time, float x, float y) {
			Animation<TextureRegion> animation = null;
			switch (anim) {
			case PlayRole.ANIM_IDLE:
				animation = idle[dir];
				break;
			case PlayRole.ANIM_RUN:
				animation = run[dir];
				break;
			case PlayRole.ANIM_WIN:
				animation = win;
				break;
			case PlayRole.ANIM_LOSE:
				animation = lose;
				break;
			}

			// Every animation loops, including win and lose.
			TextureRegion frame = animation.getKeyFrame(time, true);
			// x is a cell's left edge, so adding 24 centres the frame in its 48-pixel cell. Adding
			// 12 lifts the frame above the cell's bottom.
			batch.draw(frame, x - frame.getRegionWidth() / 2 + 24, 12 + y);
		}
	}
	// 每个人物的总帧数

	public final static int[][] IDLE_TOTAL_FRAME = new int[][] { { 6, 6, 6, 6 }, { 6, 6, 6, 6 }, { 6, 6, 6, 6 } };
	/**
	 * These tables are indexed by role, then by direction. Each count must equal the number of
	 * frames in the matching atlas strip, or the split produces wrong frame widths.
	 */
	public final static int[][] RUN_TOTAL_FRAME = new int[][] { { 6, 6, 8, 8 }, { 8, 8, 8, 8 }, { 9, 8, 9, 9 } };
	public final static int[] WIN_TOTAL_FRAME = new int[] { 13, 13, 13 };
	public final static int[] LOSE_TOTAL_FRAME = new int[] { 4, 4, 4 };

	// 对话框
	private TextureAtlas yar_bq_atlas;
	/**
	 * Indexed by role type, then by one of four expressions.
	 */
	Sprite yar_headSprite[][];

	/**
	 * Called once from the constructor. Each region name joins a role letter and an expression
	 * letter, so role 1 with expression 3 uses "bd".
	 */
	public void initBq() {
		// 对话框
		yar_bq_atlas = screen.game_main.getResourceManager().assetManager.get("tex/bq.atlas");
		TextureRegion[][] yar_head = new TextureRegion[3][4];
		yar_headSprite = new Sprite[3][4];
		for (int i = 0; i < yar_head.length; i++) {
			for (int j = 0; j < yar_head[i].length; j++) {
				String atlasString_1 = "";
				String atlasString_2 = "";
				switch (i) {
				case 0:
					atlasString_1 = "a";
					break;
				case 1:
					atlasString_1 = "b";
					break;
				case 2:
					atlasString_1 = "c";
					break;
				default:
					break;
				}
				switch (j) {
				case 0:
					atlasString_2 = "a";
					break;
				case 1:
					atlasString_2 = "b";
					break;
				case 2:
					atlasString_2 = "c";
					break;
				case 3:
					atlasString_2 = "d";
					break;
				default:
					break;
				}
				yar_head[i][j] = yar_bq_atlas.findRegion(atlasString_1 + atlasString_2);
				yar_headSprite[i][j] = new Sprite(yar_head[i][j]);
			}
		}
	}
}
