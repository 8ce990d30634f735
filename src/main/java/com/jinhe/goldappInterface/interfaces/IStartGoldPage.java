/*
 * Supplies a view showing a gold balance, built for a given context.
 */
package com.jinhe.goldappInterface.interfaces;

import android.content.Context;
import android.view.View;

public interface IStartGoldPage {

	View getGoldBalanceView(Context context);
}
