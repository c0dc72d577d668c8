/*
 * Counts launches in the private "apprater" preferences file and, from the third launch on, shows
 * a dialog offering Rate, Later and No thanks. A No thanks committed through the passed editor
 * sets "dontshowagain", which makes every later app_launched return before counting.
 * showRateDialog can also be called on its own, and with a null editor its No thanks stores
 * nothing.
 */
package com.rentetro.bubblecannon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the player to rate the game once it has been launched often enough, unless they said no.
 */
public class AppRater {

	private final static int LAUNCHES_UNTIL_PROMPT = 3;

	/**
	 * Counts one launch and offers the rate dialog once the count reaches LAUNCHES_UNTIL_PROMPT.
	 */
	public static void app_launched(Context mContext) {
		// The opt-out flag is read before counting, so after No thanks the stored launch count
		// stops growing.
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// A missing count reads as 0. The first launch stores 1 and the third stores 3, which
		// reaches the prompt; because the check is >=, every launch after that prompts again until
		// No thanks or Later is chosen elsewhere.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		// commit writes synchronously, so the new count is saved before any dialog appears.
		editor.commit();

		if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(mContext, editor);
		}
	}

	/**
	 * Rate opens this package's store page. No thanks is kept through the editor, when one is given.
	 */
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(mContext)
			.setTitle("Rate " + mContext.getString(R.string.app_name))
			.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + mContext.getPackageName())));
				}
			})
			.setNeutralButton("Later", null)
			.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Passing a null editor is allowed; No thanks then only closes the dialog.
					if (editor != null) {
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}
				}
			})
			.show();
	}
}
