/*
 * Checks A* on a 15 by 10 grid with four-way moves. A path's size counts the goal but not the
 * start, every step moves one cell onto a walkable one, and a closed wall gives no path.
 */
package com.gd.utils.astar;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class MapTest {
	@Test
	public void shortestFourNeighbourPathAroundBlockedCells() {
		Map<GameNode> map = new Map<GameNode>(15, 10, new GameNodeFactory());
		// (0,0) to (4,3) takes 4 + 3 = 7 steps.
		assertEquals(7, map.findPath(0, 0, 4, 3).size());
		// a wall down column 2 with one gap, at row 5
		for (int y = 0; y < 10; y++)
			map.setWalkable(2, y, y == 5);
		List<GameNode> path = map.findPath(0, 0, 4, 0);
		// Through the gap at (2,5): 4 steps across plus 5 down and 5 back up gives 14.
		assertEquals(14, path.size());
		int x = 0, y = 0;
		for (GameNode n : path) {
			assertEquals(1, Math.abs(n.getxPosition() - x) + Math.abs(n.getyPosition() - y));
			x = n.getxPosition();
			y = n.getyPosition();
			assertTrue(map.getWalkable(x, y));
		}
		assertArrayEquals(new int[] { 4, 0 }, new int[] { x, y });
		map.setWalkable(2, 5, false);
		path = map.findPath(0, 0, 4, 0);
		assertTrue(path == null || path.isEmpty());
	}
}
