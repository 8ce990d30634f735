/*
 * Key names for a live stream's mac, number and auth-key entries.
 */
package com.jh.liveinterface.contants;

public class LiveContants {

	public static final String ALI_LIVE_MAC = "mac";

	public static final String ALI_LIVE_NO = "no";

	public static final String ALI_LIVE_AUTHKEY = "auth_key";
}
