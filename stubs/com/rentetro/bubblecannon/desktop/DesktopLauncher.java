/*
 * Returns the running LwjglApplication. forceExit is off, so exit leaves the JVM running.
 */
package com.rentetro.bubblecannon.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.rentetro.bubblecannon.BubbleCannon;

/**
 * Stand-in for the phone: opens the game in a 480x800 desktop window through libGDX's own desktop
 * backend. A mouse press and release play the part of a finger.
 */
public class DesktopLauncher {

	public static LwjglApplication launch(BubbleCannon game) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Bubble Cannon";
		cfg.width = 480;
		cfg.height = 800;
		cfg.useGL20 = true;
		cfg.forceExit = false;
		return new LwjglApplication(game, cfg);
	}

	public static void main(String[] args) {
		launch(new BubbleCannon());
	}
}
