/*
 * Interface for receiving the global rank and today's rank as ints.
 */
package com.rentetro.bubblecannon;

public interface IGame {

	   public void setGlobalRank(int rank);
	   
	   public void setTodaysRank(int rank);

}
