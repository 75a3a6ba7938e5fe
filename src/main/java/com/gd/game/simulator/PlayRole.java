/*
 * Holds one role's grid cell, pixel position, animation and expression bubble. Positions are cell
 * times 48 pixels, with y growing upward. update advances a timer per animation: RUN slides
 * between the current and next cell over 0.7 s, then switches to nextAction, fires the AnimEndRun
 * callback and commits the cell. WIN hides the role when it ends, and LOSE sets dead. moveTo
 * starts a one-cell move, and resetStep refills the per-turn step budget unless a trap holds the
 * role. initBQ starts an expression with a type-specific sound, drawBq animates its scale each
 * frame, and updateBq counts down its display.
 */
package com.gd.game.simulator;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.gd.game.renderer.PlayRender;

public class PlayRole{
	
	public static final int WIDTH=800;
	public static final int HEIGHT=480;
	
    public static final int DIRNUM = 4;	//角色行为数	
	public static final int DOWN = 1;
	public static final int UP = 0;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	public static final int ANIM_IDLE = 0; 	//默认状态
	public static final int ANIM_RUN = 1; 	//行走
	public static final int ANIM_WIN = 2;//移开冲击下
	public static final int ANIM_LOSE = 3; //绊倒倒下
	
	//表情
	public static final int YAR_BQ_SAD = 1;
	public static final int YAR_BQ_SNEER = 3;
	public static final int YAR_BQ_ANGER = 0;
	public static final int YAR_BQ_HAPPY = 2;
	//types
	public static final int TYPE_SLOW = 0;
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_FAST = 2;
	/**
	 * Expression bubble state shared by initBQ, drawBq and updateBq.
	 */
	boolean yar_showBQ=false;//表情显示
	int yar_bqIndex=-1;
	int bq_time=0;
	int showTime;
	PlaySimulator simulator;
	public void setSimulator(PlaySimulator simulator){
		this.simulator=simulator;
	}
	float sclaeIndex;
	boolean tempDes;
	boolean tempAdd;
	float ba_a;
	boolean isScale;
	float dMaxSc;
	int bq_waitTime;
	boolean bq_isWait;
	
	public int anim;
	public int dir;
	
	public int col, row;
	public int col_next, row_next;
	public int type;
	public int id;
	
	public float x, y;
	public float anim_time;
	private float step_duration;
	private float win_duration, lose_duration;
	
	public boolean visible;
	public boolean dead;
	public int nextAction;
	public int step;//下一步移动的步数
	/**
	 * Number of step refills still blocked by a trap.
	 */
	private int trapStop;
	private AnimEndRun animEndRun;//动画播放完毕后的回调动作
	
	public PlayRole(int id, int type, int row, int col){
		this.id = id;
		this.type = type;
		this.row=row;
		this.col=col;
		this.row_next=row;
		this.col_next=col;
		x=col*PlayData.TILE_SIZE;
		y=row*PlayData.TILE_SIZE;
		anim = ANIM_IDLE;  
		dir = DOWN;
		anim_time=0;
		step_duration = 0.7f;
		// Frame count times 1/12 s; for example, 24 frames last 2 s.
		win_duration =  PlayRender.WIN_TOTAL_FRAME[type] * 0.083333333f;
		lose_duration =PlayRender.LOSE_TOTAL_FRAME[type] * 0.083333333f;
		visible=true;
		dead=false;
		step=0;
		trapStop=0;
	}
	public void update(float delta){
		if(!visible){
			return ;
		}
		anim_time += delta;
		
		switch (anim) {
		case ANIM_RUN:
			// At anim_time 0.35 the rate is 0.5, so x is 24 pixels past the old cell. The rate can
			// slightly exceed 1 on the last frame until the snap below.
			float rate = anim_time / step_duration;
			x = col*PlayData.TILE_SIZE+(col_next-col)*PlayData.TILE_SIZE*rate;
			y = row*PlayData.TILE_SIZE+(row_next-row)*PlayData.TILE_SIZE*rate;
			if (anim_time > step_duration) {
				// The callback (type ANIM_RUN) runs after anim_time resets but while col/row still
				// hold the old cell and col_next the new one.
				change2anim(nextAction);
				animEndRun.run(this, ANIM_RUN);
				col = col_next;
				row = row_next;
				//纠正位置
				x=col*PlayData.TILE_SIZE;
				y=row*PlayData.TILE_SIZE;
			}
			break;
		case ANIM_WIN:
			// After the win animation the callback gets type ANIM_WIN and the role hides, which
			// stops later updates.
			if (anim_time >= win_duration) {  
				animEndRun.run(this, ANIM_WIN);
				visible=false;
			}
			break;
		case ANIM_LOSE:
			if (anim_time >= lose_duration) {
				// The role stays visible; dead remains true until change2anim clears it.
				dead=true;
			}
			break;
		default:
			break;
		}
		
	}
	
	public PlayRole setAnimEndRun(AnimEndRun run){
		animEndRun=run;
		return this;
	}
	
	/**
	 * Every change revives the role and restarts its timer. WIN also zeroes the step budget.
	 */
	public void change2anim(int anim){
		if(anim==PlayRole.ANIM_WIN){
			step=0;
		}
		dead = false;
		this.anim = anim;
		anim_time=0;
	}
	
	/**
	 * A fast role (type 2) gets 3 steps and a slow one (type 0) gets 1. A trapped role spends one
	 * call on decrementing trapStop instead.
	 */
	public void resetStep() {
		if (!dead) {
			if (trapStop > 0) {
				trapStop--;
			} else {
				step = type + 1;
			}
		}

	}
	
