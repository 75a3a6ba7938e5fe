/*
 * Runs a touch button whose press is animated. curValue eases toward 1 on press or on
 * drag-back-in, and back toward 0 on release or drag-out. A scene2d TemporalAction drives the
 * easing, and update advances it only while the button is visible and enabled. The touch handlers
 * call the ButtonEventImp callbacks: down on press, fire on release, and end when the release
 * animation completes. A true return from any callback flips toggle. With continueClick true, new
 * presses are ignored until that release animation has ended.
 */
package com.gd.utils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class ActionButtonData extends com.gd.utils.ButtonData{
	/**
	 * Animated press amount: 0 when idle and 1 when fully pressed. swingOut overshoots, so it can
	 * briefly pass its target.
	 */
	public float curValue;
	public boolean isTouchDowned;
	/**
	 * When true, a release sets isTouchUpAnim, which blocks touchDown until the release
	 * animation's end runs.
	 */
	private boolean continueClick;
	private TemporalAction action;
	private float animBeginValue,animEndValue;
	private float animDelay = 0.3f;
	/**
	 * isTouchUpAnim blocks new presses. isOnRelease marks the running animation as a release, so
	 * only that animation calls touchEvent.end when it completes.
	 */
	private boolean isTouchUpAnim = false,isOnRelease = false;
	public ActionButtonData(){
	}
	public ActionButtonData(float x,float y,float w,float h,float w1,float h1,ButtonEventImp touchEvent,boolean _continueClick,byte type){
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.w1 = w1;
		this.h1 = h1;
		this.touchEvent = touchEvent;
		// Runs curValue from animBeginValue to animEndValue. Its duration is taken from animDelay
		// here, when the button is built, and again by setAnimDelay.
		action = new TemporalAction(animDelay){protected void update(float percent) {curValue = animBeginValue+(animEndValue-animBeginValue)*percent;}
		protected void end() {if(isOnRelease){isTouchUpAnim = false;isOnRelease=false;if(ActionButtonData.this.touchEvent!=null&&ActionButtonData.this.touchEvent.end(ActionButtonData.this))toggle=toggle?false:true;}}};
		// Finishing the fresh action makes the first act complete it at once, with curValue left
		// at 0 because both endpoints are 0.
		action.finish();
		curValue = animBeginValue=animEndValue = 0;
		this.continueClick = _continueClick;
		this.type = type;
		yar_isPress = false;
	}
	
	/**
	 * Uses type 0 and copies w and h into w1 and h1.
	 */
	public ActionButtonData(float x,float y,float w,float h,ButtonEventImp touchEvent,boolean _continueClick){
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.touchEvent = touchEvent;
		action = new TemporalAction(animDelay){protected void update(float percent) {curValue = animBeginValue+(animEndValue-animBeginValue)*percent;}
		protected void end() {if(isOnRelease){isTouchUpAnim = false;isOnRelease=false;if(ActionButtonData.this.touchEvent!=null&&ActionButtonData.this.touchEvent.end(ActionButtonData.this))toggle=toggle?false:true;}}};
		action.finish();
		curValue = animBeginValue=animEndValue = 0;
		this.continueClick = _continueClick;
		this.type = 0;
		yar_isPress = false;
		w1 = w;
		h1 = h;
	}
	
	/**
	 * Jumps any running animation to its end time, so it does not resume mid-way after the button
	 * is shown again.
	 */
	public void setVisible(boolean visible) {
		action.finish();
		super.setVisible(visible);
	}

	public void setEnable(boolean enable) {
		action.finish();
		super.setEnable(enable);
	}
	@Override
	public void update(float deltaTime) {
		// The animation, and with it the end callback, only advances while the button is both
		// visible and enabled.
		if(visible&&enable)
		action.act(deltaTime);
	}
	@Override
	public boolean touchDown(float screenX, float screenY) {
		// A hit calls down and clears isOnRelease, so a pending release animation no longer
		// triggers end. It then eases toward 1 from the current curValue.
		if(visible&&enable&&!isTouchUpAnim)
		if(checkInside(screenX,screenY)){
			if(touchEvent!=null)
			if(touchEvent.down(this)) toggle = toggle?false:true;
			isOnRelease = false;
			isTouched = true;
			isTouchDowned = true;
			resetAction(curValue,1f,Interpolation.swingOut);
			return true;
		}else
			return false;
		return false;
	}

	@Override
	public boolean touchMove(float screenX, float screenY) {
		// Only changes of state act here. Leaving clears isTouched, so the later touchUp reports
		// no click; re-entering restores it. Only re-entry returns true.
		if(visible&&enable){
			boolean inside = checkInside(screenX,screenY);
			if(inside&&!isTouched){
				resetAction(curValue,1f,Interpolation.swingOut);
				isTouched = true;
				return true;
			}else if(!inside&&isTouched){
				resetAction(curValue,0f,Interpolation.swingOut);
				isTouched = false;
				return false;
			}
		}
		return false;}

	@Override
	public boolean touchUp() {if(visible&&enable){
		isTouchDowned = false;
		if(isTouched){
			isTouchUpAnim = continueClick;
			isOnRelease = true;
			isTouched = false;
			if(touchEvent!=null&&touchEvent.fire(this)) toggle = toggle?false:true;
			resetAction(curValue,0f,Interpolation.swingOut);
			return true;
		}else
			return false;
		}return false;}
	/**
	 * Starting from the caller's beginValue, normally curValue, lets a retarget in mid-animation
	 * continue without a jump. yar_isPress becomes true only for a target of exactly 1.
	 */
	public void resetAction(float beginValue,float endValue,Interpolation type){
		animBeginValue = beginValue;
		animEndValue = endValue;
		action.setInterpolation(type);
		action.restart();
		if(endValue == 1) yar_isPress = true; else yar_isPress = false;
	}
	/**
	 * Updates both the stored value and the live action's duration.
	 */
	public void setAnimDelay(float animDelay) {
		this.animDelay = animDelay;
		action.setDuration(animDelay);
	}
	
}
