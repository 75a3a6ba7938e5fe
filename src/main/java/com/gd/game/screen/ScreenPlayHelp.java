/*
 * A help-tip overlay over gameplay: a background, a title, one picture picked by help_index and a
 * close button that hides the overlay. Its textures come from the asset manager when the object is
 * built, so those assets must already be loaded. ScreenPlay calls show(int) to choose the picture.
 * produce gives input only to the button group, and draw fades everything by action_value.
 */
package com.gd.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.gd.utils.ActionButtonData;
import com.gd.utils.ButtonData;
import com.gd.utils.ButtonDataGroup;
import com.gd.utils.screen.ScreenSubAdpter;

public class ScreenPlayHelp extends ScreenSubAdpter<ScreenPlay> {
	public TextureAtlas			atlas			= parent.game_main.getResourceManager().assetManager.get("tex/help.atlas");
	TextureRegion				helpTitle		= atlas.findRegion("help");
	/**
	 * The pictures are in atlas order, and help_index indexes this array, so it must be below its
	 * size.
	 */
	public Array<TextureAtlas.AtlasRegion>	help_pieces		= atlas.findRegions("help_pic");
	public TextureRegion		tex_btn_back	= atlas.findRegion("back");

	Texture						help_bg			= parent.game_main.getResourceManager().assetManager.get("tex/help_bg.png");
	public TextureRegion		tex_bg;
	public BitmapFont			help_font;

	public ButtonDataGroup		btns_group		= new ButtonDataGroup(camera, 1);
	public ActionButtonData		btn_close;
	public int					help_index;

	public ScreenPlayHelp(ScreenPlay parent) {
		super(parent);

		float w = tex_btn_back.getRegionWidth();
		float h = tex_btn_back.getRegionHeight();
		// Button x and y are centre points, because drawButton subtracts half the size. With a
		// 400x300 background and a 100x50 button, the centre lands at (150, 125), toward the upper
		// right of the panel.
		btns_group.buttonsData.add(btn_close = (new ActionButtonData((help_bg.getWidth() - w) / 2, (help_bg.getHeight() - h) / 2, w, h, new ButtonData.ButtonEventAdapter() {
			@Override
			public boolean end(Object e) {
				ScreenPlayHelp.this.hide();
				return true;
			}
		}, false)));

	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * The index is stored before show, so the first draw already uses the right picture.
	 */
	public void show(int help_index) {
		this.help_index = help_index;
		show();
	}

	@Override
	public void update(float delta) {
		btns_group.update(delta);
		super.update(delta);
	}

	@Override
	public void produce() {
		// Only the button group receives input while this overlay is active, so keys such as BACK
		// are not handled here.
		Gdx.input.setInputProcessor(btns_group);
	}

	@Override
	public void draw(float delta) {
		batch.begin();
		// Alpha follows action_value, so the whole panel fades in and out together.
		batch.setColor(1, 1, 1, action_value);
		drawHelp(help_index, 0, 0, 1);
		drawButton();
		batch.setColor(1, 1, 1, 1);
		batch.end();
	}

	public void drawButton() {
		// Pressing grows the button by up to 20 percent around its centre. A curValue of 1 turns a
		// 100x50 button into 120x60.
		float action_value = btn_close.curValue * 0.2f + 1;
		float action_w = btn_close.w * action_value;
		float action_h = btn_close.h * action_value;
		float action_x = btn_close.x - action_w / 2;
		float action_y = btn_close.y - action_h / 2;
		batch.draw(tex_btn_back, action_x, action_y, action_w, action_h);
	}

	public void drawHelp(int index, float x, float y, float value) {
		// value scales every part of the panel, and draw passes 1 with no offset.
		float w = help_bg.getWidth() * value;
		float h = help_bg.getHeight() * value;
		batch.draw(help_bg, -w / 2 + x, -h / 2 + y, w, h);

		w = helpTitle.getRegionWidth() * value;
		h = helpTitle.getRegionHeight() * value;
		// The title's top edge sits 20 pixels below the background's top, scaled by value.
		batch.draw(helpTitle, -w / 2 + x, (help_bg.getHeight() / 2 - 20) * value - h + y, w, h);
		TextureRegion pic = help_pieces.get(index);
		w = pic.getRegionWidth() * value;
		h = pic.getRegionHeight() * value;
		// The picture is centred vertically on the origin, and only x shifts it.
		batch.draw(pic, -w / 2 + x, -(pic.getRegionHeight() / 2) * value, w, h);

	}
}
