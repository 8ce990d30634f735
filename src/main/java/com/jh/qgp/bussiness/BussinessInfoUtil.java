package com.jh.qgp.bussiness;

import com.jh.common.app.application.AppSystem;

/**
 * The shop business settings in the asset business.xml.
 */
public class BussinessInfoUtil {

	private static String get(String key) {
		return AppSystem.getInstance().readXMLFromAssets("business.xml", key);
	}

	/** "0": customer service is the host app's; otherwise the goods' own app's. */
	public static String getContactType() {
		return get("contactType");
	}

	/** The picture of the self-take mark. */
	public static String getBigPic() {
		return get("selfTakePic");
	}

	/** Whether sales volume is shown. */
	public static boolean getSalesvolume() {
		return "true".equals(get("salesVolume"));
	}
}
