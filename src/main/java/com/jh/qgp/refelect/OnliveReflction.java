package com.jh.qgp.refelect;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the live component's page by its class name.
 */
public class OnliveReflction {

	public static final String ONLIVE_ACTIVITY = "com.jh.onlivestub.OnlivePageActivity";

	public static void startOnlivePage(Activity activity, String url) {
		Intent intent = new Intent();
		intent.setClassName(activity, ONLIVE_ACTIVITY);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
