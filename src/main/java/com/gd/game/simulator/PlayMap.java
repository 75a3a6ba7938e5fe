/*
 * Builds a pathfinding grid from the simulator's PlayData and answers path queries on it. A
 * positive tile blocks its node, while zero or negative values, including FETCH_EXIT goals, are
 * walkable. mapData is a fresh copy, but goalsData shares the PlayData array. The grid takes (col,
 * row) while arrays are indexed [row][col]. setFetch and setWalkable change only this map, not
 * PlayData.
 */
package com.gd.game.simulator;

import com.gd.utils.astar.GameNode;
import com.gd.utils.astar.GameNodeFactory;
import com.gd.utils.astar.Map;

import java.util.List;

public class PlayMap {
	
	   public int[][] mapData;//地图布局阵列
	   public int[][] goalsData;//地图目标布局阵列
	 
	   private Map<GameNode> map;
	   private PlaySimulator simulator;
	   
	   public PlayMap(PlaySimulator simulator){
		     this.simulator=simulator;
		     populate();
	   }
	   public void update(float delta){
		   
	   }
	   
	   public void populate(){
		   PlayData playData=simulator.playData;//数据
		   mapData = new int[PlayData.TILE_MAX_ROWS][PlayData.TILE_MAX_COLS];
		   // Width (columns) comes before height (rows).
		   map = new Map<GameNode>(PlayData.TILE_MAX_COLS,PlayData.TILE_MAX_ROWS,new GameNodeFactory());//构建寻路地图
		   //生成地图布局数据
			for(int i=0;i<PlayData.TILE_MAX_ROWS;i++){
				for(int j=0;j<PlayData.TILE_MAX_COLS;j++){
					int value=playData.mapData[i][j];
					if(value>0){
						map.setWalkable(j,i,false);//设置节点不可走，障碍物
					}else{
						map.setWalkable(j,i,true);//设置节点可走
					}
					mapData[i][j]=value;
				}
			}
			goalsData=playData.goalsData;
			
	   }
	   
	   
	   /******************************************寻路搜索算法********************************************************************/
	   public List<GameNode> findShortestPathToGoals(int startx, int starty) {
			List<GameNode> shortestPath = null;
			for (int i = 0; i < goalsData.length; i++) {
				// Goals are stored as [row][col], so they are passed in swapped order as (x = col,
				// y = row).
				List<GameNode> currentPath = findPath(startx,starty, goalsData[i][1],goalsData[i][0]);
				if (currentPath == null || currentPath.size() == 0) {
					continue;
				} else {
					if (shortestPath == null) {
						shortestPath = currentPath;
					} else {
						// A strict less-than keeps the earlier goal on ties. The result stays null
						// when no goal is reachable or goalsData is empty.
						if (currentPath.size() < shortestPath.size()) {
							shortestPath = currentPath;
						}
					}
				}
			}
			return shortestPath;
		}
		private List<GameNode> findPath( int oldX, int oldY, int newX, int newY) {
			// Starting on the goal cell throws, so a caller must not search from a cell that is
			// itself a goal.
			if ((oldX == newX) && (oldY == newY)) {
				throw new Error("\ufffd\ufffd\ufffd\u0634\ufffd\ufffd\ufffd!!");
			}	
			return map.findPath(oldX, oldY, newX, newY);//寻路
		}
		
		
		/**
		 * Only empty (0) cells accept a fetch: it becomes FETCH_ID and is blocked for pathfinding.
		 * Obstacles and goal cells (-1) return false.
		 */
		public boolean setFetch(int col,int row){
			if(mapData[row][col]==0){
			   mapData[row][col] =PlayData.FETCH_ID;
		       map.setWalkable(col, row, false);
		       return true;
			}
			return false;
		}
		public boolean  getWalkable(int col,int row){
			return map.getWalkable(col, row);
		}
		public void  setWalkable(int col,int row,boolean canWalk){
		    map.setWalkable(col, row, canWalk);
		}

}
