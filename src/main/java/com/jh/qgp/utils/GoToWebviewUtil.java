/*
 * Wraps a URL and title in JHWebViewData and opens it through JHWebReflection, which adds a
 * new-task flag for a non-Activity context.
 */
package com.jh.qgp.utils;

import android.content.Context;
import android.net.Uri;

import com.jh.common.app.application.AddressConfig;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

public class GoToWebviewUtil {

	/** Opens the order page for the chosen cart rows, given as JSON. */
	public static void goToCreateOrdersWebviewByShoppingCart(Context context, String selectedInfo) {
		// Encoding keeps the JSON's quotes, braces and ampersands inside one query value.
		String url = AddressConfig.getInstance().getAddress("YJBAddress") + "Mobile/CreateOrder?shopCartItems=" + Uri.encode(selectedInfo);
		JHWebReflection.startJHWebview(context, new JHWebViewData(url, "确认订单"));
	}

	public static void goToWebview(Context context, String url, String title) {
		JHWebReflection.startJHWebview(context, new JHWebViewData(url, title));
	}
}
