/*
 * Keeps one shared instance. Each getInstance call replaces its context with the caller's
 * application context, which showToastShort uses, so no Activity is held.
 */
package com.jh.qgp.utils;

import android.content.Context;
import android.widget.Toast;

public class QGPToast {

	private static QGPToast mInstance;

	private Context mContext;

	public static synchronized QGPToast getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new QGPToast();
		}
		mInstance.mContext = context.getApplicationContext();
		return mInstance;
	}

	public void showToastShort(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
