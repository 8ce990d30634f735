/*
 * Each getFormats call reopens formats.json and parses it with Gson into a map from layout type to
 * Format; nothing is cached.
 */
package com.jh.component.format;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.common.app.application.AppSystem;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

/**
 * The home screen layouts, keyed by layout type, from the asset formats.json.
 */
public class FormatConfigLoader {

	public static FormatConfigLoader newInstance() {
		return new FormatConfigLoader();
	}

	public HashMap<String, Format> getFormats() {
		try {
			Reader reader = new InputStreamReader(AppSystem.getInstance().getContext().getAssets().open("formats.json"), "UTF-8");
			HashMap<String, Format> formats = new Gson().fromJson(reader, new TypeToken<HashMap<String, Format>>() {
			}.getType());
			reader.close();
			return formats;
		} catch (Exception e) {
			// A missing or malformed file gives an empty map instead of an exception.
			e.printStackTrace();
			return new HashMap<String, Format>();
		}
	}
}
