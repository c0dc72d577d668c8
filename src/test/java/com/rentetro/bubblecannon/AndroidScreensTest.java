/*
 * Robolectric tests for the Android screens around the game: the menu's start button, the score
 * screen that GamePlayActivity builds from its finalscore extra, that screen's buttons, and
 * AppRater's launch-count dialog. Started activities are read back from the shadow activity's
 * queue rather than run. Dialogs are found through ShadowAlertDialog, and the ad bubble is counted
 * in the log lines that the Appnext stub writes.
 */
package com.rentetro.bubblecannon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The menu, the score screen, the rate dialog and the ad bubble. */
@RunWith(RobolectricTestRunner.class)
public class AndroidScreensTest {

	/**
	 * Builds the score screen and takes it through create, start and resume. A null score leaves
	 * out the finalscore extra, and the screen then shows 0.
	 */
	static GamePlayActivity scoreScreen(Integer finalScore) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class);
		if (finalScore != null) {
			intent.putExtra("finalscore", finalScore);
		}
		return Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
	}

	@Test
	public void menuStartGameOpensTheGame() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.button_start_gane).performClick();
		assertEquals(HelloWorldAndroid.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scoreScreenShowsFinalScoreAndTheAdBubble() {
		ShadowLog.clear();
		GamePlayActivity screen = scoreScreen(42);
		assertEquals("42", ((android.widget.TextView) screen.findViewById(R.id.textView3)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.webv).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.close).getVisibility());
		// Exactly one log line under the Appnext tag means the screen asked for one bubble. The
		// log is cleared at the start so that earlier lines are not counted.
		assertEquals(1, ShadowLog.getLogsForTag("Appnext").size());
		assertEquals("0", ((android.widget.TextView) scoreScreen(null).findViewById(R.id.textView3)).getText().toString());
	}

	@Test
	public void scoreScreenButtons() {
		GamePlayActivity screen = scoreScreen(5);
		screen.findViewById(R.id.button_main_menu).performClick();
		assertTrue(screen.isFinishing());

		screen = scoreScreen(5);
		screen.findViewById(R.id.button_start_gane).performClick();
		assertEquals(HelloWorldAndroid.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// This screen is already finishing after the start-button click, yet its rate button still
		// opens the dialog.
		screen.findViewById(R.id.rate_this_app).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's button click is delivered through a posted message, so the main looper must
		// idle before the listener runs and the store intent can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link ends in the app's package name.
		assertEquals("market://details?id=com.rentetro.bubblecannon", store.getDataString());
	}

	@Test
	public void rateDialogAtThresholdUntilNoThanks() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric gives each test fresh preferences, so these are launches one and two, both
		// below the threshold, and no dialog appears.
		AppRater.app_launched(context);
		AppRater.app_launched(context);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AppRater.app_launched(context);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling lets the No thanks listener run and commit "dontshowagain".
		shadowOf(Looper.getMainLooper()).idle();

		// reset forgets the last dialog, so the null that follows proves that the fourth launch
		// showed none.
		ShadowAlertDialog.reset();
		AppRater.app_launched(context);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
