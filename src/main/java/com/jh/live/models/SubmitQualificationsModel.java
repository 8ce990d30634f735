/*
 * Loads a store's qualifications and saves the form's values back. requestQualifications queues a
 * GetQualificationsTask with the app id, the current user and mStoreId. submitQualifications posts
 * mInfo through a SubmitQualificationsTask. Both report through ISubmitQualificationsCallback,
 * obtained by casting the base presenter callback. A save reply with isIsSuccess false becomes
 * submitQualificationsFailed with the server's message and networkError false.
 */
package com.jh.live.models;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.live.bases.BaseModel;
import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.personals.callbacks.ISubmitQualificationsCallback;
import com.jh.live.tasks.GetQualificationsTask;
import com.jh.live.tasks.SubmitQualificationsTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreApplyDto;
import com.jh.live.tasks.dtos.requests.ReqSubmitQualificationsInfoDto;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.tasks.dtos.results.ResQualificationsDto;

/**
 * A store's qualifications: loaded from the server and saved back from the form's values.
 */
public class SubmitQualificationsModel extends BaseModel {
	private ISubmitQualificationsCallback mCallback;
	private String mStoreId;
	/**
	 * Only stored and returned; neither request reads it.
	 */
	private int mStoreStatus;
	/**
	 * One request object for the model's whole life. Callers fill it through getmInfo, and fields
	 * they set stay in it across submissions.
	 */
	private ReqSubmitQualificationsInfoDto mInfo = new ReqSubmitQualificationsInfoDto();

	public SubmitQualificationsModel(IBasePresenterCallback iBasePresenterCallback) {
		super(iBasePresenterCallback);
	}

	@Override
	public void getPresenterCallback() {
		mCallback = (ISubmitQualificationsCallback) mBasePresenterCallback;
	}

	public void requestQualifications() {
		// The load reply is passed to the callback without checking a success flag.
		JHTaskExecutor.getInstance().addTask(new GetQualificationsTask(AppSystem.getInstance().getContext(),
				new ICallBack<ResQualificationsDto>() {
					@Override
					public void success(ResQualificationsDto obj) {
						mCallback.requestQualificationsSuccessed(obj);
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						mCallback.requestQualificationsFailed(errMsg, isNoNetWork);
					}
				}) {
			@Override
			public ReqStoreApplyDto initRequest() {
				ReqStoreApplyDto req = new ReqStoreApplyDto();
				req.setAppId(AppSystem.getInstance().getAppId());
				req.setUserId(ContextDTO.getCurrentUserId());
				req.setStoreId(mStoreId);
				return req;
			}
		});
	}

	public void submitQualifications() {
		JHTaskExecutor.getInstance().addTask(new SubmitQualificationsTask(AppSystem.getInstance().getContext(),
				new ICallBack<ResApplyCommentDto>() {
					@Override
					public void success(ResApplyCommentDto obj) {
						// A parsed reply can still be a refusal; that is reported as a failure
						// with networkError false.
						if (obj.isIsSuccess()) {
							mCallback.submitQualificationsSuccessed(obj);
						} else {
							mCallback.submitQualificationsFailed(obj.getMessage(), false);
						}
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						mCallback.submitQualificationsFailed(errMsg, isNoNetWork);
					}
				}) {
			@Override
			public ReqSubmitQualificationsInfoDto initRequest() {
				mInfo.setAppId(AppSystem.getInstance().getAppId());
				mInfo.setStoreId(mStoreId);
				return mInfo;
			}
		});
	}

	public String getmStoreId() {
		return mStoreId;
	}

	public void setmStoreId(String mStoreId) {
		this.mStoreId = mStoreId;
	}

	public int getmStoreStatus() {
		return mStoreStatus;
	}

	public void setmStoreStatus(int mStoreStatus) {
		this.mStoreStatus = mStoreStatus;
	}

	/**
	 * Returns the live field, not a copy, so edits made through it are what the next
	 * submitQualifications posts.
	 */
	public ReqSubmitQualificationsInfoDto getmInfo() {
		return mInfo;
	}
}
