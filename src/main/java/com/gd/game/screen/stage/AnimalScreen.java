/*
 * Plays a short scripted intro scene for the current world inside ScreenChooseStage, choosing one
 * of five scenes by ProgressManager._currentWorld. init() resets the chosen scene, then each
 * draw() call moves that scene's state machine on by one frame (doMapN) and renders it (drawMapN),
 * followed by any active speech bubble and the go button. All five scenes share the step counter,
 * waitTime and the dialog fields, so init() must run before the first draw() of a new world. The
 * touch handlers track presses on the b_back rectangle, and a release inside it either switches
 * the parent to MODE_BUY or returns it to MODE_STAGE.
 */
package com.gd.game.screen.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gd.game.Pay;
import com.gd.game.ProgressManager;
import com.gd.game.screen.ScreenChooseStage;
import com.gd.utils.tools.CTools;
import com.gd.utils.tools.Rect;
import com.gd.utils.tools.dText;

public class AnimalScreen {
	SpriteBatch batch;
	ScreenChooseStage t_screen;

	Texture s2_ani;
	Texture[] ani_bg;
	TextureRegion[][] ani;
	Rect b_back;
	Sprite goImg;

	boolean isPress = false;

	public AnimalScreen(ScreenChooseStage t) {
		this.t_screen = t;
		this.batch = t_screen.batch;
		s2_ani = t_screen.game_main.getResourceManager().assetManager
				.get("tex/s2_one.png");

		// One background per world, indexed 0 to 4 by ProgressManager._currentWorld.
		ani_bg = new Texture[5];
		ani_bg[0] = t_screen.game_main.getResourceManager().assetManager
				.get("tex/bg/ani_one.png");
		ani_bg[1] = t_screen.game_main.getResourceManager().assetManager
				.get("tex/bg/ani_two.png");
		ani_bg[2] = t_screen.game_main.getResourceManager().assetManager
				.get("tex/bg/ani_three.png");
		ani_bg[3] = t_screen.game_main.getResourceManager().assetManager
				.get("tex/bg/ani_four.png");
		ani_bg[4] = t_screen.game_main.getResourceManager().assetManager
				.get("tex/bg/ani_five.png");

		// One row of atlas regions per world. Rows 1 and 2 are empty because the scenes for worlds
		// 1 and 2 draw s2_ani and the background sprite instead, so they never index ani.
		ani = new TextureRegion[][] {
				new TextureRegion[] {
						t_screen.aniAtlas.findRegion("s1_one"),
						t_screen.aniAtlas.findRegion("s1_two") },
				new TextureRegion[] {},
				new TextureRegion[] {},
				new TextureRegion[] {
						t_screen.aniAtlas.findRegion("s4_one"),
						t_screen.aniAtlas.findRegion("s4_two"),
						t_screen.aniAtlas.findRegion("s4_three") },
				new TextureRegion[] {
						t_screen.aniAtlas.findRegion("s5_one"),
						t_screen.aniAtlas.findRegion("s5_two") } };

		// Places the rectangle so its right edge sits 10 units inside x = 400, the right edge of
		// the centred 800-wide space the touch handlers map into, with its bottom at -230.
		b_back = new Rect(400
				- t_screen.back_0.getRegionWidth() - 10,
				-230f,
				t_screen.back_0.getRegionWidth(),
				t_screen.back_0.getRegionHeight());

		Texture go = t_screen.game_main.getResourceManager().assetManager.get("tex/go.png");
		goImg = new Sprite(go, 0, 0, go.getWidth(), go.getHeight());
	}

	public void init() {
		// A world outside 0 to 4 matches no case and leaves every scene field untouched.
		switch (ProgressManager._currentWorld) {
		case 0:
			initMap1();

			break;
		case 1:
			initMap2();
			break;
		case 2:
			initMap3();
			break;
		case 3:
			initMap4();
			break;
		case 4:
			initMap5();
			break;
		}
	}

