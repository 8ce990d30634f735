/*
 * Holds the state of the store detail screen, set by its presenter through setters, and sends two
 * requests through the task executor: the store detail and a live auth key. Results go back
 * through the presenter callback cast in getPresenterCallback. The auth key request reads the MAC
 * and number from the current play info's keys and writes the answer into its auth key entry, so
 * setPlayInfo has to come first. The other methods turn server texts into what the screen shows:
 * phone lists, grade pictures, distances, hours and coordinates.
 */
package com.jh.live.models;

import android.text.TextUtils;
import android.view.View;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.live.bases.BaseModel;
import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.personals.callbacks.ILiveStoreDetailCallback;
import com.jh.live.sf.LiveLocationSF;
import com.jh.live.tasks.GetJHLiveAuthKeyTask;
import com.jh.live.tasks.GetLiveStoreDetailTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreDetailDto;
import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreDetailDto;
import com.jh.live.tasks.dtos.results.ResStoreDetailLiveInfoDto;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Model behind the store detail screen: the store and the live being played, with the texts the
 * screen shows for them.
 */
public class LiveStoreDetailModel extends BaseModel {
	/**
	 * Set during the base constructor from the presenter callback; a presenter that doesn't
	 * implement this interface fails the cast there.
	 */
	private ILiveStoreDetailCallback mCallback;
	private String mStoreId;
	private String mAppId;
	private String mShopAppId;
	private String mStoreName;
	private String mPic;
	private String mCommentUrl;
	private String mLatitude;
	private String mLongitude;
	private String mCity;
	private String mProvince;
	private ResStoreDetailLiveInfoDto mPlayInfo;
	private int mPlayingPosition;
	/**
	 * Replaced rather than cleared by setPhoneNums, so a list taken earlier from getPhoneNums
	 * keeps the old numbers.
	 */
	private List<String> mPhoneNums = new ArrayList<String>();
	private View mSelectView;
	private int mPraiseNum;
	private boolean mIsScroll;
	/**
	 * Rebuilt on every setBusinessHours call; the buffer it returns is this same object.
	 */
	private StringBuffer mBusinessHours;

	public LiveStoreDetailModel(IBasePresenterCallback iBasePresenterCallback) {
		super(iBasePresenterCallback);
	}

	@Override
	public void getPresenterCallback() {
		mCallback = (ILiveStoreDetailCallback) mBasePresenterCallback;
	}

	public void getStoreDetail() {
		JHTaskExecutor.getInstance().addTask(new GetLiveStoreDetailTask(AppSystem.getInstance().getContext(),
				new ICallBack<ResLiveStoreDetailDto>() {
					@Override
					public void success(ResLiveStoreDetailDto obj) {
						mCallback.getLiveDetailSuccessed(obj);
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						mCallback.getLiveDetailFailed(errMsg, isNoNetWork);
					}
				}) {
			@Override
			public ReqLiveStoreDetailDto initRequest() {
				ReqLiveStoreDetailDto req = new ReqLiveStoreDetailDto();
				req.setAppId(mAppId);
				req.setStoreId(mStoreId);
				req.setUserId(ContextDTO.getCurrentUserId());
				LiveLocationSF sp = LiveLocationSF.getInstance(AppSystem.getInstance().getContext());
				req.setOrdinateH(sp.getLng());
				req.setOrdinateV(sp.getLat());
				return req;
			}
		});
	}

	/** Asks for a fresh auth key for the live being played and puts it into its keys. */
	public void getJHLiveAuthKey() {
		JHTaskExecutor.getInstance().addTask(new GetJHLiveAuthKeyTask(AppSystem.getInstance().getContext(),
				new ICallBack<ResJHLiveAuthKeyDto>() {
					@Override
					public void success(ResJHLiveAuthKeyDto obj) {
						// The key is written only when the server reports success, but the screen
						// is told in either case, even for an unsuccessful answer.
						if (obj.isIsSuccess() && mPlayInfo != null && mPlayInfo.getLiveKeys() != null) {
							for (ResLiveKeysDto dto : mPlayInfo.getLiveKeys()) {
								// Names are matched ignoring case, and every entry named like the
								// auth key gets the returned message as its value.
								if (dto.getKeyName().equalsIgnoreCase(LiveContants.ALI_LIVE_AUTHKEY)) {
									dto.setKeyValue(obj.getMessage());
								}
							}
						}
						mCallback.getJHLiveAuthKeySuccessed(obj);
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						mCallback.getJHLiveAuthKeyFailed(errMsg, isNoNetWork);
					}
				}) {
			@Override
			public ReqJHLiveAuthKeyDto initRequest() {
				ReqJHLiveAuthKeyDto req = new ReqJHLiveAuthKeyDto();
				// Without play info or keys, the request goes out with neither MAC nor number set.
				if (mPlayInfo != null && mPlayInfo.getLiveKeys() != null) {
					for (ResLiveKeysDto dto : mPlayInfo.getLiveKeys()) {
						if (dto.getKeyName().equalsIgnoreCase(LiveContants.ALI_LIVE_MAC)) {
							req.setJhmac(dto.getKeyValue());
						} else if (dto.getKeyName().equalsIgnoreCase(LiveContants.ALI_LIVE_NO)) {
							req.setJhno(dto.getKeyValue());
						}
					}
				}
				return req;
			}
		});
	}

