/*
 * Keeps the app id, and showBubble only writes a log line.
 */
package com.appnext.appnextsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Appnext ad SDK, which is not rebuilt here. It keeps the app id and logs each
 * bubble it is asked to show, under the tag "Appnext"; it shows no real ad.
 */
public class Appnext {

	private final Context context;
	private String appId;

	public Appnext(Context context) {
		this.context = context;
	}

	public void setAppID(String appId) {
		this.appId = appId;
	}

	public void showBubble() {
		Log.i("Appnext", "bubble shown in " + context.getClass().getSimpleName() + " for app id " + appId);
	}
}
