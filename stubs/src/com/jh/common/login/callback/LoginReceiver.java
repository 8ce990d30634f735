/*
 * Stand-in for the host's sign-in service: keeps the registered login callbacks and tells them.
 */
package com.jh.common.login.callback;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LoginReceiver {

	private static final List<LoginCallback> CALLBACKS = new ArrayList<LoginCallback>();

	public static synchronized void registerCallBack(Context context, LoginCallback callback) {
		if (!CALLBACKS.contains(callback)) {
			CALLBACKS.add(callback);
		}
	}

	public static synchronized void unregisterCallBack(Context context, LoginCallback callback) {
		CALLBACKS.remove(callback);
	}

	static synchronized List<LoginCallback> callbacks() {
		return new ArrayList<LoginCallback>(CALLBACKS);
	}

	public static void notifyLogin(String userId) {
		for (LoginCallback callback : callbacks()) {
			callback.login(userId, false);
		}
	}

	public static void notifyLogout(String userId) {
		for (LoginCallback callback : callbacks()) {
			callback.logout(userId);
		}
	}

	public static void notifyCancel() {
		for (LoginCallback callback : callbacks()) {
			callback.loginCancel();
		}
	}
}
