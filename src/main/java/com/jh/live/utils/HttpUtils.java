package com.jh.live.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * The live component's server URLs, under the LiveAddress setting.
 */
public class HttpUtils {

	private static String live(String path) {
		return AddressConfig.getInstance().getAddress("LiveAddress") + path;
	}

	public static String liveStorePraiseUrl() {
		return live("LiveStore/Praise");
	}
}