	/** The store's telephone text split into its numbers, at commas, semicolons, slashes, 、 and spaces. */
	public void setPhoneNums(String storeTel) {
		mPhoneNums = new ArrayList<String>();
		if (TextUtils.isEmpty(storeTel)) {
			return;
		}
		// A run of separators counts as one, in ASCII and full-width forms: "123，456 / 789" gives
		// 123, 456 and 789. A leading separator yields an empty first piece, which the length
		// check drops.
		for (String num : storeTel.split("[,，;；/、\\s]+")) {
			if (num.length() > 0) {
				mPhoneNums.add(num);
			}
		}
	}

	public List<String> getPhoneNums() {
		return mPhoneNums;
	}

	/** The picture of a food-safety grade A, B or C; 0 for any other grade. */
	public int getGovGradeImg(String govGrade) {
		if ("A".equalsIgnoreCase(govGrade)) {
			return R.drawable.live_grade_a;
		} else if ("B".equalsIgnoreCase(govGrade)) {
			return R.drawable.live_grade_b;
		} else if ("C".equalsIgnoreCase(govGrade)) {
			return R.drawable.live_grade_c;
		}
		return 0;
	}

	/** A distance in metres as shown: under 1000 in m, else in km with one decimal; "" when unreadable. */
	public String getRealDistance(String s) {
		try {
			double meters = Double.parseDouble(s);
			// "850.7" gives 850m, truncated rather than rounded; "1234" gives 1.2km, with the
			// decimal mark of the default locale.
			if (meters < 1000) {
				return (int) meters + "m";
			}
			return String.format("%.1fkm", meters / 1000);
		} catch (Exception e) {
			return "";
		}
	}

	/** Keeps the business hours, given as periods split by commas or semicolons, one period a line. */
	public StringBuffer setBusinessHours(String s) {
		mBusinessHours = new StringBuffer();
		if (!TextUtils.isEmpty(s)) {
			for (String period : s.split("[,，;；]")) {
				if (period.trim().length() > 0) {
					// A newline goes before every period but the first, so
					// "9:00-12:00；14:00-18:00" gives two lines; empty or blank pieces from doubled
					// separators are skipped.
					mBusinessHours.append(mBusinessHours.length() == 0 ? "" : "\n").append(period.trim());
				}
			}
		}
		return mBusinessHours;
	}

	/** The longitude of a "longitude,latitude" text; 0 when unreadable. */
	public double getOrdinateLon(String s) {
		return ordinate(s, 0);
	}

	/** The latitude of a "longitude,latitude" text; 0 when unreadable. */
	public double getOrdinateLat(String s) {
		return ordinate(s, 1);
	}

	private static double ordinate(String s, int index) {
		try {
			// Splits at ASCII commas only: "116.40, 39.91" gives 116.40 at index 0 and 39.91 at
			// index 1; a null text, a missing part or a non-number lands in the catch and gives 0.
			return Double.parseDouble(s.split(",")[index].trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Unlike the pair readers above, this and getLatitude read index 0 of their own stored text,
	 * so each field is one number, or its first comma part is used.
	 */
	public double getLongitude() {
		return ordinate(mLongitude, 0);
	}

	public double getLatitude() {
		return ordinate(mLatitude, 0);
	}

	/** The more-comments page of this store; null without a comment address. */
	public String getLoadUrl() {
		if (TextUtils.isEmpty(mCommentUrl)) {
			return null;
		}
		// Joins with & when the address already has a query: "a/list?t=1" becomes
		// "a/list?t=1&storeId=S&appId=A", and "a/list" becomes "a/list?storeId=S&appId=A".
		return mCommentUrl + (mCommentUrl.contains("?") ? "&" : "?") + "storeId=" + mStoreId + "&appId=" + mAppId;
	}

	public void gotoMoreComment(String storeName) {
		String url = getLoadUrl();
		if (url != null) {
			// Nothing opens without a comment address; the web view is started from the
			// application context held by AppSystem.
			JHWebReflection.startJHWebview(AppSystem.getInstance().getContext(), new JHWebViewData(url, storeName));
		}
	}

	public String getStoreId() {
		return mStoreId;
	}

	public void setStoreId(String storeId) {
		this.mStoreId = storeId;
	}

	public String getAppId() {
		return mAppId;
	}

	public void setAppId(String appId) {
		this.mAppId = appId;
	}

	public String getShopAppId() {
		return mShopAppId;
	}

	public void setShopAppId(String shopAppId) {
		this.mShopAppId = shopAppId;
	}

	public ResStoreDetailLiveInfoDto getPlayInfo() {
		return mPlayInfo;
	}

	public void setPlayInfo(ResStoreDetailLiveInfoDto playInfo) {
		this.mPlayInfo = playInfo;
	}

	public int getPlayingPosition() {
		return mPlayingPosition;
	}

	public void setPlayPositon(int playingPosition) {
		this.mPlayingPosition = playingPosition;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		this.mCity = city;
	}

	public String getProvince() {
		return mProvince;
	}

	public void setProvince(String province) {
		this.mProvince = province;
	}

	public void setLatitude(String latitude) {
		this.mLatitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.mLongitude = longitude;
	}

	public void setCommentUrl(String commentUrl) {
		this.mCommentUrl = commentUrl;
	}

	public void setSelectView(View selectView) {
		this.mSelectView = selectView;
	}

	public int getPraiseNum() {
		return mPraiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.mPraiseNum = praiseNum;
	}

	public String getPic() {
		return mPic;
	}

	public void setStorePic(String pic) {
		this.mPic = pic;
	}

	public String getStoreName() {
		return mStoreName;
	}

	public void setStoreName(String storeName) {
		this.mStoreName = storeName;
	}

	public boolean isScroll() {
		return mIsScroll;
	}

	public void setScroll(boolean isScroll) {
		this.mIsScroll = isScroll;
	}
}
