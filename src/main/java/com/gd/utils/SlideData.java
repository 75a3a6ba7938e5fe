/*
 * Drives a carousel-style horizontal slider. slide_x is the strip offset: it follows a drag
 * directly, or a swingOut TemporalAction animates it toward -cur_index*PER_WIDTH. update advances
 * that animation and lays out the items 250 units apart from slide_x, shrinking each with its
 * distance from zero. On release, a tap near the origin selects through the listener, a release
 * far to either side steps one item, and a release after dragging snaps to the nearest item.
 * camera must be set before raw touch events arrive.
 */
package com.gd.utils;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class SlideData extends InputAdapter{
	/**
	 * PER_WIDTH sets the snap spacing, while update spaces items by a literal 250. GROUP_WIDTH
	 * sets how fast the scale falls off with distance.
	 */
	public int SPAN = 10,GROUP_WIDTH = 320,PER_WIDTH = 250;
	public float DEFULT_SCALE = 1.5f;
	/**
	 * True when no drag or snap animation is running; only then does touchUp treat a release as a
	 * tap or a step.
	 */
	public boolean isStopping;
	public int cur_index,max_num;
	private TemporalAction action;
	private float anim_origin_value,anim_dest_value;
	public float slide_y,slide_x;
	public float[] btns_scale,btns_x;
	private float down_x,down_slide_x;
	private boolean isDraging;
	
	public SlideDataListener listener;
	public OrthographicCamera camera;
	public SlideData(int max_num){
		this.max_num = max_num;
		slide_y=0;
		slide_x=0;
		cur_index = 0;
		anim_origin_value = anim_dest_value=0;
		isDraging = false;
		isStopping = true;
		
		btns_scale = new float[max_num]; 
		btns_x = new float[max_num]; 
  
		action = new TemporalAction(0.5f,Interpolation.swingOut){
			@Override protected void update(float percent) {slide_x = anim_origin_value+(anim_dest_value-anim_origin_value)*percent;}
			protected void end() {
				// Marks the slider stopped, so the next release counts as a tap or a step.
				isStopping = true;
			}
		};
		action.finish();
	}
	
	public void update(float deltaTime){
		action.act(deltaTime);
		
		float x = slide_x;
		for (int i = 0; i < max_num; i++) {
			btns_x[i ]= x;
			// Example with DEFULT_SCALE 1.5 and GROUP_WIDTH 320: an item at x=0 gets 1.5, and one
			// at x=250 gets 1.5-250/320, about 0.72.
			btns_scale[i] = DEFULT_SCALE-Math.abs(x)/GROUP_WIDTH;
			x += 250;
		}
	}
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		camera.unproject(ResourceManager.TMP_VECTOR.set(x,y,0));
		return touchDown(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y);
	}
	public boolean touchDown(float screenX, float screenY) {
		down_x =screenX ;
		down_slide_x = slide_x;
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		camera.unproject(ResourceManager.TMP_VECTOR.set(x,y,0));
		return touchUp(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y);
	}
	public boolean touchUp(float screenX, float screenY) {
		isDraging = false;
		if(isStopping){
			// Squared distance of the release point from the world origin; below 10000 means
			// within 100 units.
			float dis = (screenX)*(screenX)+(screenY)*(screenY);
			if(dis<10000){
				if(listener!=null) listener.select(cur_index);
			}else{
				// A release beyond 120 units right moves to the next index, and beyond 120 units
				// left to the previous one; the bounds checks keep the index in range.
				if(screenX>120f){
					if(cur_index<max_num-1)
						moveTo(++cur_index);
				}else if(screenX<-120f){
					if(cur_index>0)
						moveTo(--cur_index);
				}
			}
		}else{
			// Also reached while a moveTo animation is still running, which retargets from the
			// current offset. Example: slide_x -400 gives -(int)((-400-125)/250) = -(int)(-2.1) =
			// 2, and the target becomes -500. The cast truncates toward zero.
			cur_index = -(int) ((slide_x-PER_WIDTH/2)/PER_WIDTH);
			if(cur_index<0) cur_index = 0;
			else if(cur_index>=max_num) cur_index=max_num-1;
			anim_dest_value = -cur_index*PER_WIDTH;
			anim_origin_value = slide_x;
			action.restart();
		}
		return true;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		camera.unproject(ResourceManager.TMP_VECTOR.set(x,y,0));
		return touchDragged(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y);
	}
	public boolean touchDragged(float screenX, float screenY) {
		// A drag starts only once the pointer has moved more than 20 units. down_x is then rebased
		// so the strip does not jump by that threshold, and later movement is scaled by 1.2. While
		// an animation runs, drags do nothing.
		if(isStopping)
		if(Math.abs(down_x-screenX)>20){
			isDraging = true;
			isStopping = false;
			down_x = screenX;
		} 
		if(isDraging){
			slide_x = down_slide_x+(screenX-down_x)*1.2f;
		}
		return true;
	}
	
	/**
	 * Does no clamping, so callers must pass an index from 0 to max_num-1; the touchUp callers
	 * check this first.
	 */
	public void moveTo(int index){
		this.cur_index = index;
		isStopping = false;
		anim_dest_value = -cur_index*PER_WIDTH;
		anim_origin_value = slide_x;
		action.restart();
	}
	
	
	public interface SlideDataListener{
		public void select(int index);
	}

}
