package com.jh.common.app.application;

import android.app.Application;

import com.jh.component.AppInit;
import com.jh.shoppingcartcomponent.ShopCartNumManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Sets up AppSystem, runs each AppInit plug-in listed in the asset appinit.txt and starts the cart
 * count for the badge.
 */
public class JHApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppSystem.getInstance().setContext(this);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("appinit.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					AppInit init = (AppInit) Class.forName(line.trim()).newInstance();
					init.initApp(this, null);
				}
			}
			reader.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		ShopCartNumManager.getInstance().getShoppingCartNumAndDB();
	}
}
