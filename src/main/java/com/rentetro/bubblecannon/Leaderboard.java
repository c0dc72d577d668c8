/*
 * Interface declaring a single no-argument nextScreen method.
 */
package com.rentetro.bubblecannon;

public interface Leaderboard {
	
	public void nextScreen();

}
