/*
 * Inflates the main layout and wires its start button to launch HelloWorldAndroid. The menu is not
 * finished, so it stays beneath the game on the back stack.
 */
package com.rentetro.bubblecannon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The menu. Start Game opens the game; the score screen's Main Menu finishes back to here.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.main);

           // The score screen's layout reuses this id for its own start button.
           final Button buttonStart = (Button) findViewById(R.id.button_start_gane);
           buttonStart.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
                     startActivity(new Intent(MainActivity.this, com.rentetro.bubblecannon.HelloWorldAndroid.class));
              }
           });
    }
}
