/*
 * Android host for BubbleCannon that also acts as its GameOverListener. onCreate embeds the game
 * view full screen in a RelativeLayout. At game over it submits the score to LeaderboardServer and
 * starts GamePlayActivity with it. Rank requests are answered by pushing the server's ranks back
 * into the game. The game calls these methods from its render thread.
 */
package com.rentetro.bubblecannon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.appnext.appnextsdk.Appnext;
import com.rentetro.leaderboardserver.LeaderboardServer;

public class HelloWorldAndroid extends AndroidApplication  implements GameOverListener {
	 
    boolean backgroundEnabled = true;
    boolean enableHints = true;
    int maxfps = 60;
    IGame game;
    RelativeLayout layout;
    private BubbleCannon bubbleCannon;

    @Override
    public void onCreate (Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);	 
    
    	SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
 
    	backgroundEnabled = sharedPrefs.getBoolean("enable_background", true);	    
    	maxfps = Integer.parseInt(sharedPrefs.getString("frames_per_second", "60"));
    	enableHints = sharedPrefs.getBoolean("enable_hints", true);	    	
    	
    	layout = new RelativeLayout(this);
    	
        // Must come before setContentView below, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    	
    	AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
    	cfg.useAccelerometer = true;
    	cfg.useCompass = false;
    	cfg.useWakelock = true;
    		
    	
    	cfg.useGL20 = true;
    	
    	
    	bubbleCannon = new BubbleCannon();
    	
    	// Set before the view is initialized because create() calls the listener on Android.
    	bubbleCannon.setGameOverListener(this);
    	

    	View gameView = initializeForView(bubbleCannon, cfg);
    	layout.addView(gameView);

    	// Create and set the layout
    	setContentView(layout);

    	RelativeLayout ad = new RelativeLayout(this);
    	RelativeLayout.LayoutParams adP = new RelativeLayout.LayoutParams(
    	RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// Inserted at index 0, so the ad container is drawn beneath the game view.
    	layout.addView(ad, 0);
    	ad.setLayoutParams(adP);
	
    }


    @Override
	public void notifyGameOver(int score) {
    	 LeaderboardServer.submitScore(score);
    	 Intent i = new Intent(getApplicationContext(), //Current Context
                 com.rentetro.bubblecannon.GamePlayActivity.class); //Destination class
    	 
    	 // GamePlayActivity reads the score under this same finalscore key.
    	 i.putExtra("finalscore", score);
    	 startActivity(i); //Start the intent

 	
    	 // Ends this activity so that Back does not return to the finished round.
    	 finish();
	}

	@Override
	public void showAds() {
		// The game calls from its GL thread; the bubble is shown on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Appnext appnext = new Appnext(HelloWorldAndroid.this);
				appnext.setAppID("YOUR_APPNEXT_APP_ID");
				appnext.showBubble();
			}
		});
	}


	@Override
	public void requestLeaderBoardPosition(int score) {
		// Called from create and from level-ups on the game thread; it queries both ranks and
		// forwards them, which also updates the renderer.
		bubbleCannon.setGlobalRank(LeaderboardServer.getGlobalRank(score));
		bubbleCannon.setTodaysRank(LeaderboardServer.getTodaysRank(score));
	}

	
}
