/*
 * A grid cell holding its column x and row y, fixed at creation; Map keeps one per cell.
 */
package com.gd.utils.astar;

/**
 * One cell of the pathfinding map, at column x and row y.
 */
public class GameNode {
	private int x, y;

	public GameNode(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getxPosition() {
		return x;
	}

	public int getyPosition() {
		return y;
	}
}
