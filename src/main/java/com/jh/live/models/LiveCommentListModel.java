/*
 * Backs a store's comment list screen: it pages comments from the server, sends praise, reply and
 * pin-to-top requests, and reports each outcome through the presenter callback held in mCallback.
 * Every request is built by an anonymous task whose initRequest reads this model's identity fields
 * (app, store, shop app, comment type) when the task is built, so the setters must run before any
 * request method. Praise state is kept in a local database through dbHelper, and that record
 * decides whether the next praise request adds or removes a praise. setItemReplyData and
 * setItemPraiseData update a list item locally once the server has accepted a change.
 */
package com.jh.live.models;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.live.bases.BaseModel;
import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.db.DBHelper;
import com.jh.live.personals.callbacks.ILiveCommentListCallback;
import com.jh.live.tasks.GetLiveStoreCommentListTask;
import com.jh.live.tasks.LiveStoreCommentPraiseTask;
import com.jh.live.tasks.LiveStoreCommentReplyTask;
import com.jh.live.tasks.LiveStoreCommentTopTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveCommentLisSubtDto;
import com.jh.live.tasks.dtos.requests.ReqLiveCommentListDto;
import com.jh.live.tasks.dtos.requests.ReqLiveCommentReplyDto;
import com.jh.live.tasks.dtos.requests.ReqLiveCommentReplySubDto;
import com.jh.live.tasks.dtos.requests.ReqLiveCommentTopDto;
import com.jh.live.tasks.dtos.requests.ReqLiveCommentTopSubDto;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreCommentPraise;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreCommentPraiseSub;
import com.jh.live.tasks.dtos.results.LiveDetailCommentTag;
import com.jh.live.tasks.dtos.results.LiveStoreCommentDetail;
import com.jh.live.tasks.dtos.results.LiveStoreCommentDetailPlus;
import com.jh.live.tasks.dtos.results.ResLiveCommentListDto;
import com.jh.live.tasks.dtos.results.ResulLivePraiseDto;
import com.jh.live.utils.DisplayUtils;
import com.jh.live.utils.HttpUtils;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;

import java.util.List;

public class LiveCommentListModel extends BaseModel {
	private String mAppId;
	private String mCommentType;
	private String mStoreId;
	private String mShopAppId;
	/**
	 * Current page, 1-based: getCommentList resets it to 1, loadMoreCommentList advances it before
	 * the request, and a failed request steps it back.
	 */
	private int mPageIndex;
	private int mPageSize = 10;
	private String mStoreName;
	private String mStorePic;
	private ILiveCommentListCallback mCallback;
	private DBHelper dbHelper;
	private List<LiveDetailCommentTag> mCommentTags;
	/**
	 * A flag that only its getter and setter touch here; callers use it to track whether comment
	 * tags have been set.
	 */
	private boolean mFristSetTag;

	public boolean isFristSetTags() {
		return mFristSetTag;
	}

	public void setFristSetTags(boolean b) {
		this.mFristSetTag = b;
	}

	/**
	 * True when the local database holds a praise record for this comment; the server is not
	 * asked.
	 */
	public boolean checkCommentIsPraise(String commentId) {
		return dbHelper.checkCommentIsPraise(commentId);
	}

	public LiveCommentListModel(

	IBasePresenterCallback iBasePresenterCallback) {
		super(iBasePresenterCallback);
		// The database helper is built from the application context, not a screen, so it does not
		// hold onto any one screen.
		dbHelper = new DBHelper(AppSystem.getInstance().getContext());
	}

	@Override
	public void getPresenterCallback() {
		// Casts the base presenter callback to the comment-list callback; mCallback stays null
		// until this runs.
		mCallback = (ILiveCommentListCallback) mBasePresenterCallback;
	}

