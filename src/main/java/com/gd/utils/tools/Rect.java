/*
 * Holds a box for hit tests and centre lookups; because the right and top edges are excluded, two
 * rectangles that share an edge never both contain a point on it.
 */
package com.gd.utils.tools;

/**
 * (x, y) is the bottom left corner, y pointing up. With x=100 and w=40, 100 to 139.99 is inside
 * and 140 is outside.
 */
public class Rect {
	float x, y, w, h;

	public Rect(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getCenterX() {
		return x + w / 2;
	}

	public float getCenterY() {
		return y + h / 2;
	}

	public boolean isContaining(float px, float py) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}
}
