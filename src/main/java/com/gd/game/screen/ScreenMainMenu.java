/*
 * Builds the main menu from a menu atlas as a ButtonDataGroup of nine buttons, plus a gift/shop
 * panel controlled by the isShowGift flag. Each handler checks that flag first: while the panel is
 * open the menu buttons ignore input, and only the confirm and cancel buttons respond.
 * Shop.payIndex decides what confirming does; the value 100 marks the free gift, which stays
 * offered until Pay.isGetFree is set and saved. Each frame, draw paints the background, a
 * three-frame gift animation, the menu buttons and, when the panel is open, the shop on top.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.gd.game.CrazyThief;
import com.gd.game.Pay;
import com.gd.utils.ActionButtonData;
import com.gd.utils.ButtonData;
import com.gd.utils.ButtonData.ButtonEventAdapter;
import com.gd.utils.ButtonDataGroup;
import com.gd.utils.screen.ScreenAdpter;

public class ScreenMainMenu extends ScreenAdpter<CrazyThief> {
	private static final int BUTTON_SPAN = 5;
	private TextureRegion b_start_bg;
	private TextureRegion img_bg;
	private TextureRegion img_title;
	private TextureAtlas textureAtlas;
	/**
	 * Entries follow the order in which buttons are added to buttonsData, and drawButtons pairs
	 * them by index.
	 */
	private Array<TextureRegion[]> buttonsTex;// 0：开始，1：帮助，2：关于。3:声音，4：退出
	private ButtonDataGroup buttonDataGroup;
	private InputMultiplexer inputMulti;
	/**
	 * These constants are indices into buttonsData, matching the order in which the constructor
	 * adds the buttons.
	 */
	public static final int BTN_BEGIN = 0, BTN_HELP = 1, BTN_ABOUT = 2,
			BTN_MUSCI = 3, BTN_QUIT = 4;
	/**
	 * Frame counter for the gift animation; draw keeps it between 0 and 30.
	 */
	int gift_time = 0;
	Shop shop = null;
	/** 礼物动态图图集 */
	TextureRegion gift_0, gift_1, gift_2;
	Texture tgift_0, tgift_1, tgift_2;

	@SuppressWarnings("unchecked")
	public ScreenMainMenu(CrazyThief main) {
		super(main);
		this.textureAtlas = game_main.getResourceManager().assetManager.get(
				"tex/mainmenu.atlas");
		TextureRegion b_start_1 = textureAtlas.findRegion("start_bg");

		TextureRegion b_help_1 = textureAtlas.findRegion("help_r");
		TextureRegion b_about_1 = textureAtlas.findRegion("about_r");
		TextureRegion b_sound_open = textureAtlas.findRegion("sound_open");
		TextureRegion b_sound_close = textureAtlas.findRegion("sound_close");
		TextureRegion b_close_1 = textureAtlas.findRegion("close_r");

		gift_0 = textureAtlas.findRegion("ggift_a");
		gift_1 = textureAtlas.findRegion("ggift_b");
		gift_2 = textureAtlas.findRegion("ggift_c");
		TextureRegion b_gift = textureAtlas.findRegion("gift");
		textureAtlas.findRegion("zhangdan");
		tgift_0 = game_main.getResourceManager().assetManager.get(
				"tex/sms/tgift_a.png");
		tgift_1 = game_main.getResourceManager().assetManager.get(
				"tex/sms/tgift_b.png");
		tgift_2 = game_main.getResourceManager().assetManager.get(
				"tex/sms/tgift_c.png");

		shop = new Shop(game_main);

		// While the free gift is unclaimed, the menu opens with the panel already showing the free
		// offer (payIndex 100).
		if (!Pay.isGetFree) {
			isShowGift = true;
			Shop.payIndex = 100;
		} else {
			isShowGift = false;
		}

		buttonsTex = new Array<TextureRegion[]>(10);
		buttonsTex.add(new TextureRegion[] { b_start_1 });
		buttonsTex.add(new TextureRegion[] { b_help_1 });
		buttonsTex.add(new TextureRegion[] { b_about_1 });
		buttonsTex.add(new TextureRegion[] { b_sound_open, b_sound_close });
		buttonsTex.add(new TextureRegion[] { b_close_1 });
		buttonsTex.add(new TextureRegion[] { b_gift });
		buttonsTex.add(new TextureRegion[] { b_gift });
		buttonsTex.add(new TextureRegion[] { gift_0 });
		buttonsTex.add(new TextureRegion[] { b_start_1 });
		// keyDown exits on Back only while the panel is closed; it always returns false.
		buttonDataGroup = new ButtonDataGroup(camera, 10) {
			@Override
			public boolean keyDown(int keycode) {
				// 如果处于礼品窗口的时候是不能响应返回键的
				if (keycode == Input.Keys.BACK && !isShowGift) {
					game_main.exit();
				}
				return false;
			}

		};
		// The top-left corner of the 800x480 view centred on the origin; button centres are
		// measured from it.
		float x = -400;
		float y = 240;
		// The last constructor argument and the trailing byte on the music button go to
		// ActionButtonData; drawButtons reads type 2 as a toggle.
		ActionButtonData b_start = new ActionButtonData(
				0, -190, b_start_1.getRegionWidth(),
				b_start_1.getRegionHeight(), new ButtonEventAdapter() {
					@Override
					public boolean end(Object target) {
						if (isShowGift) {
							return false;
						}

						gotoScreen(game_main.screenChooseStage);

						return true;
					}

					@Override
					public boolean down(Object target) {
						if (isShowGift) {
							return false;
						}

						game_main.playSound(0);
						return super.down(target);
					}

				}, false);
		buttonDataGroup.buttonsData.add(b_start);

		// The left edge sits on the screen edge, and the centre y of 240 - h/2 - 80 puts the top
		// edge 80 units below the screen top.
		ActionButtonData b_help = new ActionButtonData(
				x + b_help_1.getRegionWidth() / 2f, y
						- b_help_1.getRegionHeight() / 2f - 80,
				b_help_1.getRegionWidth(), b_help_1.getRegionHeight(),
				new ButtonEventAdapter() {
					@Override
					public boolean end(Object target) {
						if (isShowGift) {
							return false;
						}

						gotoScreen(game_main.screenHelp);
						return super.end(target);
					}

					@Override
					public boolean down(Object target) {
						if (isShowGift) {
							return false;
						}

						game_main.playSound(0);
						return super.down(target);
					}

				}, false);
		buttonDataGroup.buttonsData.add(b_help);

		// Sits flush in the top-left corner.
		ActionButtonData b_about = new ActionButtonData(
				x + b_about_1.getRegionWidth() / 2f, y
						- b_about_1.getRegionHeight() / 2f,
				b_about_1.getRegionWidth(), b_about_1.getRegionHeight(),
				new ButtonEventAdapter() {
					@Override
					public boolean end(Object target) {
						if (isShowGift) {
							return false;
						}
						gotoScreen(game_main.screenAbout);

						return super.end(target);
					}

					@Override
					public boolean down(Object target) {
						if (isShowGift) {
							return false;
						}

						game_main.playSound(0);
						return super.down(target);
					}

				}, false);
		buttonDataGroup.buttonsData.add(b_about);

		// Takes both the open and closed sizes, and type 2, so drawButtons picks its image from
		// getToggle().
		ActionButtonData b_musci = new ActionButtonData(
				x + b_sound_open.getRegionWidth() / 2f, y
						- b_sound_open.getRegionHeight() / 2f - 160,
				b_sound_open.getRegionWidth(), b_sound_open.getRegionHeight(),
				b_sound_close.getRegionWidth(), b_sound_close.getRegionHeight(),
				new ButtonEventAdapter() {
					@Override
					public boolean end(Object target) {
						if (isShowGift) {
							return false;
						}

						game_main.toggleMusic();
						return true;
					}

					@Override
					public boolean down(Object target) {
						if (isShowGift) {
							return false;
						}

						game_main.playSound(0);
						return super.down(target);
					}

				}, false, (byte) 2);
		buttonDataGroup.buttonsData.add(b_musci);
		// y = 240 - 480 + h/2 = -240 + h/2, so the bottom edge rests on the screen bottom.
		ActionButtonData b_quit = new ActionButtonData(x
				+ b_close_1.getRegionWidth() / 2f, y
				- 480 + b_close_1.getRegionHeight() / 2f,
				b_close_1.getRegionWidth(), b_close_1.getRegionHeight(),
				new ButtonEventAdapter() {
					@Override
					public boolean end(Object target) {
						if (isShowGift) {
							return false;
						}

						game_main.exit();
						return super.end(target);
					}

					@Override
					public boolean down(Object target) {
						if (isShowGift) {
							return false;
						}

						game_main.playSound(0);
						return super.down(target);
					}

				}, false);
		buttonDataGroup.buttonsData.add(b_quit);

		// 道具
		ActionButtonData b_item = new ActionButtonData(
				x + 800 - b_gift.getRegionWidth() / 2f, 0,
				b_gift.getRegionWidth(), b_gift.getRegionHeight(),
				new ButtonEventAdapter() {
					@Override
					public boolean end(Object target) {
						if (isShowGift) {
							return false;
						}

						Shop.payIndex = Shop.Index_ganen;
						isShowGift = true;
						return super.end(target);
					}

					@Override
					public boolean down(Object target) {

						if (isShowGift) {
							return false;
						}

						game_main.playSound(0);
						return super.down(target);
					}

				}, false);
		buttonDataGroup.buttonsData.add(b_item);

		// 装备道具
		ActionButtonData b_g1 = new ActionButtonData(
				x + 800 - b_gift.getRegionWidth() / 2f, -y
						+ b_gift.getRegionHeight() / 2f, b_gift.getRegionWidth(),
				b_gift.getRegionHeight(), new ButtonEventAdapter() {
					@Override
					public boolean end(Object target) {
						if (isShowGift) {
							return false;
						}

						Shop.payIndex = Shop.Index_tehui;
						isShowGift = true;
						return super.end(target);
					}

					@Override
					public boolean down(Object target) {

						if (isShowGift) {
							return false;
						}

						game_main.playSound(0);
						return super.down(target);
					}

				}, false);
		buttonDataGroup.buttonsData.add(b_g1);

		// 确定购买
		ActionButtonData b_sureToPay = new ActionButtonData(
				0, -100, b_start_1.getRegionWidth(),
				b_start_1.getRegionHeight(), new ButtonEventAdapter() {
					@Override
					public boolean end(Object target) {
						if (!isShowGift) {
							return false;
						}

						// 道具购买
						if (Shop.payIndex == Shop.Index_ganen) {
							((CrazyThief) game_main).mPay.pay((byte) 1);
						} else if (Shop.payIndex == Shop.Index_tehui) {
							// 装备购买
							((CrazyThief) game_main).mPay.pay((byte) 0);
						} else
							// 免费领取
							if (Shop.payIndex == 100) {
								isShowGift = false;
								Pay.addKeyNum(3);
								Pay.addTrapNum(3);
								Pay.isGetFree = true;
								Pay.save();
							}

						return super.end(target);
					}

					@Override
					public boolean down(Object target) {

						if (!isShowGift) {
							return false;
						}

						game_main.playSound(0);
						return super.down(target);
					}

				}, false);
		buttonDataGroup.buttonsData.add(b_sureToPay);

		// 退出购买
		ActionButtonData b_notoPay = new ActionButtonData(shop.backArea[0],
				shop.backArea[1], shop.backArea[2], shop.backArea[3],
				new ButtonEventAdapter() {
					@Override
					public boolean end(Object target) {

						// 免费领取时不能关闭礼物窗口
						if (isShowGift) {
							if (Shop.payIndex != 100) {
								isShowGift = false;
							}
						} else {
							return false;
						}

						return super.end(target);
					}

					@Override
					public boolean down(Object target) {
						// 免费的话不能有点击声音
						if (isShowGift) {
							if (Shop.payIndex != 100) {
								game_main.playSound(0);
							}
						} else {
							return false;
						}

						return super.down(target);
					}

				}, false);
		buttonDataGroup.buttonsData.add(b_notoPay);
		// All menu input goes through the button group, which also receives keyDown.
		inputMulti = new InputMultiplexer(buttonDataGroup);
	}

	@Override
	public void show() {
		super.show();
		this.img_bg = new TextureRegion(game_main
				.setGameBackground("tex/bg/tex_mainmenu_bg_s.png"),
				800, 480);
		game_main.playMusic("audio/mainmenu.ogg");
		// Runs on every show, so the toggle image matches the current music state even if it
		// changed elsewhere.
		buttonDataGroup.buttonsData.get(BTN_MUSCI).setToggle(
				game_main.isMusic());
		super.show();
	}

	/** 是否显示礼物内容 */
	boolean isShowGift;

	@Override
	public void produce() {
		Gdx.input.setInputProcessor(inputMulti);
	}

	@Override
	public void update(float delta) {
		buttonDataGroup.update(delta);
	}

	@Override
	public void draw(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(img_bg, -img_bg.getRegionWidth() / 2,
				-img_bg.getRegionHeight() / 2);
		// Advances once per draw call, so the animation speed follows the frame rate. The counter
		// cycles through 0 to 30: 0–9 shows gift_0, 10–19 gift_1 and 20–30 gift_2, a cycle of 31
		// frames.
		gift_time++;

		if (gift_time > 30) {
			gift_time = 0;
		}

		if (gift_time >= 20) {
			// Each frame is x-aligned with gift_0's width so the images line up. The matching
			// tgift image is drawn 20 units further left, at the screen bottom.
			batch.draw(gift_2, 400 - gift_0.getRegionWidth(),
					-gift_2.getRegionHeight() / 2);
			batch.draw(tgift_2,
					400 - gift_0.getRegionWidth() - 20, -240);
		} else if (gift_time >= 10) {
			batch.draw(gift_1, 400 - gift_0.getRegionWidth(),
					-gift_1.getRegionHeight() / 2);
			batch.draw(tgift_1,
					400 - gift_0.getRegionWidth() - 20, -240);
		} else {
			batch.draw(gift_0, 400 - gift_0.getRegionWidth(),
					-gift_0.getRegionHeight() / 2);
			batch.draw(tgift_0,
					400 - gift_0.getRegionWidth() - 20, -240);
		}

		drawButtons(batch);
		// Drawn after the buttons, so the panel covers them.
		if (isShowGift) {
			shop.draw(batch);
		}

		batch.end();
	}

	public void drawBG(SpriteBatch batch) {
		batch.disableBlending();
		batch.draw(img_bg, -img_bg.getRegionWidth() / 2,
				-img_bg.getRegionHeight() / 2);
	}

	public void drawTitle(SpriteBatch batch) {
		batch.enableBlending();
		batch.draw(img_title, -img_title.getRegionWidth() / 2, 240
				- img_title.getRegionHeight());

	}

	public void drawButtons(SpriteBatch batch) {
		TextureRegion buttonTex = null;
		Array<ButtonData> buttonsData = buttonDataGroup.buttonsData;

		// Stops two short of the end, so the confirm and cancel buttons are not drawn here.
		for (int i = 0; i < buttonsData.size - 2; i++) {

			ActionButtonData buttonData = (ActionButtonData) buttonsData.get(i);

			// While the panel is open, each button is drawn at its full width and height.
			if (isShowGift) {
				if (buttonsTex.get(i).length == 1)// 只有一张图片时，直接画
				{
					buttonTex = buttonsTex.get(i)[0];
				} else if (buttonData.type == 2)// 如果是toggle
				{
					buttonTex = buttonsTex.get(i)[buttonData.getToggle() ? 1 : 0];
				} else
					// 并且图片数量大于1
				{
					buttonTex = buttonsTex.get(i)[buttonData.yar_isPress ? 1
							: 0];
				}
				batch.draw(buttonTex, buttonData.x - buttonData.w / 2,
						buttonData.y - buttonData.h / 2);
			} else {
				if (buttonsTex.get(i).length == 1)// 只有一张图片时，直接画
				{
					buttonTex = buttonsTex.get(i)[0];
					// Moves V2 so the region shows h - curValue*14 pixels of height. For example,
					// h = 60 and curValue = 2 show 32 pixels, converted to texture units by
					// dividing by the texture height.
					buttonTex.setV2(buttonTex.getV()
							+ (buttonData.h - buttonData.curValue * 14)
							/ buttonTex.getTexture().getHeight());
				} else if (buttonData.type == 2)// 如果是toggle
				{
					buttonTex = buttonsTex.get(i)[buttonData.getToggle() ? 1 : 0];
					buttonTex.setV2(buttonTex.getV()
							+ (buttonData.h - buttonData.curValue * 14)
							/ buttonTex.getTexture().getHeight());
				} else
					// 并且图片数量大于1
				{
					buttonTex = buttonsTex.get(i)[buttonData.yar_isPress ? 1
							: 0];
				}
				// Pressed buttons are offset by their w1/h1 size rather than w/h.
				if (buttonData.yar_isPress) {
					batch.draw(buttonTex, buttonData.x - buttonData.w1 / 2,
							buttonData.y - buttonData.h1 / 2);
				} else {
					batch.draw(buttonTex, buttonData.x - buttonData.w / 2,
							buttonData.y - buttonData.h / 2);
				}
			}
		}
	}

}
