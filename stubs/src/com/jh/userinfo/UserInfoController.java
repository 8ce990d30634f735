/*
 * Stand-in for the host's user info: the signed-in user id serves as the name; no head icon.
 */
package com.jh.userinfo;

import com.jh.common.login.ILoginService;

public class UserInfoController {

	private static final UserInfoController DEFAULT = new UserInfoController();

	public static UserInfoController getDefault() {
		return DEFAULT;
	}

	public BasicUserInfo getBasicUserInfo() {
		String userId = ILoginService.getIntance().getLoginUserId();
		return userId == null ? null : new BasicUserInfo(userId, null);
	}
}
