/*
 * Lazily loads the menu once per process, on the first getInstance call, and serves the same map
 * after that; AppSystem's context must be ready by then.
 */
package com.jh.placerTemplate.analytical.menu;

import com.google.gson.Gson;
import com.jh.common.app.application.AppSystem;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's main menu from the asset placer_menu.json, keyed by menu id.
 */
public class MenuControllerImpl {

	private static MenuControllerImpl mInstance;

	private final Map<String, JHMenuItem> mMainMenu = new HashMap<String, JHMenuItem>();

	private MenuControllerImpl() {
		try {
			Reader reader = new InputStreamReader(AppSystem.getInstance().getContext().getAssets().open("placer_menu.json"), "UTF-8");
			for (JHMenuItem item : new Gson().fromJson(reader, JHMenuItem[].class)) {
				// An id seen twice keeps the later item, since put replaces the earlier one.
				mMainMenu.put(item.getId(), item);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized MenuControllerImpl getInstance() {
		if (mInstance == null) {
			mInstance = new MenuControllerImpl();
		}
		return mInstance;
	}

	/**
	 * The map itself is returned, not a copy.
	 */
	public Map<String, JHMenuItem> getMainMenu() {
		return mMainMenu;
	}
}
