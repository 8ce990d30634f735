package com.jh.live.utils;

public class DisplayUtils {

	/** The picture address with http turned into https; null stays null. */
	public static String urlReplaceHttps(String url) {
		if (url != null && url.startsWith("http://")) {
			return "https://" + url.substring("http://".length());
		}
		return url;
	}
}
