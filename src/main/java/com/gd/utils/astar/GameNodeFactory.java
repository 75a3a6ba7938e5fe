/*
 * Makes plain GameNode cells for a Map, one per grid position.
 */
package com.gd.utils.astar;

public class GameNodeFactory implements NodeFactory<GameNode> {
	public GameNode createNode(int x, int y) {
		return new GameNode(x, y);
	}
}
