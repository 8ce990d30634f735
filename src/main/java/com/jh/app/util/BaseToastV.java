/*
 * Shows short toasts through one shared instance; each getInstance call stores the given context's
 * application context, so the instance keeps no activity.
 */
package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

public class BaseToastV {

	private static BaseToastV mInstance;

	private Context mContext;

	public static synchronized BaseToastV getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new BaseToastV();
		}
		mInstance.mContext = context.getApplicationContext();
		return mInstance;
	}

	public void showToastShort(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
