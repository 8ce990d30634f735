/*
 * Stand-in for the host's sign-in service: the signed-in user is kept in the app's preferences,
 * as a session would keep it.
 */
package com.jh.common.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.callback.LoginReceiver;

import java.util.UUID;

public class ILoginService {

	private static final ILoginService INSTANCE = new ILoginService();

	public static ILoginService getIntance() {
		return INSTANCE;
	}

	private SharedPreferences prefs() {
		return AppSystem.getInstance().getContext().getSharedPreferences("login_stub", Context.MODE_PRIVATE);
	}

	public boolean isUserLogin() {
		return getLoginUserId() != null;
	}

	public String getLoginUserId() {
		return prefs().getString("userId", null);
	}

	public String getSessionId() {
		return prefs().getString("sessionId", null);
	}

	public void login(String userId) {
		prefs().edit().putString("userId", userId).putString("sessionId", UUID.randomUUID().toString()).commit();
		LoginReceiver.notifyLogin(userId);
	}

	public void logout() {
		String userId = getLoginUserId();
		prefs().edit().clear().commit();
		LoginReceiver.notifyLogout(userId);
	}
}
