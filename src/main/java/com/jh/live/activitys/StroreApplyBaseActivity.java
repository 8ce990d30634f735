package com.jh.live.activitys;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Base of the store application screens: a loading dialog and a check for a screen that is gone.
 */
public class StroreApplyBaseActivity extends Activity {

	private ProgressDialog mLoading;

	public void showLoading() {
		if (mLoading == null) {
			mLoading = new ProgressDialog(this);
			mLoading.setMessage("加载中...");
		}
		mLoading.show();
	}

	public void dismissLoading() {
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}

	public boolean checkThisIsDestory() {
		return isFinishing() || isDestroyed();
	}
}
