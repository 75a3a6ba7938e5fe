/*
 * Draws a world-selection screen of five world tiles, a title and a back button, using coordinates
 * centred on the origin (x from -400 to 400, y from -240 to 240). Touch handlers turn screen
 * pixels into those coordinates by subtracting 400 from x and flipping y against 240. touchDown
 * and touchDragged only track whether the back button is held. touchUp either returns through the
 * owning ScreenChooseStage or opens a world. An unlocked world switches that screen to animal mode
 * and records the world in ProgressManager. A locked world plays a sound and shows a toast on the
 * CrazyStone handler's thread.
 */
package com.gd.game.screen.stage;

import a.gd.gdmc.dl.CrazyStone;

import android.view.Gravity;
import android.widget.Toast;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.gd.game.ProgressManager;
import com.gd.game.screen.ScreenChooseStage;
import com.gd.utils.tools.Rect;

public class WorldScreen {
	
	boolean isPress=false;
	ScreenChooseStage t_screen;
	SpriteBatch batch;
	Texture img_world[];
	Texture world_bg;
	Texture title;
	Rect worldSelect[];
	Rect b_back;
	public WorldScreen(ScreenChooseStage t) {
		t_screen=t;
		batch=t_screen.batch;
		img_world=new Texture[5];
		worldSelect=new Rect[5];
		img_world[0]=t_screen.game_main.getResourceManager().assetManager.get("tex/world/world_one.png");
		img_world[1]=t_screen.game_main.getResourceManager().assetManager.get("tex/world/world_two.png");
		img_world[2]=t_screen.game_main.getResourceManager().assetManager.get("tex/world/world_three.png");
		img_world[3]=t_screen.game_main.getResourceManager().assetManager.get("tex/world/world_four.png");
		img_world[4]=t_screen.game_main.getResourceManager().assetManager.get("tex/world/world_five.png");
		title=t_screen.game_main.getResourceManager().assetManager.get("tex/world/name_level.png");
		world_bg=t_screen.game_main.getResourceManager().assetManager.get("tex/world/world_bg.png");
		// The top row holds tiles 0 to 2, with x offsets built from tile 0's width; the second row
		// sits two tile heights lower. For example, a 200-pixel-tall tile gives row one y = 95 -
		// 200 = -105 and row two y = 70 - 400 = -330.
		worldSelect[0] = new Rect(-342.0f,95-img_world[0].getHeight(), img_world[0].getWidth(),img_world[0].getHeight());
		worldSelect[1] = new Rect(img_world[0].getWidth()-284,100-img_world[1].getHeight(), img_world[1].getWidth(),img_world[1].getHeight());
		worldSelect[2] = new Rect(img_world[0].getWidth()*2-228,95-img_world[2].getHeight(), img_world[2].getWidth(),img_world[2].getHeight());
		worldSelect[3] = new Rect(-260.0f,70-img_world[0].getHeight()*2, img_world[3].getWidth(),img_world[3].getHeight());
		worldSelect[4] = new Rect(img_world[3].getWidth()-120,70-img_world[0].getHeight()*2, img_world[4].getWidth(),img_world[4].getHeight());
		// Pins the back button to the top-right corner with a 10-pixel margin from the x = 400 and
		// y = 240 edges.
		b_back=new Rect(400-t_screen.back_0.getRegionWidth()-10,240-t_screen.back_0.getRegionHeight()-10,t_screen.back_0.getRegionWidth(),t_screen.back_0.getRegionHeight());
		

	}
	public void draw(){
		// The background is drawn opaque with blending off; blending is switched back on so the
		// tiles and frames that follow keep their transparency.
		batch.disableBlending();

		batch.draw(t_screen.img_bg, -400.0f, -240.0f); 
		batch.enableBlending();
		for (int i = 0; i < worldSelect.length; i++) {

			batch.draw(img_world[i], worldSelect[i].getX(), worldSelect[i].getY());
			// Centres world_bg on each tile as an overlay, using the tile rectangle's centre
			// rather than the tile image's corner.
			batch.draw(world_bg, worldSelect[i].getCenterX()-world_bg.getWidth()/2, worldSelect[i].getCenterY()-world_bg.getHeight()/2);
		}
		// Centres the title horizontally and places it 10 pixels below the top edge.
		batch.draw(title, -title.getWidth()/2, 240-title.getHeight()-10);
		batch.draw(t_screen.back_0, b_back.getX(), b_back.getY());
		
	}
	public boolean touchDown(int screenX, int screenY, int pointer, int button){
		// Screen (0,0) maps to (-400,240), the top-left corner. Returning false leaves the event
		// unconsumed.
		if(b_back.isContaining(screenX-400, 240-screenY)){
			isPress=true;
        	t_screen.game_main.playSound(0);
            }
            else{
            	isPress=false;
            }
		return false;
	}
	public boolean touchUp(int screenX, int screenY, int pointer, int button){
		int realX=screenX-400;
		int realY=240-screenY;
		// Any release clears the pressed state, whether or not it lands on the button.
		isPress=false;
		if(b_back.isContaining(realX, realY)){
        	t_screen.back();
            }
		for (int i = 0; i < worldSelect.length; i++) {
			if(worldSelect[i].isContaining(realX, realY)){
				// A status of 1 opens the world; any other value takes the locked branch.
				if(ProgressManager._worldStatuses[i]==1){
					
					t_screen.mode=ScreenChooseStage.MODE_ANIMAL;
					t_screen.preMode=ScreenChooseStage.MODE_WORLD;
					// The chosen world index is stored before s_animal.init() runs and before the
					// music choice below reads it.
					ProgressManager._currentWorld=i;
					t_screen.s_animal.init();
					t_screen.game_main. playSound(1);
					if(ProgressManager._currentWorld==0){
						t_screen.game_main.playMusic("audio/jq_one_bg.ogg");
					}else{
						t_screen.game_main.pauseMusic();
					}
				}else{
					t_screen.game_main. playSound(5);
					setHanlerManager();
				}
			}
		}
		
		return false;
	}
	public boolean touchDragged(int screenX, int screenY, int pointer){
		 if(b_back.isContaining(screenX-400, 240-screenY)){
			 isPress=true;
	        }else{
	        	isPress=false;
	        }
		return false;
	}
	/**
	 * Each call starts a new thread whose only work is to post doUpdateGUI to CrazyStone's
	 * handler, so the toast is built on the handler's thread rather than the render thread.
	 */
	public void setHanlerManager(){
		Thread thread = new Thread(null, doBackgroundThreadProcessing, "Background");
		thread.start();
		
	}
	//Runnable for our thread
	private Runnable doBackgroundThreadProcessing = new Runnable()
	{
		@Override
		public void run()
		{
			backgrondThreadProcessing();
		}
	};
	private Runnable doUpdateGUI = new Runnable()
	{
		@Override
		public void run()
		{
			// Shows a short message centred on the screen.
			Toast toast=Toast.makeText(CrazyStone.instance, "请先完成前一场景", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0); 
			toast.show();
		}		
	};
	//Method which will process in background thread
	private void backgrondThreadProcessing()
	{
		CrazyStone.instance.mHandler.post(doUpdateGUI);
	}

}
