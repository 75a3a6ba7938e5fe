/*
 * Loads one level from the internal asset "dat/level_N". The first line is a space-separated
 * configuration whose fourth field is the trap count. Ten lines of 15 integers follow and form the
 * tile grid. Then come one line of role triples (type, row, col) and one line of goal pairs (row,
 * col). Rows given in role and goal lines are flipped so row 0 is the bottom, and every goal cell
 * is overwritten with FETCH_EXIT. Any exception is printed and swallowed, which can leave
 * rolesData or goalsData null.
 */
package com.gd.game.simulator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PlayData {
	/**
	 * Pixel size of one grid cell; 15 columns by 10 rows of 48 pixels give 720 by 480.
	 */
	public static final int TILE_SIZE = 48;

	public static final int TILE_MAX_ROWS = 10;
	public static final int TILE_MAX_COLS = 15;

	public static final int FETCH_ID = 15;
	public static final int FETCH_EXIT = -1;
    public static final int ROLE = -2;
	
	public int[][] mapData;
	public int[][] rolesData;
	public int[][] goalsData;
	public int trapNum;
	
    public PlayData(int play_stage) {
    	mapData =new int[TILE_MAX_ROWS][TILE_MAX_COLS];
    	FileHandle file=Gdx.files.internal("dat/level_"+play_stage);
		ReadFormFile(file);
	}
    public void ReadFormFile(FileHandle fileHandle) {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(fileHandle.read()))) {
		   String line = br.readLine();	

		   String[] config = line.split(" ");
           trapNum = Integer.parseInt(config[3]);

		   for (int i = 0; i < TILE_MAX_ROWS; i++) {
			   line = br.readLine();
			   String[] numbers = line.split(" ");
			   for (int j = 0; j < TILE_MAX_COLS; j++) {
				   mapData[i][j] = Integer.parseInt(numbers[j]);
			   }
		   }
		   
		   line = br.readLine();
		   String[] roleNumbers = line.split(" ");		
		   // Integer division drops trailing tokens; for example, 7 numbers yield 2 roles.
		   rolesData = new int [roleNumbers.length/3][];
		   for (int i = 0; i < rolesData.length; i++) {
			   rolesData[i] = new int[3];
			   rolesData[i][0] = Integer.parseInt(roleNumbers[i*3]);//type
			   // Flips the row so row 0 is the bottom; file row 0 becomes row 9.
			   rolesData[i][1] = TILE_MAX_ROWS-1 - Integer.parseInt(roleNumbers[i*3+1]);//row
			   rolesData[i][2] = Integer.parseInt(roleNumbers[i*3+2]);//col
		   }
		   
		   line = br.readLine();
		   String[] goalNumbers = line.split(" ");
		   goalsData = new int[goalNumbers.length/2][];
		   for(int i=0;i<goalsData.length;i++){
			   goalsData[i]=new int[2];
		   	   goalsData[i][0] = TILE_MAX_ROWS-1 - Integer.parseInt(goalNumbers[i*2]);//row
			   goalsData[i][1] = Integer.parseInt(goalNumbers[i*2+1]);//col			   
			   // Runs after the grid is read, so a goal replaces whatever tile value the grid held
			   // there.
			   mapData[goalsData[i][0]][goalsData[i][1]] = FETCH_EXIT;//设置成死亡区域
		   }
		}catch(Exception e){e.printStackTrace();}
	}
    	
}
