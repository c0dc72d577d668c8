package com.rentetro.bubblecannon.objects;

/**
 * Class for handling location and time state of each pop animation, as each needs it's own
 */
public class PopAnimation {

	// start stateTime as 0
	float stateTime = 0;

	// the world location objects that need animation
	public float x;
	public float y;
	
	/**
	 * Each pop keeps its own stateTime, starting at 0, so pops started at different times show
	 * different frames.
	 */
	public PopAnimation(float _x, float _y){
		x = _x;
		y = _y;
	}
	
	// return state time to pick the right frame to display for pop animation
	public float getStateTime(){
		return stateTime;
	}
	
	public void setStateTime(float stateTime){
		this.stateTime = stateTime;
	}
}
