/*
 * Reads the last stored latitude and longitude, as strings, from the private "live_location"
 * preferences through one process-wide instance. Nothing here writes them. Both getters return an
 * empty string when no value is stored.
 */
package com.jh.live.sf;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device's last location, as the location component stores it.
 */
public class LiveLocationSF {

	private static LiveLocationSF mInstance;

	private final SharedPreferences mPrefs;

	private LiveLocationSF(Context context) {
		mPrefs = context.getSharedPreferences("live_location", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized, so that concurrent first calls create one instance. It keeps the application
	 * context, so the singleton does not hold on to a passed activity.
	 */
	public static synchronized LiveLocationSF getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LiveLocationSF(context.getApplicationContext());
		}
		return mInstance;
	}

	public String getLat() {
		return mPrefs.getString("lat", "");
	}

	public String getLng() {
		return mPrefs.getString("lng", "");
	}
}
