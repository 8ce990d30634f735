/*
 * Loaded once, on the first getInstance call, and kept for the process; lookups read the loaded
 * table.
 */
package com.jh.common.app.application;

import java.io.InputStream;
import java.util.Properties;

/**
 * Server addresses from the asset address.properties.
 */
public class AddressConfig {

	private static AddressConfig mInstance;

	private final Properties mAddress = new Properties();

	private AddressConfig() {
		try {
			// Needs AppSystem's context set first; any failure is only printed, leaving the table
			// empty so every getAddress answers null.
			InputStream in = AppSystem.getInstance().getContext().getAssets().open("address.properties");
			mAddress.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized AddressConfig getInstance() {
		if (mInstance == null) {
			mInstance = new AddressConfig();
		}
		return mInstance;
	}

	public String getAddress(String key) {
		return mAddress.getProperty(key);
	}
}
