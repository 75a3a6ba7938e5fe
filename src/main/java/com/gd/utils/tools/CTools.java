/*
 * Text and number helpers whose GlyphLayout and typing count point are static and shared by every
 * caller. initPointString() must run before a new text starts typing, or the new text carries on
 * from the old count.
 */
package com.gd.utils.tools;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

public class CTools {
	// Typing effect: how many characters show; each draw shows one more.
	static int point;
	static GlyphLayout layout = new GlyphLayout();

	/**
	 * Both ends are included: random(10, 50) can give 10 and 50.
	 */
	public static int random(int min, int max) {
		return MathUtils.random(min, max);
	}

	public static void initPointString() {
		point = 0;
	}

	/**
	 * Breaks the text into lines no wider than width in this font, at spaces, joined by '\n'. A
	 * word wider than width keeps a line of its own.
	 */
	public static String parseStr(String text, float width, BitmapFont font) {
		StringBuilder sb = new StringBuilder();
		String line = "";
		for (String word : text.split(" ")) {
			String s = line.length() == 0 ? word : line + " " + word;
			layout.setText(font, s);
			// With width 100, if "go home" measures 110, then "go" is written out with '\n' and
			// "home" starts the next line.
			if (layout.width > width && line.length() > 0) {
				sb.append(line).append('\n');
				s = word;
			}
			line = s;
		}
		return sb.append(line).toString();
	}

	/**
	 * Shows one more character on every call, from the top left at (x, y), until the whole text
	 * shows.
	 */
	public static void drawPointString(SpriteBatch batch, String text, BitmapFont font, float x,
			float y, float width, int align) {
		if (point < text.length()) {
			point++;
		}
		// The end index point limits the drawn characters, and wrap is false, so lines break only
		// at the text's own '\n'.
		font.draw(batch, text, x, y, 0, point, width, align, false);
	}
}
