/*
 * Serializable pair of a URL and a title, exposing getters only, so it cannot change after
 * construction.
 */
package com.jh.webviewinterface.dto;

import java.io.Serializable;

public class JHWebViewData implements Serializable {

	private String url;
	private String title;

	public JHWebViewData(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
