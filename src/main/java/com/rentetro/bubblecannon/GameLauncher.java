/*
 * Android activity that reads three preferences and builds a libGDX configuration with the
 * accelerometer and wake lock on and the compass off. It then starts a BubbleCannon with that
 * configuration. Its handler opens MainActivity when a message arrives.
 */
package com.rentetro.bubblecannon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class GameLauncher extends AndroidApplication {
	 
	     boolean backgroundEnabled = true;
	     boolean enableHints = true;
	     int maxfps = 60;
	     /**
	      * Any non-null message sent to this handler starts MainActivity; the message content is
	      * not read.
	      */
	     final Handler handler = new Handler(){
	    	     @Override
	    	     public void handleMessage(Message inputMessage){
	    	            if(inputMessage != null){
	    	           	  startActivity(new Intent(GameLauncher.this,com.rentetro.bubblecannon.MainActivity.class));
	    	            }
	    	     }
	    };

	    @Override
	    public void onCreate (Bundle savedInstanceState) {
	    	
	    	super.onCreate(savedInstanceState);	 
	    
	    	SharedPreferences sharedPrefs = PreferenceManager
	                .getDefaultSharedPreferences(this);
	 
	    	backgroundEnabled = sharedPrefs.getBoolean("enable_background", true);
	    	// The preference is stored as a string, so a value that is not a decimal integer makes
	    	// parseInt throw NumberFormatException.
	    	maxfps = Integer.parseInt(sharedPrefs.getString("frames_per_second", "60"));
	    	enableHints = sharedPrefs.getBoolean("enable_hints", true);	    	
	    	
	    	AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
	    	cfg.useAccelerometer = true;
	    	cfg.useCompass = false;
	    	cfg.useWakelock = true;

	    	cfg.useGL20 = true;

	    	initialize(new BubbleCannon(), cfg);
	    }
}
