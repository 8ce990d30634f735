package com.jh.qgp.refelect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * Opens the web page component's screen by its class name, so that no part depends on it.
 */
public class JHWebReflection {

	public static final String WEBVIEW_ACTIVITY = "com.jh.webviewcomponent.JHWebViewActivity";
	public static final String WEBVIEW_DATA = "webViewData";

	public static void startJHWebview(Context context, JHWebViewData webViewData) {
		startJHWebview(context, webViewData, false);
	}

	/** With showTitle the page keeps its title bar. */
	public static void startJHWebview(Context context, JHWebViewData webViewData, boolean showTitle) {
		Intent intent = new Intent();
		intent.setClassName(context, WEBVIEW_ACTIVITY);
		intent.putExtra(WEBVIEW_DATA, webViewData);
		intent.putExtra("showTitle", showTitle);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
