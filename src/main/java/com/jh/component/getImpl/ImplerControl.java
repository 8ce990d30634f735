/*
 * Loads impler.properties once, on the first getInstance, and turns a component and interface name
 * into a new instance of the class listed for them.
 */
package com.jh.component.getImpl;

import com.jh.common.app.application.AppSystem;

import java.io.InputStream;
import java.util.Properties;

/**
 * Finds the class registered for a component's interface in the asset impler.properties
 * (component.Interface=class).
 */
public class ImplerControl {

	private static ImplerControl mInstance;

	private final Properties mImpls = new Properties();

	private ImplerControl() {
		try {
			InputStream in = AppSystem.getInstance().getContext().getAssets().open("impler.properties");
			mImpls.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized ImplerControl getInstance() {
		if (mInstance == null) {
			mInstance = new ImplerControl();
		}
		return mInstance;
	}

	public Object getImpl(String component, String interfaceName, Object param) {
		// The key joins the two names with a dot: "jhlive" and "IBusinessLive1" look up
		// jhlive.IBusinessLive1.
		String className = mImpls.getProperty(component + "." + interfaceName);
		if (className == null) {
			return null;
		}
		try {
			// A new instance on every call, built with the no-argument constructor; an unknown key
			// or a failed build gives null.
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
