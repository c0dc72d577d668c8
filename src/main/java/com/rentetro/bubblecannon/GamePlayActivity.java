/*
 * Post-game screen that shows the score passed in the finalscore extra. Its buttons leave by
 * finishing, start a new game in HelloWorldAndroid, or open the rating dialog through AppRater. On
 * creation it also hides a web view and a close label and shows an Appnext bubble.
 */
package com.rentetro.bubblecannon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;

public class GamePlayActivity extends Activity {
	
    private int finalScore=0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           // Window features must be requested before setContentView, so this call comes first.
           requestWindowFeature(Window.FEATURE_NO_TITLE);
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
           getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
          
           setContentView(R.layout.gameplay);
		  
		   AppRater.app_launched(this);
           
           // Without extras the score stays 0, and with extras but no finalscore key, getInt also
           // returns 0.
           Bundle extras = getIntent().getExtras();
          
           if (extras != null) 
           {
           	finalScore =  extras.getInt("finalscore");
           }
          
           TextView tv  = (TextView) findViewById(R.id.textView3);
           tv.setText(finalScore + "");
           
           TextView tv2  = (TextView) findViewById(R.id.textView4);
           tv2.setText("");

           final WebView webv = (WebView)findViewById(R.id.webv);
           webv.setVisibility(View.GONE);
           
           final TextView cl=(TextView)findViewById(R.id.close);
           cl.setVisibility(View.GONE);
           
           final Button buttonMainMenu = (Button) findViewById(R.id.button_main_menu);
           buttonMainMenu.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
                  // Finishing returns to whatever activity lies below this one in the task.
                  finish();
              }
           });
          
           final Button buttonNewGame = (Button)findViewById(R.id.button_start_gane);
           buttonNewGame.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
                              
                     Intent in = new Intent(GamePlayActivity.this,com.rentetro.bubblecannon.HelloWorldAndroid.class);
                     startActivity(in);
                     // Starting the game and then finishing keeps this screen off the back stack.
                     finish();
             
                  }
           });

           final Button buttonRate=(Button)findViewById(R.id.rate_this_app);
           buttonRate.setOnClickListener(new View.OnClickListener() {
        	 public void onClick(View v) {
        		showDialog();
        	 }
           });


 		   // The ad object uses this activity as its context and is created on the UI thread,
 		   // where onCreate runs.
 		   Appnext appnext = new Appnext(this);
 		   // YOUR APP ID HERE
 		   appnext.setAppID("YOUR_APPNEXT_APP_ID");
 		   appnext.showBubble();
    }


    public void addScore (int w)
    {

    }

    
  public void showDialog()
	{
	 AppRater.showRateDialog(this, null);
	}

}
