/*
 * The constructor copies the given list, so later adds or removals in the caller's list do not
 * change what is written. The rows themselves are shared, not copied. The user id is read from the
 * login service when the task runs, not when it is made.
 */
package com.jh.shoppingcartcomponent.task;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.login.ILoginService;
import com.jh.shoppingcartcomponent.db.ShoppingCartDBHelper;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the given cart rows over their copies in the local store.
 */
public class UpdateLocalDataTask extends JHBaseTask {

	private final List<GetShoppongCartItemsRes> mItems;

	public UpdateLocalDataTask(List<GetShoppongCartItemsRes> items) {
		mItems = new ArrayList<GetShoppongCartItemsRes>(items);
	}

	@Override
	public void doTask() {
		ShoppingCartDBHelper.getInstance().replaceToShoppingCart(mItems, ILoginService.getIntance().getLoginUserId());
	}
}
