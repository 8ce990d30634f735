/*
 * Holds one live stream's details and its streaming keys, loads the detail from the server, and
 * renews the stream auth key when it is old. getLiveDetail sends the app, live and category ids
 * together with the saved location. getJHLiveAuthKey reads the timestamp inside the stored auth
 * key and asks the server for a new one only after about 1700 seconds have passed. On success it
 * writes the new value back into the same mLiveKeys entries, so later checks see the fresh
 * timestamp. Both flows report to the presenter callback when it is set.
 */
package com.jh.live.models;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.live.bases.BaseModel;
import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.personals.callbacks.ILiveDetailCallback;
import com.jh.live.sf.LiveLocationSF;
import com.jh.live.tasks.GetJHLiveAuthKeyTask;
import com.jh.live.tasks.GetLiveDetailTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.requests.ReqLiveDetailDto;
import com.jh.live.tasks.dtos.requests.ReqLiveDetailSubDto;
import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResLiveDetailDto;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.dto.StartNaviDetailParams;

import java.util.List;

public class LiveDetailModel extends BaseModel {
	private ILiveDetailCallback mCallback;
	private String mAppId;
	private String mLiveId;
	private String mCategoryId;
	private String mLivePic;
	private String mLiveName;
	private StartNaviDetailParams mNavigation;
	/**
	 * Key name/value pairs for the stream: auth key, MAC and number are looked up by name,
	 * ignoring case.
	 */
	private List<ResLiveKeysDto> mLiveKeys;

	public LiveDetailModel(IBasePresenterCallback iBasePresenterCallback) {
		super(iBasePresenterCallback);
	}

	@Override
	public void getPresenterCallback() {
		// mCallback stays null until this runs; the result handlers below check for null before
		// calling it.
		mCallback = (ILiveDetailCallback) mBasePresenterCallback;
	}

	public String getmLiveId() {
		return mLiveId;
	}

	public void setmLiveId(String mLiveId) {
		this.mLiveId = mLiveId;
	}

	public String getmCategoryId() {
		return mCategoryId;
	}

	public void setmCategoryId(String mCategoryId) {
		this.mCategoryId = mCategoryId;
	}

	public void setAPPId(String mAppId) {
		this.mAppId = mAppId;
	}

	public String getmAppId() {
		return mAppId;
	}

	public void getLiveDetail() {
		GetLiveDetailTask task = new GetLiveDetailTask(AppSystem.getInstance()
				.getContext(),
				new ICallBack<ResLiveDetailDto>() {

					@Override
					public void success(ResLiveDetailDto obj) {
						if (mCallback != null) {
							mCallback.getLiveDetailSuccessed(obj);
						}
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						if (mCallback != null) {
							mCallback.getLiveDetailFailed(errMsg, isNoNetWork);
						}
					}
				}) {

			@Override
			public ReqLiveDetailDto initRequest() {

				ReqLiveDetailDto request = new ReqLiveDetailDto();

				ReqLiveDetailSubDto sub = new ReqLiveDetailSubDto();
				
				sub.setAppId(mAppId);
				sub.setLiveId(mLiveId);
				sub.setsCategoryId(mCategoryId);
				LiveLocationSF sp = LiveLocationSF
						.getInstance(AppSystem.getInstance().getContext());
				// Longitude goes into OrdinateH and latitude into OrdinateV, both from the saved
				// location preferences.
				sub.setOrdinateH(sp.getLng());
				sub.setOrdinateV(sp.getLat());
				
				request.setGetLiveDetailNewDTO(sub);
				
				return request;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}

	public void setLiveKeys(List<ResLiveKeysDto> liveKeys) {
		mLiveKeys = liveKeys;
	}

	public List<ResLiveKeysDto> getLiveKeys() {
		return mLiveKeys;
	}


	public void setLiveName(String liveName) {
		this.mLiveName = liveName;
	}

	public String getLiveName() {
		return mLiveName;
	}

	public StartNaviDetailParams getNavigation() {
		return mNavigation;
	}

	public void setNavigation(StartNaviDetailParams navigation) {
		this.mNavigation = navigation;
	}

	public void getJHLiveAuthKey() {
		// Nothing happens with no keys, an empty auth key or an unparsable timestamp, and no
		// callback is made in those cases.
		if (null == mLiveKeys) {
			return;
		}
		String auth_key = "";
		// If several entries match, the last one's value is used.
		for (ResLiveKeysDto dto : mLiveKeys) {
			if (dto.getKeyName().equalsIgnoreCase(LiveContants.ALI_LIVE_AUTHKEY)) {
				auth_key = dto.getKeyValue();
			}
		}
		if(TextUtils.isEmpty(auth_key)){
			return;
		}
		// the part before the first '-' is read as the key's time in seconds
		String oldTime = auth_key.substring(0, auth_key.indexOf("-"));
		long oldTimeL = -1;
		try {
			oldTimeL = Long.parseLong(oldTime);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		// -1 is left when parsing fails, so a bad prefix ends here.
		if (oldTimeL < 0) {
			return;
		}
		long nowTimeL = Math.round(System.currentTimeMillis() / 1000L);
		// Renews only when at least 1700 seconds have passed, e.g. key time 1000 and now 2600
		// gives 1600 and stops, while now 2800 gives 1800 and sends the request.
		if (nowTimeL - oldTimeL < 1700) {
			return;
		}
		GetJHLiveAuthKeyTask task = new GetJHLiveAuthKeyTask(AppSystem.getInstance()
				.getContext(),
				new ICallBack<ResJHLiveAuthKeyDto>() {

					@Override
					public void success(ResJHLiveAuthKeyDto obj) {
						// The new key text arrives in the message field and replaces every auth
						// key entry; the callback is told even when the server reports failure.
						if (obj.isIsSuccess()) {
							if (null != mLiveKeys) {
								for (ResLiveKeysDto dto : mLiveKeys) {
									if (dto.getKeyName().equalsIgnoreCase(
											LiveContants.ALI_LIVE_AUTHKEY)) {
										dto.setKeyValue(obj.getMessage());
									}
								}
							}
						}
						if (mCallback != null) {
							mCallback.getJHLiveAuthKeySuccessed(obj);
						}
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						if (mCallback != null) {
							mCallback.getJHLiveAuthKeyFailed(errMsg,
									isNoNetWork);
						}
					}
				}) {

			@Override
			public ReqJHLiveAuthKeyDto initRequest() {
				ReqJHLiveAuthKeyDto req = new ReqJHLiveAuthKeyDto();
				// The request carries only the MAC and number values taken from the stored keys; a
				// missing key leaves its field unset.
				if (null != mLiveKeys) {
					for (ResLiveKeysDto dto : mLiveKeys) {
						if (dto.getKeyName().equalsIgnoreCase(
								LiveContants.ALI_LIVE_MAC)) {
							req.setJhmac(dto.getKeyValue());
						} else if (dto.getKeyName().equalsIgnoreCase(
								LiveContants.ALI_LIVE_NO)) {
							req.setJhno(dto.getKeyValue());
						}
					}
				}
				return req;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);

	}

	public String getLivePic() {
		return mLivePic;
	}

	public void setLivePic(String livePic) {
		this.mLivePic = livePic;
	}

}
