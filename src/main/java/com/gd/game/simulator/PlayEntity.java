/*
 * Plain holder of an entity's position, scale and grid cell.
 */
package com.gd.game.simulator;

public class PlayEntity{
	public boolean visible;
	
	//坐标与缩放系数
	public float x,y;
	public float scale;
	//X、Y轴上的缩放系数
	public float scalex, scaley;
	//记录阵列中的位置
	public int row,col;
	
}
