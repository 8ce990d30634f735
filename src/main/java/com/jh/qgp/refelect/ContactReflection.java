/*
 * Only the class name string links this code to the service list, so a missing class fails at run
 * time in startActivity.
 */
package com.jh.qgp.refelect;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the customer service component's list by its class name.
 */
public class ContactReflection {

	public static final String SERVICE_LIST_ACTIVITY = "com.jh.contactstub.ServiceListActivity";

	public static void startServiceList(Activity activity, String appId, String productInfo) {
		Intent intent = new Intent();
		// The class name is resolved in the caller's own package.
		intent.setClassName(activity, SERVICE_LIST_ACTIVITY);
		intent.putExtra("appId", appId);
		intent.putExtra("productInfo", productInfo);
		activity.startActivity(intent);
	}
}
