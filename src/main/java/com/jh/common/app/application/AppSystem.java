/*
 * Holds the application context for the process, set once at startup and read by the asset
 * loaders, and reads single values from XML assets.
 */
package com.jh.common.app.application;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class AppSystem {

	private static AppSystem mInstance = new AppSystem();

	private Context mContext;

	private AppSystem() {
	}

	public static AppSystem getInstance() {
		return mInstance;
	}

	public void setContext(Context context) {
		// Keeps the application context, not the one passed, so an activity given here is not
		// held.
		mContext = context.getApplicationContext();
	}

	public Context getContext() {
		return mContext;
	}

	public String getAppId() {
		return readXMLFromAssets("appId.xml", "appId");
	}

	/**
	 * Reads the text of the first element named key from an XML file in assets; null when the
	 * file or the element is missing.
	 */
	public String readXMLFromAssets(String fileName, String key) {
		InputStream in = null;
		try {
			in = mContext.getAssets().open(fileName);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Stops at the first matching start tag, so later elements with the same name are
			// ignored; an element holding child tags makes nextText throw, and the catch then
			// answers null.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && key.equals(parser.getName())) {
					return parser.nextText().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
}
