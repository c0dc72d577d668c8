/*
 * Ranks count only strictly higher scores, so tied scores share a rank, and "today" means the
 * local date.
 */
package com.rentetro.leaderboardserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's leaderboard server, which is not rebuilt here. Scores are kept in memory
 * for the life of the process. A score's rank is 1 + the number of kept scores above it, over all
 * time, or over the scores kept today.
 */
public class LeaderboardServer {

	private static final List<Integer> scores = new ArrayList<Integer>();
	private static final List<LocalDate> days = new ArrayList<LocalDate>();

	public static synchronized void submitScore(int score) {
		scores.add(score);
		days.add(LocalDate.now());
	}

	public static int getGlobalRank(int score) {
		return rank(score, null);
	}

	public static int getTodaysRank(int score) {
		return rank(score, LocalDate.now());
	}

	private static synchronized int rank(int score, LocalDate day) {
		int above = 0;
		for (int i = 0; i < scores.size(); i++) {
			if (scores.get(i) > score && (day == null || day.equals(days.get(i)))) {
				above++;
			}
		}
		return above + 1;
	}
}
