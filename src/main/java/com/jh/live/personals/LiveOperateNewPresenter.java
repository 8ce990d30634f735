/*
 * Presenter for the player's operations. It holds the store's id, name, report text and number,
 * live and play types, and it toggles the praise for the store. The praise flag lives in the
 * private "live_store_praise" preferences under the current user id, a slash and the store id.
 * initData shows the icon from that flag. liveStorePraise sends the opposite of the flag. On an
 * accepted reply it writes the new flag, refreshes the icon, tells the view which way the count
 * moved, and notifies the optional praise listener. Call setStoreId before either method: without
 * it the icon shows as off and liveStorePraise does nothing.
 */
package com.jh.live.personals;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.live.bases.BasePresenter;
import com.jh.live.personals.callbacks.ILiveOperateCallback;
import com.jh.live.personals.callbacks.ILivePraiseCallback;
import com.jh.live.tasks.LiveStorePraiseTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveStorePraiseDto;
import com.jh.live.tasks.dtos.results.ResulLivePraiseDto;
import com.jinher.commonlib.R;

/**
 * Presenter for the player's operations: the store's report text and number, and praising the
 * store, whose state this device keeps per signed-in user and store.
 */
public class LiveOperateNewPresenter extends BasePresenter {
	private ILiveOperateCallback mViewCallback;
	/**
	 * Optional listener; it may stay null, and it is checked before each use.
	 */
	private ILivePraiseCallback mPraiseCallBack;
	private String mStoreId;
	private String mReportInfo;
	private String mReportTel;
	private String mStoreName;
	private int mLiveType;
	private int mPlayType;

	public LiveOperateNewPresenter(Context context, ILiveOperateCallback callback) {
		super(context, callback);
	}

	@Override
	public void getViewCallback() {
		mViewCallback = (ILiveOperateCallback) mBaseViewCallback;
	}

	/**
	 * Left empty; the praise request is queued directly by liveStorePraise.
	 */
	@Override
	public void getModel() {
	}

	private SharedPreferences praisedStores() {
		return mContext.getSharedPreferences("live_store_praise", Context.MODE_PRIVATE);
	}

	/**
	 * For example, user "u1" and store "s9" give the key "u1/s9", so each signed-in user on the
	 * device keeps separate flags for the same store.
	 */
	private String praiseKey() {
		return ContextDTO.getCurrentUserId() + "/" + mStoreId;
	}

	/**
	 * An empty store id reads as not praised without opening the preferences.
	 */
	private boolean isPraised() {
		return !TextUtils.isEmpty(mStoreId) && praisedStores().getBoolean(praiseKey(), false);
	}

	public void initData() {
		mViewCallback.setPraiseResource(isPraised() ? R.drawable.live_praise_on : R.drawable.live_praise_off);
	}

	public void liveStorePraise() {
		if (TextUtils.isEmpty(mStoreId)) {
			return;
		}
		// Captured once before queuing, so the request and the success handling use the same
		// direction. If the store is already praised, this is false and the request sends
		// operateType "0".
		final boolean praise = !isPraised();
		JHTaskExecutor.getInstance().addTask(new LiveStorePraiseTask(mContext, new ICallBack<ResulLivePraiseDto>() {
			@Override
			public void success(ResulLivePraiseDto obj) {
				// A null or refused reply goes to the fail path, and the flag and icon stay as
				// they were. A null message there produces the default toast text.
				if (obj == null || !obj.isIsSuccess()) {
					fail(obj == null ? null : obj.getMessage(), false);
					return;
				}
				// commit writes synchronously, so initData on the next line already reads the new
				// flag.
				praisedStores().edit().putBoolean(praiseKey(), praise).commit();
				initData();
				mViewCallback.setPraiseNum(praise);
				if (mPraiseCallBack != null) {
					mPraiseCallBack.praiseSuccessed(praise);
				}
			}

			@Override
			public void fail(String errMsg, boolean isNoNetWork) {
				// Failure only shows a toast; the view callback is not told, and the no-network
				// flag is ignored.
				Toast.makeText(mContext, TextUtils.isEmpty(errMsg) ? "赞失败" : errMsg, Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			public ReqLiveStorePraiseDto initRequest() {
				ReqLiveStorePraiseDto req = new ReqLiveStorePraiseDto();
				req.setAppId(AppSystem.getInstance().getAppId());
				req.setStoreId(mStoreId);
				req.setUserId(ContextDTO.getCurrentUserId());
				// "1" asks to praise and "0" asks to cancel the praise.
				req.setOperateType(praise ? "1" : "0");
				return req;
			}
		});
	}

	public void setPraiseCallBack(ILivePraiseCallback praiseCallBack) {
		mPraiseCallBack = praiseCallBack;
	}

	public String getStoreId() {
		return mStoreId;
	}

	public void setStoreId(String storeId) {
		mStoreId = storeId;
	}

	public String getReportInfo() {
		return mReportInfo;
	}

	public void setReportInfo(String reportInfo) {
		mReportInfo = reportInfo;
	}

	public String getReportTel() {
		return mReportTel;
	}

	public void setReportTel(String reportTel) {
		mReportTel = reportTel;
	}

	public String getStoreName() {
		return mStoreName;
	}

	public void setStoreName(String storeName) {
		mStoreName = storeName;
	}

	public int getLiveType() {
		return mLiveType;
	}

	public void setLiveType(int liveType) {
		mLiveType = liveType;
	}

	/**
	 * Returns the value stored by setPlayType.
	 */
	public int getPlaytype() {
		return mPlayType;
	}

	public void setPlayType(int playType) {
		mPlayType = playType;
	}
}
