/*
 * Supplies a view built for the given activity.
 */
package com.jinher.PlacerTemplateInterface.Interface;

import android.app.Activity;
import android.view.View;

public interface IGetExternalView {

	View getView(Activity activity);
}
