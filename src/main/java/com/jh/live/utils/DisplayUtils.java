package com.jh.live.utils;

import android.content.Context;
import android.text.TextUtils;

public class DisplayUtils {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The picture's address asking for a thumbnail of the given size; null without a picture. */
	public static String getImageThumbnail(String url, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
	}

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
