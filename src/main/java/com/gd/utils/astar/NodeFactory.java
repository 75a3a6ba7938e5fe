/*
 * Lets Map build one node of the caller's type for each cell.
 */
package com.gd.utils.astar;

public interface NodeFactory<T extends GameNode> {
	T createNode(int x, int y);
}
