/*
 * Holds the base state for a centred rectangular hit area: x and y are the centre, w and h the
 * size. Subclasses implement the touch and update handlers that ButtonDataGroup drives. Listener
 * callbacks go through ButtonEventImp, and ButtonEventAdapter supplies defaults that do nothing
 * and return false.
 */
package com.gd.utils;

public abstract class ButtonData {
	public byte type = 0;
	public boolean yar_isPress=false;
	/**
	 * ActionButtonData's shorter constructor copies w and h into w1 and h1.
	 */
	public float x,y,w,h,w1,h1;
	protected ButtonEventImp touchEvent;
	protected boolean toggle,isTouched,visible,enable;
	public ButtonData(){enable =true;toggle = false;isTouched = false;visible = true;}
	public abstract boolean touchDown(float screenX, float screenY);
	public abstract boolean touchMove(float screenX, float screenY);
	public abstract boolean touchUp();
	public abstract void update(float deltaTime);
	public void setTouchEvent(ButtonEventImp touchEvent){this.touchEvent = touchEvent;}
	public void set(float x,float y,float w,float h){
		this.x =x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	public static class ButtonEventAdapter implements ButtonEventImp{public boolean fire(Object user) {return false;}
	public boolean end(Object user) {return false;}public boolean down(Object user) {return false;}}
	/**
	 * A true return from any callback tells the button to flip its toggle flag.
	 */
	public interface ButtonEventImp{public boolean fire(Object user);public boolean end(Object user);public boolean down(Object user);}
	public boolean getToggle(){return toggle;}
	public void setToggle(boolean toggle){this.toggle = toggle;}
	/**
	 * Shifts the point into the rectangle's own coordinates; left and bottom edges are inclusive,
	 * right and top exclusive. Example: x=100 and w=40 accept screenX from 80 up to, but not
	 * including, 120.
	 */
	public boolean checkInside(float screenX, float screenY){
		screenX -= x-w/2;
		screenY -= y-h/2;
		if(screenX<0||screenX>=w||screenY<0||screenY>=h)
			return false;
		return true;
	}
	public void setVisible(boolean visible){this.visible = visible;}
	public void setEnable(boolean enable){this.enable = enable;}
	public boolean getEnable(){return enable;}
	public boolean getVisible(){return visible;}
	public float getX(){return x;}
	public float getY(){return y;}
	public String toString(){return " x:"+x+" y:"+y+" w:"+w+" h:"+h;}
}
