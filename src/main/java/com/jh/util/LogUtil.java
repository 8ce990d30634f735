/*
 * Logs at debug level under the tag jh; a null message prints as "null".
 */
package com.jh.util;

import android.util.Log;

public class LogUtil {

	public static void println(String msg) {
		Log.d("jh", String.valueOf(msg));
	}
}