	/**
	 * isLoadMore picks which callback gets the result, and isManageList ("0" or "1") picks the
	 * endpoint and is also sent in the request body.
	 */
	public void getLiveCommentList(final boolean isLoadMore, final String isManageList) {
		GetLiveStoreCommentListTask task = new GetLiveStoreCommentListTask(AppSystem.getInstance()
				.getContext(),
				new ICallBack<ResLiveCommentListDto>() {

					@Override
					public void success(ResLiveCommentListDto obj) {
						// A first-page load turns a missing response or missing comment list into
						// null, so the screen can show an empty state; a load-more passes the
						// response through unchanged.
						if (!isLoadMore) {
							if (mCallback != null) {
								if (null == obj || null == obj.getComments()) {
									mCallback.getLiveCommentSuccessed(null);
								} else {
									mCallback.getLiveCommentSuccessed(obj);
								}
							}
						} else {
							if (mCallback != null) {
								mCallback.loadMoreCommentSuccessed(obj);
							}
						}
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						// Undoes the increment made by loadMoreCommentList, so retrying asks for
						// the same page again, e.g. page 2 shown, load-more tries 3, it fails, and
						// the index returns to 2; page 1 is never lowered.
						if (mPageIndex > 1) {
							mPageIndex--;
						}
						mCallback.getLiveCommentFailed(errMsg, isNoNetWork);
					}
				}) {

			@Override
			public ReqLiveCommentListDto initRequest() {
				ReqLiveCommentListDto commentListDto = new ReqLiveCommentListDto();
				ReqLiveCommentLisSubtDto getCommentListDto = new ReqLiveCommentLisSubtDto();
				getCommentListDto.setAppId(mAppId);
				getCommentListDto.setCommentType(mCommentType);
				// Page index and size are sent as strings, e.g. "1" and "10".
				getCommentListDto.setPageIndex("" + mPageIndex);
				getCommentListDto.setPageSize("" + mPageSize);
				getCommentListDto.setShopAppId(mShopAppId);
				getCommentListDto.setStoreId(mStoreId);
				getCommentListDto.setUserId(ContextDTO.getCurrentUserId());
				getCommentListDto.setIsManageList(isManageList);
				commentListDto.setGetCommentListDto(getCommentListDto);
				return commentListDto;
			}

			@Override
			public String initRequestUrl() {
				// Any value other than "0" or "1" gives an empty URL.
				if ("0".equals(isManageList)) {
					return HttpUtils.LiveStoreCommentListUrl();
				} else if ("1".equals(isManageList)) {
					return HttpUtils.LiveStoreCommentManagerListUrl();
				}
				return "";
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}

	public void setAppId(String appId) {
		this.mAppId = appId;
	}

	public String getAppId() {
		return mAppId;
	}

	public void setStoreId(String storeId) {
		this.mStoreId = storeId;
	}

	public void setShopAppId(String shopAppId) {
		this.mShopAppId = shopAppId;
	}

	public void setCommentType(String mCommentType) {
		this.mCommentType = mCommentType;
	}

	public void setCommentTags(List<LiveDetailCommentTag> tags) {
		this.mCommentTags = tags;
	}

	public List<LiveDetailCommentTag> getCommentTags() {
		return this.mCommentTags;
	}

	public String getCommentTpe() {
		return mCommentType;
	}

	/**
	 * Refresh: always starts from the first page.
	 */
	public void getCommentList(String isManageList) {
		this.mPageIndex = 1;
		getLiveCommentList(false, isManageList);
	}

	public void loadMoreCommentList( String isManageList) {
		this.mPageIndex++;
		getLiveCommentList(true, isManageList);
	}

	/**
	 * Toggles the praise on a comment: the local record decides the direction, and a successful
	 * response flips that record.
	 */
	public void liveStoreCommentPraise(final String commentId) {
		LiveStoreCommentPraiseTask task = new LiveStoreCommentPraiseTask(AppSystem.getInstance()
				.getContext(),
				new ICallBack<ResulLivePraiseDto>() {

					@Override
					public void success(ResulLivePraiseDto obj) {
						// The server may answer normally but refuse the operation; then its
						// message goes to praiseFailed and the local record is left alone.
						if (obj.isIsSuccess()) {
							// The local record still shows the state from before the request, so
							// an existing record means this was an unpraise: it is deleted and
							// false is reported, otherwise a record is inserted and true is
							// reported.
							if (dbHelper.checkCommentIsPraise(commentId)) {
								dbHelper.deleteLsdcPraise(commentId);
								mCallback.praiseSuccessed(false, commentId);
							} else {
								dbHelper.insertLsdcPraise(commentId);
								mCallback.praiseSuccessed(true, commentId);
							}
						} else {
							mCallback.praiseFailed(obj.getMessage(), false);
						}
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						// Picks the failure text: no network wins; otherwise an existing local
						// praise record means the failed request was an unpraise, so the
						// unpraise-failure text replaces the default.
						String message = "赞失败";
						if (isNoNetWork) {
							message = "无网络";
						} else {
							if (dbHelper.checkCommentIsPraise(commentId)) {
								message = "取消赞失败";
							}
						}
						mCallback.praiseFailed(message, isNoNetWork);
					}
				}) {

			@Override
			public ReqLiveStoreCommentPraise initRequest() {
				ReqLiveStoreCommentPraise commentPraise = new ReqLiveStoreCommentPraise();
				ReqLiveStoreCommentPraiseSub greateOperateDTO = new ReqLiveStoreCommentPraiseSub();
				greateOperateDTO.setAppId(mAppId);
				greateOperateDTO.setCommentId(commentId);
				// 0 asks the server to remove a praise and 1 to add one, based on the local record
				// at the moment the request is built.
				int operateType = dbHelper.checkCommentIsPraise(commentId) ? 0
						: 1;
				greateOperateDTO.setOperateType("" + operateType);
				greateOperateDTO.setShopAppId(mShopAppId);
				greateOperateDTO.setStoreId(mStoreId);
				commentPraise.setGreateOperateDTO(greateOperateDTO);
				return commentPraise;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}

	/**
	 * Posts a reply to a comment; an empty userName replies as the signed-in user, and a non-empty
	 * one replies under that name with the store picture.
	 */
	public void liveStoreCommentReply(final String commentId,
			final String replyContent, String userName) {
		LiveStoreCommentReplyTask task = new LiveStoreCommentReplyTask(AppSystem.getInstance()
				.getContext(),
				new ICallBack<ResulLivePraiseDto>() {

					@Override
					public void success(ResulLivePraiseDto obj) {
						// The server's success flag is passed on together with the comment id and
						// reply text, so the screen can add the reply locally.
						mCallback.commentSuccessed(obj.isIsSuccess(),
								commentId, replyContent);
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						mCallback.commentFailed(errMsg, isNoNetWork);
					}
				}) {
			@Override
			public ReqLiveCommentReplyDto initRequest() {
				BasicUserInfo userInfo = UserInfoController
						.getDefault().getBasicUserInfo();
				ReqLiveCommentReplyDto replyDto = new ReqLiveCommentReplyDto();
				ReqLiveCommentReplySubDto answerDTO = new ReqLiveCommentReplySubDto();
				answerDTO.setAnswerContent(replyContent);
				// The app id here comes from AppSystem, not from mAppId, unlike the list and
				// praise requests.
				answerDTO.setAppId(AppSystem.getInstance().getAppId());
				answerDTO.setCommentId(commentId);
				answerDTO.setShopAppId(mShopAppId);
				answerDTO.setStoreId(mStoreId);
				answerDTO.setUserId(ContextDTO.getCurrentUserId());
				String name;
				String icon;
				// With no userName, both name and icon come from the signed-in user's basic info;
				// otherwise the icon is mStorePic, so setStorePic must have been called.
				if(TextUtils.isEmpty(userName)){
					name = userInfo.getName();
					icon = userInfo.getHeadIcon();
				}else{
					name = userName;
					icon = mStorePic;
				}
				answerDTO.setUserName(name);
				answerDTO.setUserIcon(icon);
				replyDto.setAnswerDTO(answerDTO);
				return replyDto;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}

	/**
	 * Changes the given item in place and returns it: updates the answer count from getAnswerNum()
	 * + 1 and appends a reply holding only a user name and content.
	 */
	public LiveStoreCommentDetailPlus setItemReplyData(
			LiveStoreCommentDetailPlus item, String replyContent, String userName) {
		item.setAnswerNum("" + (item.getAnswerNum() + 1));
		LiveStoreCommentDetail object = new LiveStoreCommentDetail();
		BasicUserInfo userInfo = UserInfoController.getDefault()
				.getBasicUserInfo();
		String name;
		// Same name rule as liveStoreCommentReply, so the local item matches what was sent.
		if(TextUtils.isEmpty(userName)){
			name = userInfo.getName();
		}else{
			name = userName;
		}
		object.setUserName(name);
		object.setContent(replyContent);
		item.getFirstLevelComments().add(object);
		return item;
	}

	/**
	 * Changes the given item in place: raises or lowers the praise count by one without going
	 * below zero, marks its selected state and stores the count as display text.
	 */
	public LiveStoreCommentDetailPlus setItemPraiseData(boolean isPraise,
			LiveStoreCommentDetailPlus item) {
		int greateNum = item.getGreateNum();
		if (isPraise) {
			greateNum++;
		} else {
			if (greateNum > 0) {
				greateNum--;
			}
		}
		item.setSelect(isPraise);
		// Zero shows the word for "praise" instead of a number, e.g. count 1 unpraised goes to 0
		// and shows that word, while 3 praised goes to 4 and is formatted by
		// DisplayUtils.getBigNum.
		String greateText = greateNum == 0 ? "赞" : DisplayUtils.getBigNum(greateNum);
		item.setGreateNum(greateText);
		return item;
	}

	public String getShoppAppId() {
		return mShopAppId;
	}

	public String getStoreId() {
		return mStoreId;
	}

	public void setStoreName(String mStoreName) {
		this.mStoreName = mStoreName;
	}

	public void setStorePic(String mStorePic) {
		this.mStorePic = mStorePic;
	}

	public String getStoreName() {
		return this.mStoreName;
	}

	public String getStorePic() {
		return this.mStorePic;
	}

	/**
	 * Pins or unpins a comment; operateType is passed to the server unchanged, and either outcome
	 * is reported through setCommentTopState.
	 */
	public void liveStoreCommentTop(final String commentId, final String operateType) {
		LiveStoreCommentTopTask task = new LiveStoreCommentTopTask(AppSystem.getInstance()
				.getContext(),
				new ICallBack<ResulLivePraiseDto>() {

					@Override
					public void success(ResulLivePraiseDto obj) {
						// A received response reports the server's flag and message, with false
						// for no network.
						mCallback.setCommentTopState(obj.isIsSuccess(), obj.getMessage(), false);
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						mCallback.setCommentTopState(false, errMsg, isNoNetWork);
					}
				}) {

			@Override
			public ReqLiveCommentTopDto initRequest() {

				ReqLiveCommentTopDto topDto = new ReqLiveCommentTopDto();

				ReqLiveCommentTopSubDto topSubDto = new ReqLiveCommentTopSubDto();

				topSubDto.setAppId(AppSystem.getInstance().getAppId());
				topSubDto.setCommentId(commentId);
				topSubDto.setShopAppId(mShopAppId);
				topSubDto.setStoreId(mStoreId);
				topSubDto.setOperateType(operateType);
				topDto.setSetCommentTopDTO(topSubDto);

				return topDto;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}

}
