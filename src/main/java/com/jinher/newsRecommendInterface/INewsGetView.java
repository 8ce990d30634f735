/*
 * Supplies a view built for the given context.
 */
package com.jinher.newsRecommendInterface;

import android.content.Context;
import android.view.View;

public interface INewsGetView {

	View getView(Context context);
}
