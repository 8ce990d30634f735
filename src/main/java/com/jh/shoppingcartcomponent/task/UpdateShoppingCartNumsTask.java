/*
 * Subclasses supply the request through initReqDto. doTask calls it once, only after the network
 * check passes. The parsed reply is kept in mResult and handed to the callback with type 0 on
 * success; network loss, post failures and parse failures reach the callback as an error text
 * instead.
 */
package com.jh.shoppingcartcomponent.task;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHException;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.net.NetStatus;
import com.jh.qgp.utils.HttpUtils;
import com.jh.shoppingcartcomponent.db.ShoppingCartDBHelper;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingCartReq;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingCartReqChild;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingCartRes;
import com.jh.shoppingcartcomponent.interfaces.IGetDataBack;
import com.jh.util.GsonUtil;

/**
 * Sends a cart row's new number to the server; the number the server keeps goes into the local
 * store too.
 */
public abstract class UpdateShoppingCartNumsTask extends JHBaseTask {

	private final IGetDataBack mCallBack;
	private UpdateShoppingCartRes mResult;

	public UpdateShoppingCartNumsTask(IGetDataBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * This is not called when offline. The returned request's child is read for the user and row
	 * ids when the reply succeeds, so it must be non-null then.
	 */
	public abstract UpdateShoppingCartReq initReqDto();

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
			throw new JHException("无网络");
		}
		UpdateShoppingCartReq request = initReqDto();
		UpdateShoppingCartReqChild req = request.getShopCartCommodityUpdateDto();
		try {
			mResult = GsonUtil.parseMessage(BaseNetTask.post(HttpUtils.updateShoppingCartNums(), GsonUtil.format(request)),
					UpdateShoppingCartRes.class);
		} catch (Exception e) {
			throw new JHException("连接错误");
		}
		// Only code 0 with data and a number above 0 touches the store. For example, code 0 with
		// commodityNumber 3 sets the row to 3, while code 0 with number 0 leaves the row as it
		// was.
		if (mResult != null && mResult.getResultCode() == 0 && mResult.getData() != null && mResult.getData().getCommodityNumber() > 0) {
			ShoppingCartDBHelper.getInstance().updateGoodsCount(req.getUserId(), req.getShopCartItemId(), mResult.getData().getCommodityNumber());
		}
	}

	@Override
	public void success() {
		// The callback also gets replies with a non-zero code, and null ones, so it must check
		// resultCode itself.
		mCallBack.getDataSuccess(mResult, 0);
	}

	@Override
	public void fail(String errorMessage) {
		mCallBack.getDataFailed(errorMessage);
	}
}
