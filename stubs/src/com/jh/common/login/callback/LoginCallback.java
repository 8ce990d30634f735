/*
 * Stand-in for the host's sign-in service: the callbacks it tells on login and logout.
 */
package com.jh.common.login.callback;

public interface LoginCallback {

	void login(String userId, boolean isAuthoToken);

	void logout(String logoutUserId);

	void loginCancel();
}
