/*
 * Declares how an activity opens a shop's home screen.
 */
package com.jh.qgp.shophomeinterface.interfaces;

import android.app.Activity;

import com.jh.qgp.shophomeinterface.dto.HomeShopDTO;

public interface IGoToHomeShop {

	void startHomeShopActivity(Activity activity, HomeShopDTO homeShopDTO);
}
