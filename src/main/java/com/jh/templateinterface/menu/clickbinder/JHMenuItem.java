/*
 * Menu entry with an id, a name and a business string, exposing getters only.
 */
package com.jh.templateinterface.menu.clickbinder;

public class JHMenuItem {

	private String id;
	private String name;
	private String business;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBusiness() {
		return business;
	}
}
