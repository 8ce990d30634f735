/*
 * The local rows can go out early, posted to the main looper inside doTask; the final result
 * reaches the callback through success or fail. doTask sets mResult and mLocalOnly and success
 * reads them, so success only makes sense after doTask. After a server load, the local store
 * follows the answer.
 */
package com.jh.shoppingcartcomponent.task;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHException;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.net.NetStatus;
import com.jh.qgp.utils.HttpUtils;
import com.jh.shoppingcartcomponent.db.ShoppingCartDBHelper;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsReq;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsRes;
import com.jh.shoppingcartcomponent.event.GetShoppingCartItemsEvent;
import com.jh.shoppingcartcomponent.interfaces.IGetDataBack;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * Loads the user's cart. With isQueryDB, or without network, the local store's rows are handed
 * over first; with network the server's cart follows and the local store is kept in step with
 * it. Without network and without local rows the load fails with "无网络".
 */
public class GetShoppongCartItemsTask extends JHBaseTask {

	private final GetShoppongCartItemsReq mReq;
	private final boolean mIsQueryDB;
	private final IGetDataBack mCallBack;
	private List<GetShoppongCartItemsRes> mResult;
	private boolean mLocalOnly;

	public GetShoppongCartItemsTask(GetShoppongCartItemsReq req, boolean isQueryDB, IGetDataBack callBack) {
		mReq = req;
		mIsQueryDB = isQueryDB;
		mCallBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		boolean hasNet = NetStatus.hasNet(AppSystem.getInstance().getContext());
		ShoppingCartDBHelper db = ShoppingCartDBHelper.getInstance();
		// A null user id skips the store. With network and stored rows the callback can get two
		// results: LOCAL_DATA posted here, then NET_DATA from success.
		if ((mIsQueryDB || !hasNet) && mReq.getUserId() != null) {
			final List<GetShoppongCartItemsRes> local = db.geShoppingCartDTOs(mReq.getUserId());
			if (!local.isEmpty()) {
				// Offline with stored rows: return without an error, so success reports them as
				// LOCAL_DATA.
				if (!hasNet) {
					mResult = local;
					mLocalOnly = true;
					return;
				}
				// The early result runs later on the main looper. It is dropped if the task has
				// been cancelled by then.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (!isCancel()) {
							mCallBack.getDataSuccess(local, GetShoppingCartItemsEvent.LOCAL_DATA);
						}
					}
				});
			}
		}
		// This is reached offline only when the store gave nothing or the user id was null, so the
		// load fails.
		if (!hasNet) {
			throw new JHException("无网络");
		}
		// Any post or parse exception becomes the one 连接错误 message.
		try {
			String answer = BaseNetTask.post(HttpUtils.getShoppongCartItems(), GsonUtil.format(mReq));
			mResult = GsonUtil.parseMessage(answer, new TypeToken<List<GetShoppongCartItemsRes>>() {
			}.getType());
		} catch (Exception e) {
			throw new JHException("连接错误");
		}
		// A null or empty answer clears the user's stored rows; any other answer is added to the
		// store. Either way, success reports mResult as NET_DATA, even when it is null.
		if (mResult == null || mResult.isEmpty()) {
			db.deleteAll(mReq.getUserId());
		} else {
			db.addToShoppingCart(mResult, mReq.getUserId());
		}
	}

	@Override
	public void success() {
		mCallBack.getDataSuccess(mResult, mLocalOnly ? GetShoppingCartItemsEvent.LOCAL_DATA : GetShoppingCartItemsEvent.NET_DATA);
	}

	@Override
	public void fail(String errorMessage) {
		mCallBack.getDataFailed(errorMessage);
	}
}
