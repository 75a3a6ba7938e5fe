/*
 * Finds shortest four-way paths on a grid. The constructor builds one node per cell through a
 * NodeFactory, in row order, and marks every cell walkable. setWalkable then blocks cells, and
 * findPath searches from start to goal and returns the Map's own node objects. Cells are numbered
 * y * cols + x throughout; for example, with 8 columns, (3, 2) is cell 19.
 */
package com.gd.utils.astar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A* over a grid of cols x rows cells, stepping to the four neighbours at cost 1 with the
 * Manhattan distance as the estimate. Cells are walkable until set otherwise.
 */
public class Map<T extends GameNode> {
	/**
	 * The four neighbours in the order up, down, left, right along y; on equal scores the cell
	 * added first is taken first.
	 */
	private static final int[] DX = { 0, 0, -1, 1 };
	private static final int[] DY = { -1, 1, 0, 0 };

	private int cols, rows;
	private List<T> nodes;
	private boolean[] walkable;

	public Map(int cols, int rows, NodeFactory<T> factory) {
		this.cols = cols;
		this.rows = rows;
		nodes = new ArrayList<T>(cols * rows);
		walkable = new boolean[cols * rows];
		for (int y = 0; y < rows; y++)
			for (int x = 0; x < cols; x++) {
				nodes.add(factory.createNode(x, y));
				walkable[y * cols + x] = true;
			}
	}

	public void setWalkable(int x, int y, boolean b) {
		walkable[y * cols + x] = b;
	}

	public boolean getWalkable(int x, int y) {
		return walkable[y * cols + x];
	}

	/**
	 * A shortest path from (x0,y0) to (x1,y1): the start is left out, the goal is the last node.
	 * Null when the goal cannot be reached.
	 */
	public List<T> findPath(int x0, int y0, int x1, int y1) {
		// Coordinates must lie inside the grid, since they become cell numbers unchecked.
		int start = y0 * cols + x0, goal = y1 * cols + x1;
		int[] g = new int[cols * rows];
		int[] from = new int[cols * rows];
		boolean[] closed = new boolean[cols * rows];
		List<Integer> open = new ArrayList<Integer>();
		// -1 marks a cell not yet reached; from[] is read only for cells that have been reached.
		for (int i = 0; i < g.length; i++)
			g[i] = -1;
		g[start] = 0;
		open.add(start);
		while (open.size() > 0) {
			// the open cell with the lowest cost plus estimate; the earliest one on a tie
			int best = 0;
			for (int i = 1; i < open.size(); i++)
				if (f(open.get(i), g, x1, y1) < f(open.get(best), g, x1, y1))
					best = i;
			int cur = open.remove(best);
			if (cur == goal) {
				List<T> path = new ArrayList<T>();
				// Walks from[] back from the goal to the start; when the start equals the goal,
				// the loop ends at once and the path is empty.
				for (int i = goal; i != start; i = from[i])
					path.add(nodes.get(i));
				Collections.reverse(path);
				return path;
			}
			closed[cur] = true;
			for (int d = 0; d < 4; d++) {
				int x = cur % cols + DX[d], y = cur / cols + DY[d];
				// Only neighbours are tested for walkability, so the start may be blocked, but a
				// goal other than the start must be walkable.
				if (x < 0 || y < 0 || x >= cols || y >= rows || !getWalkable(x, y))
					continue;
				int next = y * cols + x;
				// A cell is skipped when it is closed or already reached at no greater cost. A
				// cheaper route updates its cost and parent in place, and a newly reached cell
				// joins the open list.
				if (closed[next] || (g[next] >= 0 && g[next] <= g[cur] + 1))
					continue;
				if (g[next] < 0)
					open.add(next);
				g[next] = g[cur] + 1;
				from[next] = cur;
			}
		}
		return null;
	}

	private int f(int i, int[] g, int x1, int y1) {
		// For example, with 8 columns cell 19 is (3, 2), so with goal (5, 5) and g 4 this gives 4
		// + 2 + 3 = 9.
		return g[i] + Math.abs(i % cols - x1) + Math.abs(i / cols - y1);
	}
}
