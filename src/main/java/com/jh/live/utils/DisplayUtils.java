package com.jh.live.utils;

public class DisplayUtils {

	/** The picture address with http turned into https; null stays null. */
	public static String urlReplaceHttps(String url) {
		if (url != null && url.startsWith("http://")) {
			return "https://" + url.substring("http://".length());
		}
		return url;
	}

	/** A count as shown: up to 9999 as it is, then in 万 with one decimal, e.g. 12345 as 1.2万. */
	public static String getBigNum(int num) {
		if (num < 10000) {
			return String.valueOf(num);
		}
		return (num / 1000) / 10.0 + "万";
	}
}
