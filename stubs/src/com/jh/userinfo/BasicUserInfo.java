/*
 * Stand-in for the host's user info: the signed-in user's name and head icon.
 */
package com.jh.userinfo;

public class BasicUserInfo {

	private final String name;
	private final String headIcon;

	public BasicUserInfo(String name, String headIcon) {
		this.name = name;
		this.headIcon = headIcon;
	}

	public String getName() {
		return name;
	}

	public String getHeadIcon() {
		return headIcon;
	}
}