	public void draw() {
		// Each scene is updated before it is drawn, so the frame shown already reflects this
		// frame's step. The bubble and go button come after the switch so they sit on top of the
		// scene.
		switch (ProgressManager._currentWorld) {
		case 0:
			doMap1();
			drawMap1();
			break;
		case 1:
			doMap2();
			drawMap2();
			break;
		case 2:
			doMap3();
			drawMap3();
			break;
		case 3:
			doMap4();
			drawMap4();
			break;
		case 4:
			doMap5();
			drawMap5();
			break;
		}

		showDialog();
		goImg.setPosition(330f, -240f);
		goImg.draw(batch);
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// Converts screen pixels to the centred, y-up space: a touch at (790, 470) becomes (390,
		// -230).
		if (b_back.isContaining(screenX - 400, 240 - screenY)) {
			isPress = true;
			t_screen.game_main.playSound(0);
		} else {
			isPress = false;
		}

		// Returns false so the event is not consumed and the caller can pass it on.
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		// Cleared first so a release anywhere ends the press.
		isPress = false;
		if (b_back.isContaining(screenX - 400, 240 - screenY)) {
			// From world 1 on, leaving without an active payment opens MODE_BUY and sets preMode
			// MODE_ANIMAL to come back to this screen.
			if (ProgressManager._currentWorld >= 1 && !Pay.isActive) {
				Pay.activeiPos = 0;
				t_screen.mode = ScreenChooseStage.MODE_BUY;
				t_screen.preMode = ScreenChooseStage.MODE_ANIMAL;
				SmsScreen.payIndex = 0;
			} else {
				// Reached in world 0, or in any world once Pay.isActive is set.
				t_screen.mode = ScreenChooseStage.MODE_STAGE;
				LevelScreen.isShowGift = false;
				LevelScreen.showGiftTime = 0;
				if (ProgressManager._currentWorld > 0) {
					t_screen.game_main.resumeMusic();
				} else {
					t_screen.game_main.playMusic("audio/mainmenu.ogg");
				}
				// Pauses the voice sounds that the scenes start with their dialogs (13 to 19 and
				// 21), so none keeps playing after leaving.
				t_screen.game_main.pauseSound(13);

				t_screen.game_main.pauseSound(14);
				t_screen.game_main.pauseSound(15);
				t_screen.game_main.pauseSound(16);
				t_screen.game_main.pauseSound(17);
				t_screen.game_main.pauseSound(18);
				t_screen.game_main.pauseSound(19);

				t_screen.game_main.pauseSound(21);
			}
		}
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {

		if (b_back.isContaining(screenX - 400, 240 - screenY)) {
			// The scale changes only when the pointer crosses the rectangle's border: 1.8 on
			// entering, 1.4 on leaving.
			if (!isPress) {
				goImg.setScale(1.8f);
			}
			isPress = true;
		} else {
			if (isPress) {
				goImg.setScale(1.4f);
			}
			isPress = false;
		}

		return false;
	}

	String dialog;
	int dialog_t;
	float dialog_x;
	float dialog_y;
	float dialog_w;
	boolean isShowDialog;
	int alignment;

	/**
	 * The text comes from dText.storyDialog for the current world at index and is wrapped by
	 * CTools.parseStr to width w. Type picks the bubble sprite and its position in showDialog.
	 */
	public void initDialog(int type, int index, float x, float y, float w,
			int alignment) {
		dialog_t = type;
		isShowDialog = true;
		CTools.initPointString();
		dialog = CTools.parseStr(dText.storyDialog[ProgressManager._currentWorld][index], w,
				t_screen.game_main.font);

		dialog_x = x;
		dialog_y = y;
		dialog_w = w;
		this.alignment = alignment;
	}

	public void showDialog() {
		if (isShowDialog) {
			// Types 3 and 5 rotate the shared bubble sprite by 180, draw it, then rotate it by 180
			// again in the same direction. The full turn leaves its rotation as it was for other
			// types and later frames.
			switch (dialog_t) {
			case 0:
				t_screen.dialog[0].setPosition(-280,
						-20);
				t_screen.dialog[0].draw(batch);
				break;
			case 1:
				t_screen.dialog[1].setPosition(-380,
						50);
				t_screen.dialog[1].draw(batch);
				break;
			case 2:
				t_screen.dialog[1].setPosition(-320,
						40);
				t_screen.dialog[1].draw(batch);
				break;
			case 3:
				t_screen.dialog[1].setPosition(0, -160);
				t_screen.dialog[1].rotate(-180);
				t_screen.dialog[1].draw(batch);
				t_screen.dialog[1].rotate(-180);
				break;
			case 4:
				t_screen.dialog[1].setPosition(-360,
						0);
				t_screen.dialog[1].draw(batch);
				break;
			case 5:
				t_screen.dialog[2].rotate(180);
				t_screen.dialog[2].setPosition(100, -150);
				t_screen.dialog[2].draw(batch);
				t_screen.dialog[2].rotate(180);
				break;
			case 6:
				t_screen.dialog[1].setPosition(-120,
						0);
				t_screen.dialog[1].draw(batch);
				break;
			case 7:
				t_screen.dialog[2].setPosition(-300,
						-100);
				t_screen.dialog[2].draw(batch);
				break;
			}
			// The text is drawn after the bubble so it appears on top of it.
			CTools.drawPointString(batch, dialog,
					t_screen.game_main.font,
					dialog_x, dialog_y, dialog_w, alignment);
		}
	}

	// ////////////// Map1
	float map1_move;
	TextureRegion map1_p;
	int map1_clipY;
	int map1_time;
	int map1_interval;
	int random;
	boolean map1_isStay;

	int step;
	int waitTime;

	/**
	 * map1_move starts at -120, and the scene holds still for a random 10 to 50 frames before it
	 * first moves.
	 */
	public void initMap1() {
		map1_move = -120;
		map1_time = 0;
		map1_interval = CTools.random(10, 50);
		map1_isStay = true;

		step = 0;
		map1_p = null;
		map1_clipY = 0;
		isShowDialog = false;
	}

	/**
	 * The scene plays out over steps 0 to 6 and ends at step 7, which matches no case, so the last
	 * frame stays on screen.
	 */
	public void doMap1() {
		switch (step) {
		case 0:// 第一只猴子到达
			map1_time++;
			// The walker alternates random stay and move phases of 10 to 50 frames each. It moves
			// 1 unit left per moving frame, so it needs 241 moving frames to get from -120 past
			// -360. Sound 9 plays at each switch to moving, unless the walker is already past the
			// end.
			if (map1_isStay) {
				if (map1_time >= map1_interval) {
					map1_interval = CTools.random(10, 50);
					map1_time = 0;
					map1_isStay = false;
					if (map1_move < -360) {

					} else {
						t_screen.game_main.playSound(9);
					}
				}
			} else {
				map1_move -= 1;
				if (map1_time >= map1_interval) {
					map1_interval = CTools.random(10, 50);
					map1_time = 0;
					map1_isStay = true;
				}
			}

			if (map1_move < -360) {
				map1_move = -360;
				step = 1;
			}
			break;
		case 1:// 第一只跳
			// The region grows downward from the top of the image by 20 rows a frame: 0, 20, ...,
			// 120, 140, then it is clamped to 135 and the step advances. The image is revealed top
			// first.
			if (map1_clipY < 135) {
				map1_clipY += 20;
			} else {
				map1_clipY = 135;
				step = 2;
				t_screen.game_main.playSound(6);
			}
			map1_p = new TextureRegion(
					ani[ProgressManager._currentWorld][0], 0, 0, 195,
					map1_clipY);
			break;
		case 2:// 第一只停留
			step = 3;
			waitTime = 0;
			break;
		case 3:// 第二只停留
			waitTime++;
			if (waitTime > 150) {
				step = 4;
				isShowDialog = false;
			}
			break;
		case 4:// 第二只跳
			// Continues from 135: 155, 175, 195, 215, 235, then it is clamped to 231.
			if (map1_clipY < 231) {
				map1_clipY += 20;
			} else {
				map1_clipY = 231;
				step = 5;
				t_screen.game_main.playSound(6);
			}
			map1_p = new TextureRegion(
					ani[ProgressManager._currentWorld][0], 0, 0, 195,
					map1_clipY);
			break;
		case 5:
			initDialog(0, 0, -240, 200, 150,
					Align.left);
			step = 6;
			waitTime = 0;
			t_screen.game_main.playSound(13);
			break;
		case 6:
			waitTime++;
			if (waitTime > 200) {
				step = 7;
			}
			break;
		}
	}

	public void drawMap1() {
		batch.draw(ani_bg[ProgressManager._currentWorld], -400f,
				-240f);

		// map1_p stays null until step 1, so only the walker is drawn before that.
		batch.draw(ani[ProgressManager._currentWorld][1], map1_move, -170f);
		if (map1_p != null) {
			batch.draw(map1_p, -80f, -174);
		}
	}

	// ////////////// Map2
	float map2_ma;
	float map2_v;
	float map2_maxV;
	float map2_x;
	float map2_y;
	float map2_bg_move;
	Sprite map2;
	boolean map2_isShache;
	boolean map2_isLeft;
	boolean map2_isRight;
	int map2_a;
	int map2_dMaxRotation;
	int map2_dRotation;
	int map2_curRotation;

	public void initMap2() {
		// The background enters from the right: starting at 400, it moves 30 a frame and is
		// clamped at -400 after 27 frames.
		map2_bg_move = 400;
		map2 = new Sprite(s2_ani, 0, 0, s2_ani.getWidth(), s2_ani.getHeight());
		map2_x = -1200;
		map2_y = -480;

		map2_isLeft = false;
		map2_isRight = false;
		map2_isShache = false;
		map2_dMaxRotation = 30;
		map2_curRotation = 0;
		step = 0;
		isShowDialog = false;

		t_screen.game_main.playSound(7);
	}

	public void doMap2() {
		if (step == 0) {
			map2_bg_move -= 30;
			if (map2_bg_move <= -400) {
				map2_bg_move = -400;
				step = 1;

			}
		} else if (step == 1) {
			// The sprite moves in 45 a frame from -1200. After 21 moves it reaches -255, and the
			// next frame clamps it to -270 and starts the swing once.
			if (map2_x >= -270) {
				map2_x = -270;
				if (!map2_isShache) {
					map2_isShache = true;
					map2_isRight = true;
					map2_dMaxRotation = 20;
					map2_dRotation = 10;
					map2_a = 0;
					map2_curRotation = 0;
				}
			} else {
				map2_x += 45;
			}

			// Tested before the swing update. Each turn lowers the limit by 5 (15, 10, 5, 0), and
			// when it reaches 0 the next frame resets the rotation and moves to the dialog.
			if (map2_dMaxRotation <= 0) {
				map2_isLeft = false;
				map2_isRight = false;
				map2_curRotation = 0;
				step = 2;
			}

			// Each half swing starts at speed dRotation and loses 1, 2, 3... per frame. The first
			// swing goes 0, -9, -16, -20, then turns and starts again with 15.
			if (map2_isShache) {
				if (map2_isLeft) {
					map2_a++;
					map2_dRotation -= map2_a;
					if (map2_dRotation <= 0) {
						map2_dMaxRotation -= 5;
						map2_dRotation = map2_dMaxRotation;
						map2_isLeft = false;
						map2_isRight = true;
						map2_a = 0;
					} else {
						map2_curRotation += map2_dRotation;
					}
				} else if (map2_isRight) {
					map2_a++;
					map2_dRotation -= map2_a;
					if (map2_dRotation <= 0) {
						map2_dMaxRotation -= 5;
						map2_dRotation = map2_dMaxRotation;
						map2_isLeft = true;
						map2_isRight = false;
						map2_a = 0;
					} else {
						map2_curRotation -= map2_dRotation;
					}
				}

			}
		} else if (step == 2) {
			t_screen.game_main.playSound(14);
			initDialog(1, 0, -340,
					210, 120,
					Align.left);
			step = 3;
			waitTime = 0;
		} else if (step == 3) {
			waitTime++;
			if (waitTime > 200) {
				step = 4;
			}
		}
	}

	public void drawMap2() {
		batch.draw(ani_bg[ProgressManager._currentWorld], map2_bg_move,
				-240f);
		// The sprite is hidden while the background slides in. Its origin is its centre, so the
		// rotation pivots there.
		if (step > 0) {
			map2.setRotation(map2_curRotation);
			map2.setOrigin(s2_ani.getWidth() / 2, s2_ani.getHeight() / 2);
			map2.setPosition(map2_x, map2_y);
			map2.draw(batch);
		}

	}

	// ///////////////Map3
	float map3_scale;
	int map3_scaleTime;
	Sprite map3;

	/**
	 * The whole background becomes a sprite so it can be zoomed about its centre.
	 */
	public void initMap3() {
		map3 = new Sprite(ani_bg[ProgressManager._currentWorld], 0, 0,
				ani_bg[ProgressManager._currentWorld].getWidth(),
				ani_bg[ProgressManager._currentWorld].getHeight());
		map3_scale = 4f;
		map3_scaleTime = 0;
		isShowDialog = false;
		step = 0;
	}

	public void doMap3() {
		if (step == 1) {
			t_screen.game_main.playSound(15);
			initDialog(2, 0, -280,
					200, 120,
					Align.left);
			step = 2;
			waitTime = 0;
		} else if (step == 2) {
			waitTime++;
			if (waitTime > 150) {
				step = 3;
			}
		} else if (step == 3) {
			t_screen.game_main.playSound(16);
			initDialog(3, 1, 40, -35, 120, Align.left);
			step = 4;
			waitTime = 0;
		} else if (step == 0) {
			// Holds for 6 frames, plays sound 8 on the frame the counter passes 5, then shrinks
			// the scale by 0.2 a frame from 4 down to about 1, where it is clamped.
			if (map3_scaleTime > 5) {
				map3_scale -= 0.2f;
				if (map3_scale <= 1) {
					map3_scale = 1;
					step = 1;
				}
			} else {
				map3_scaleTime++;
				if (map3_scaleTime > 5) {
					t_screen.game_main.playSound(8);
				}
			}
		} else if (step == 4) {
			waitTime++;
			if (waitTime > 200) {
				step = 4;
			}
		}
	}

	public void drawMap3() {
		map3.setScale(map3_scale);
		map3.setOrigin(ani_bg[ProgressManager._currentWorld].getWidth() / 2,
				ani_bg[ProgressManager._currentWorld].getHeight() / 2);
		map3.setPosition(-400f, -240f);
		map3.draw(batch);
	}

	// ///////////////Map4
	float map4_h_x;
	float map4_h_y;
	float map4_h_a;
	int map4_h_v;
	float map4_l_x;
	float map4_l_y;
	int map4_waitTime;

	/**
	 * The falling sprite starts above the screen at y = 340 with zero speed and an acceleration of
	 * 5 per frame.
	 */
	public void initMap4() {
		step = 0;
		map4_h_x = -320;
		map4_h_y = 340;
		map4_h_a = 7;
		map4_l_x = 85;
		map4_l_y = -240;
		map4_h_a = 5;
		map4_h_v = 0;
		map4_waitTime = 0;
		isShowDialog = false;

		t_screen.game_main.playSound(11);

	}

	public void doMap4() {
		switch (step) {
		case 0:
			// Speed grows 5, 10, 15, ... so the drop after n frames is 5·n(n+1)/2. It passes the
			// 580 units to -240 on frame 15 (a drop of 600) and is clamped there.
			map4_h_v += map4_h_a;
			map4_h_y -= map4_h_v;
			if (map4_h_y <= -240) {
				map4_h_y = -240;
				step = 1;
			}
			break;
		case 1:
			t_screen.game_main.playSound(17);
			initDialog(4, 0, -300,
					150, 120,
					Align.left);
			step = 2;
			break;
		case 2:
			map4_waitTime++;
			if (map4_waitTime > 150) {
				step = 3;
				t_screen.game_main.playSound(6);
			}
			break;

		case 3:// 第二只跳动
			// Rises 15 a frame from -240 and is clamped at -50 after 13 frames.
			map4_l_y += 15;
			if (map4_l_y >= -50) {
				map4_l_y = -50;
				step = 4;
			}
			break;
		case 4:
			initDialog(5, 1, 140, -80, 200, Align.left);
			step = 5;
			waitTime = 0;
			t_screen.game_main.playSound(18);
			break;
		case 5:
			waitTime++;
			if (waitTime > 200) {
				step = 6;
			}
			break;
		}
	}

	public void drawMap4() {
		// These two regions are drawn before the background, so it paints over them and they show
		// only where it lets them through. The falling sprite is drawn last, on top.
		batch.draw(ani[ProgressManager._currentWorld][2], 50, -95);
		batch.draw(ani[ProgressManager._currentWorld][1], map4_l_x, map4_l_y);
		batch.draw(ani_bg[ProgressManager._currentWorld], -400f,
				-240f);
		batch.draw(ani[ProgressManager._currentWorld][0], map4_h_x, map4_h_y);
	}

	// ///////////////Map5
	Sprite map5_h;
	float map5_h_scale;
	float map5_h_x;
	float map5_h_y;

	Sprite map5_b;
	float map5_b_scale;
	float map5_b_x;
	float map5_b_y;

	int map5_wait_t;

	public void initMap5() {
		step = 0;
		map5_h = new Sprite(ani[ProgressManager._currentWorld][0], 0, 0,
				ani[ProgressManager._currentWorld][0].getRegionWidth(),
				ani[ProgressManager._currentWorld][0].getRegionHeight());

		map5_b = new Sprite(ani[ProgressManager._currentWorld][1], 0, 0,
				ani[ProgressManager._currentWorld][1].getRegionWidth(),
				ani[ProgressManager._currentWorld][1].getRegionHeight());

		// Both sprites start at a fifth of full size, off screen to the lower left.
		map5_h_scale = 0.2f;
		map5_b_scale = 0.2f;

		map5_h_x = -820;
		map5_h_y = -540;

		map5_b_x = -790;
		map5_b_y = -540;

		map5_wait_t = 0;
		isShowDialog = false;

		t_screen.game_main.playSound(12);
	}

	public void doMap5() {
		switch (step) {
		case 0:
			// Over 40 frames the scale reaches 1 while x moves from -820 to about -20 and y from
			// -540 to about -220.
			map5_h_scale += 0.02f;
			map5_h_x += 20;
			map5_h_y += 8;

			if (map5_h_scale >= 1) {
				map5_h_scale = 1;
				step = 1;
			}
			break;
		case 1:
			t_screen.game_main.playSound(19);
			initDialog(6, 0, -80, 150, 150, Align.left);
			step = 2;
			break;
		case 2:
			map5_wait_t++;
			if (map5_wait_t > 160) {
				step = 3;
			}
			break;

		case 3:
			// Grows twice as fast, reaching full size in 25 frames while moving 20 right and 7 up
			// per frame.
			map5_b_scale += 0.04f;
			map5_b_x += 20;
			map5_b_y += 7;
			if (map5_b_scale >= 1) {
				map5_b_scale = 1;
				step = 4;
			}
			break;
		case 4:
			initDialog(7, 1, -280,
					10, 100,
					Align.left);
			step = 5;
			waitTime = 0;
			t_screen.game_main.playSound(21);
			break;
		// Steps 5 and 6 only wait, 81 and then 121 frames. Step 7 matches no case, so the scene
		// stays on its final frame.
		case 5:
			waitTime++;
			if (waitTime > 80) {
				step = 6;
				waitTime = 0;
			}
			break;
		case 6:
			waitTime++;
			if (waitTime > 120) {
				step = 7;
			}
			break;
		}
	}

	public void drawMap5() {
		batch.draw(ani_bg[ProgressManager._currentWorld], -400f,
				-240f);

		map5_h.setScale(map5_h_scale);
		// The origin is the region's top-right corner, so scaling shrinks and grows each sprite
		// toward that corner, not its centre.
		map5_h.setOrigin(
				ani[ProgressManager._currentWorld][0].getRegionWidth(),
				ani[ProgressManager._currentWorld][0].getRegionHeight());
		map5_h.setPosition(map5_h_x, map5_h_y);
		map5_h.draw(batch);

		map5_b.setScale(map5_b_scale);
		map5_b.setOrigin(
				ani[ProgressManager._currentWorld][1].getRegionWidth(),
				ani[ProgressManager._currentWorld][1].getRegionHeight());
		map5_b.setPosition(map5_b_x, map5_b_y);
		map5_b.draw(batch);
	}
}
