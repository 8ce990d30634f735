/*
 * Sends a store's application for audit. submitAudit queues a SubmitAuditTask whose request
 * carries the app id, the current user, mStoreId and mProtocol, read when the task builds it. Set
 * the store id and the protocol before the task runs. A parsed reply whose isIsSuccess is false
 * reaches the callback as a failure with the server's message and networkError false. mCallback
 * comes from casting the base presenter callback, so that callback must implement
 * ISubmitAuditCallback.
 */
package com.jh.live.models;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.live.bases.BaseModel;
import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.personals.callbacks.ISubmitAuditCallback;
import com.jh.live.tasks.SubmitAuditTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreApplyDto;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;

/**
 * Submits a store's application for audit under the accepted protocol.
 */
public class SubmitAuditModel extends BaseModel {
	private ISubmitAuditCallback mCallback;
	private String mProtocol;
	private String mStoreId;

	public SubmitAuditModel(IBasePresenterCallback iBasePresenterCallback) {
		super(iBasePresenterCallback);
	}

	@Override
	public void getPresenterCallback() {
		mCallback = (ISubmitAuditCallback) mBasePresenterCallback;
	}

	public String getProtocol() {
		return mProtocol;
	}

	public void setProtocol(String protocol) {
		this.mProtocol = protocol;
	}

	public String getmStoreId() {
		return mStoreId;
	}

	public void setmStoreId(String mStoreId) {
		this.mStoreId = mStoreId;
	}

	public void submitAudit() {
		JHTaskExecutor.getInstance().addTask(new SubmitAuditTask(AppSystem.getInstance().getContext(),
				new ICallBack<ResApplyCommentDto>() {
					@Override
					public void success(ResApplyCommentDto obj) {
						// A reply can parse but still be refused by the server; that case is
						// reported as a failure, not as a network error.
						if (obj.isIsSuccess()) {
							mCallback.submitAuditSuccessed(obj);
						} else {
							mCallback.submitAuditFailed(obj.getMessage(), false);
						}
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						mCallback.submitAuditFailed(errMsg, isNoNetWork);
					}
				}) {
			@Override
			public ReqStoreApplyDto initRequest() {
				ReqStoreApplyDto req = new ReqStoreApplyDto();
				req.setAppId(AppSystem.getInstance().getAppId());
				req.setUserId(ContextDTO.getCurrentUserId());
				req.setStoreId(mStoreId);
				req.setProtocol(mProtocol);
				return req;
			}
		});
	}
}
