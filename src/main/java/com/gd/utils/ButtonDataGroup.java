/*
 * Routes libGDX input to a list of ButtonData. Touch points are unprojected through the camera
 * into world coordinates and offered to each button in array order. The group's enable flag gates
 * touch handling. disableAll, enableAll and disbaleExcept write each button's flag directly,
 * bypassing setEnable. update must run each frame for animated buttons to advance.
 */
package com.gd.utils;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;

public class ButtonDataGroup extends InputAdapter{
	public boolean enable;
	public Array<ButtonData> buttonsData;
	public OrthographicCamera camera;
	public ButtonDataGroup(OrthographicCamera camera,int size){this.camera =camera;buttonsData = new Array<ButtonData>(size);enable = true;}
	/**
	 * Every index must be valid for buttonsData. The listed buttons are re-enabled after all have
	 * been disabled.
	 */
	public void disbaleExcept(int ...index){
		disableAll();
		for(int i :index){
			buttonsData.get(i).enable=true;
		}
	}
	public void enableAll(){
		for (int i = 0; i < buttonsData.size; i++)
			buttonsData.get(i).enable=true;
	}
	public void disableAll(){
		for (int i = 0; i < buttonsData.size; i++)
			buttonsData.get(i).enable=false;
	}
	public boolean keyDown(int keycode) {
		// Reports the back key as handled; other keys fall through to InputAdapter's default.
		if(keycode==Input.Keys.BACK) return true;
		return super.keyDown(keycode);
	}
	public boolean touchDown(int x, int y, int pointer, int button) {
		if(enable){
			// TMP_VECTOR is a shared static scratch vector, read straight after unprojecting.
			camera.unproject(ResourceManager.TMP_VECTOR.set(x,y,0));
			// The first button that accepts the press stops the loop, so earlier buttons win where
			// they overlap.
			for (int i = 0; i < buttonsData.size; i++)
				if(buttonsData.get(i).touchDown(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y)) return true;
			return false;
		}else return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		if(enable){
			// No coordinates are passed; each button relies on the isTouched state left by earlier
			// down and move events.
			for (int i = 0; i < buttonsData.size; i++)
				if(buttonsData.get(i).touchUp()) return true;
			return false;
		}else return false;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		if (enable) {
			camera.unproject(ResourceManager.TMP_VECTOR.set(x,y,0));
			for (int i = 0; i < buttonsData.size; i++)
				buttonsData.get(i).touchMove(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y);
		}
		return false;
	}
	public void update(float deltaTime){
		for (int i = 0; i < buttonsData.size; i++)
			buttonsData.get(i).update(deltaTime);
	}
}
