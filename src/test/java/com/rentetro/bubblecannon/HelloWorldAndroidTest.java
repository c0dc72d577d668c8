/*
 * Robolectric tests for HelloWorldAndroid, the Android host that embeds the libGDX game, and for
 * GameLauncher. Native libGDX loading is switched off, and the EGL stubs on the class path let the
 * host's view be created without anything rendering. The host's callbacks are called directly, and
 * their effects are read back from the started-intent queue, the stub leaderboard and the log.
 */
package com.rentetro.bubblecannon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.rentetro.leaderboardserver.LeaderboardServer;

/** The game's host: its view, and its answers to the game's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class HelloWorldAndroidTest {

	HelloWorldAndroid host;

	@Before
	public void create() {
		// This must be set before the activity is built, because the host would otherwise load
		// native libraries that cannot run under Robolectric.
		GdxNativesLoader.disableNativesLoading = true;
		// The frame rate is stored as the string "30", and each host must read it as maxfps 30.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("frames_per_second", "30").commit();
		host = Robolectric.buildActivity(HelloWorldAndroid.class).setup().get();
	}

	@Test
	public void showsGameViewWithAdContainerBeneath() {
		assertEquals(30, host.maxfps);
		// The ad container comes first in the host's layout and the game's SurfaceView second.
		assertEquals(2, host.layout.getChildCount());
		assertTrue(host.layout.getChildAt(0) instanceof RelativeLayout);
		assertTrue(host.layout.getChildAt(1) instanceof SurfaceView);
	}

	@Test
	public void earlierHostReadsTheStoredFrameRate() {
		assertEquals(30, Robolectric.buildActivity(GameLauncher.class).setup().get().maxfps);
	}

	@Test
	public void notifyGameOverSubmitsScoreAndOpensScoreScreen() {
		host.notifyGameOver(5000);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(GamePlayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5000, next.getIntExtra("finalscore", -1));
		assertTrue(host.isFinishing());
		// In the stub's in-memory leaderboard, once 5000 has been submitted, a score of 4999 ranks
		// second both overall and today, and 5000 itself ranks first.
		assertEquals(2, LeaderboardServer.getGlobalRank(4999));
		assertEquals(2, LeaderboardServer.getTodaysRank(4999));
		assertEquals(1, LeaderboardServer.getGlobalRank(5000));
	}

	@Test
	public void showAdsShowsOneBubble() {
		ShadowLog.clear();
		host.showAds();
		assertEquals(1, ShadowLog.getLogsForTag("Appnext").size());
	}
}
