/*
 * Holds message lines and a time value; setMessage keeps the caller's Array itself, so later
 * changes to that Array show in getMessages.
 */
package com.rentetro.bubblecannon;

import com.badlogic.gdx.utils.Array;

public class NotificationManager {
	
	  Array<String> messages = new Array<String>();
	  public float time;

	  public void setMessage(Array<String> message, float time) {
	    this.messages = message;
	    this.time = time; 
	  }
	  
	  public Array<String> getMessages() {
		  return this.messages;
	  }
	  
	  public float getTime() {
		 return this.time; 
	  }
	  
	  public void setTime(float time) { 
		 this.time = time; 
	  }
	  
}
