/*
 * Callbacks BubbleCannon makes on Android: game over with the score, ads, and rank lookup.
 */
package com.rentetro.bubblecannon;

public interface GameOverListener {
	public void notifyGameOver(int score);
	public void showAds();
	void requestLeaderBoardPosition(int score);
}