	/**
	 * The target must be exactly one cell from (col, row) along one axis. A zero move throws,
	 * because the row difference is 0.
	 */
	public void moveTo( int col, int row, int pathLength){
		  this.col_next = col;   
	      this.row_next = row;
	      
	      if(this.col==col){
	    	  if((this.row-row)==1){
	    		  dir=UP;
	    	  }else if((this.row-row)==-1){
	    		  dir=DOWN;
	    	  }else{
	    		  throw new Error("role walk wrong way!");
	    	  }
	      }else if(this.row==row){
	    	  if((this.col-col)==1){
	    		  dir=LEFT;
	    	  }else if((this.col-col)==-1){
	    		  dir=RIGHT;
	    	  }else{
	    		  throw new Error("role walk wrong way!");
	    	  }
	      }
	      change2anim(ANIM_RUN); 
	      // pathLength 1 makes the role play WIN right after arriving. Length 2 shows a happy face
	      // one step early.
	      nextAction = (pathLength == 1 ? ANIM_WIN : ANIM_IDLE);
	      if(pathLength==2){
	      		initBQ(YAR_BQ_HAPPY);
	      }
	}
	
	/**
	 * Empties this turn's steps and blocks the next refill in resetStep, so the role loses one
	 * turn.
	 */
	public void inTrap() {
		trapStop = 1;
		step = 0;
	}

	public boolean isTrap() {
		if (trapStop > 0) {
			return true;
		}
		return false;
	}
	/**
	 * A new expression starts only when none is showing or the current one is SNEER; any other
	 * expression cannot be interrupted.
	 */
	public void initBQ(int bqIndex){
		if(!yar_showBQ|| yar_bqIndex==YAR_BQ_SNEER){
			yar_showBQ=true;
			yar_bqIndex=bqIndex;
			sclaeIndex=0;
			tempDes=false;
			tempAdd=false;
			ba_a=0;
			isScale=false;
			bq_time=0;
			dMaxSc=0.5f;
			bq_waitTime=0;
			bq_isWait=false;
			// simulator must be set through setSimulator first. SAD plays no sound.
			switch (yar_bqIndex) {
			case YAR_BQ_ANGER:
				switch (type) {
				case TYPE_SLOW:
					simulator.screen.game_main.playSound(23);
					break;
				case TYPE_NORMAL:
					simulator.screen.game_main.playSound(26);
					break;
				case TYPE_FAST:
					simulator.screen.game_main.playSound(29);
					break;
				}
				break;
			case YAR_BQ_HAPPY:
				switch (type) {
				case TYPE_SLOW:
					simulator.screen.game_main.playSound(22);
					break;
				case TYPE_NORMAL:
					simulator.screen.game_main.playSound(25);
					break;
				case TYPE_FAST:
					simulator.screen.game_main.playSound(28);
					break;
				}
				break;
			case YAR_BQ_SNEER:
				switch (type) {
				case TYPE_SLOW:
					simulator.screen.game_main.playSound(24);
					break;
				case TYPE_NORMAL:
					simulator.screen.game_main.playSound(27);
					break;
				case TYPE_FAST:
					simulator.screen.game_main.playSound(30);
					break;
				}
				break;
			}
		}
	}
	/**
	 * Counts calls only once drawBq has set bq_isWait, and hides the bubble after the 81st call.
	 */
	public void updateBq(){
		if(yar_showBQ){
			if(bq_isWait){
				bq_waitTime++;
				if(bq_waitTime>80){
					bq_isWait=false;
					yar_showBQ=false;
				}
			}
		}
	}
	/**
	 * The scale grows by rising increments (0.1, 0.3, 0.6, ...) until it reaches 1. It then
	 * bounces between the floor dMaxSc and 1, with the floor rising 0.1 per half-bounce from 0.5.
	 * Once the floor reaches about 1, the scale stays at 1 and the wait counted by updateBq
	 * begins.
	 */
	public void drawBq(SpriteBatch batch, Sprite[] bqImg, float xx, float yy){
		if(yar_showBQ){
			if(yar_bqIndex>=0){
				if(isScale==false){
					if(sclaeIndex>=1){
						sclaeIndex=1;
						tempDes=true;
						tempAdd=false;
						ba_a=0;
						bq_time=0;
						dMaxSc=0.5f;
						isScale=true;
					}else{
						ba_a+=0.1f;
						sclaeIndex+=ba_a;
					}
				}
				if(dMaxSc>=1){
					tempAdd=false;
					tempDes=false;
					sclaeIndex=1;
					bq_isWait=true;
				}
				
				if(tempDes==true){
					ba_a+=0.05f;
					sclaeIndex-=ba_a;
					if(sclaeIndex<=dMaxSc){
						sclaeIndex=dMaxSc;
						dMaxSc+=0.1f;
						tempDes=false;
						tempAdd=true;
						ba_a=0;
					}
				}
				if(tempAdd){
					ba_a+=0.05f;
					sclaeIndex+=ba_a;
					if(sclaeIndex>=1){
						sclaeIndex=1;
						dMaxSc+=0.1f;
						tempDes=true;
						tempAdd=false;
						ba_a=0;
					}
				}
				// bqImg must hold an image for each expression index from 0 to 3.
				bqImg[yar_bqIndex].setScale(sclaeIndex);
				bqImg[yar_bqIndex].setPosition(xx, yy);
				bqImg[yar_bqIndex].draw(batch);
			}
		}
	}
	
	/**
	 * Called with type ANIM_RUN when a step ends and with ANIM_WIN when the win animation ends.
	 */
	public interface AnimEndRun{
		public void run(PlayRole role, int type);
	}


}
