/*
 * Stand-in for the host's sign-in service: the current user and session.
 */
package com.jh.common.bean;

import com.jh.common.login.ILoginService;

public class ContextDTO {

	public static String getCurrentUserId() {
		return ILoginService.getIntance().getLoginUserId();
	}

	public static String getCurrentSessionId() {
		return ILoginService.getIntance().getSessionId();
	}
}
