package com.jh.common.app.util;

import android.content.Context;

public class CommonUtils {

	/** The app's theme (1 red, 2 green, 3 blue, 4 black, else the default), from the app settings. */
	public static int getThemeIndex(Context context) {
		return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("themeIndex", 0);
	}

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
