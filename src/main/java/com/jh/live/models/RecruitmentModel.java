/*
 * Holds one store application's state and fetches its detail from the server.
 * getBusinessApplyDetail queues a GetBusinessApplyDetailTask and relays the parsed reply or the
 * error to mCallback. getTipMessage turns an audit state, the five section statuses and the audit
 * message into the tip text, so the setters must be called before it. mCallback is filled by
 * getPresenterCallback, which casts the base presenter callback, so that callback must implement
 * IRecruitmentCallback or the cast throws ClassCastException.
 */
package com.jh.live.models;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.live.bases.BaseModel;
import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.personals.callbacks.IRecruitmentCallback;
import com.jh.live.tasks.GetBusinessApplyDetailTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreApplyDto;
import com.jh.live.tasks.dtos.results.ResBusinessReplyDetail;

/**
 * A store's application: its audit state, the status of each section (1 when filled in) and the
 * tip shown for the state.
 */
public class RecruitmentModel extends BaseModel {

	/**
	 * Each constant carries the int the server uses; getTipMessage compares a raw int against
	 * these values.
	 */
	public enum AuditState {
		UNSUBMITTED(0), AUDITING(1), PASSED(2), FAILED(3);

		private final int state;

		AuditState(int state) {
			this.state = state;
		}

		public int getState() {
			return state;
		}
	}

	private IRecruitmentCallback mCallback;
	/**
	 * Section statuses start at 0. getTipMessage treats only the value 1 as filled in, so every
	 * section counts as missing until its setter is called with 1.
	 */
	private int mBaseInfoStatus;
	private int mExtInfoStatus;
	private int mLiveInfoStatus;
	private int mSecurityInfoStatus;
	private int mAuditInfoStatus;
	private String mStoreId;
	/**
	 * Stored and returned as is; getTipMessage does not read it.
	 */
	private int mStoreState;
	/**
	 * Reason shown after the fail tip; when it is null or empty, only the plain fail tip is shown.
	 */
	private String mAuditMsg;
	private String mProtocolUrl;

	public RecruitmentModel(IBasePresenterCallback iBasePresenterCallback) {
		super(iBasePresenterCallback);
	}

	@Override
	public void getPresenterCallback() {
		mCallback = (IRecruitmentCallback) mBasePresenterCallback;
	}

	/**
	 * The request is built later on the task's worker, so mStoreId must be set before the task
	 * runs, not just before this call.
	 */
	public void getBusinessApplyDetail() {
		JHTaskExecutor.getInstance().addTask(new GetBusinessApplyDetailTask(AppSystem.getInstance().getContext(),
				new ICallBack<ResBusinessReplyDetail>() {
					@Override
					public void success(ResBusinessReplyDetail obj) {
						mCallback.successed(obj);
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						mCallback.failed(errMsg, isNoNetWork);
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

	public String getTipMessage(int auditStatus) {
		if (auditStatus == AuditState.AUDITING.getState()) {
			return "资料审核中，请耐心等待";
		} else if (auditStatus == AuditState.PASSED.getState()) {
			return "审核通过";
		} else if (auditStatus == AuditState.FAILED.getState()) {
			// With mAuditMsg "x" the result is the fail text, then a full-width colon, then "x".
			return TextUtils.isEmpty(mAuditMsg) ? "审核未通过" : "审核未通过：" + mAuditMsg;
		} else if (auditStatus == AuditState.UNSUBMITTED.getState()) {
			// Collects the sections whose status is not 1, in the fixed order of the two arrays
			// below, which must stay the same length and order.
			StringBuilder missing = new StringBuilder();
			int[] statuses = { mBaseInfoStatus, mExtInfoStatus, mLiveInfoStatus, mSecurityInfoStatus, mAuditInfoStatus };
			String[] names = { "基本信息", "扩展信息", "直播信息", "安全信息", "资质信息" };
			for (int i = 0; i < statuses.length; i++) {
				if (statuses[i] != 1) {
					// The first missing name gets the prefix and later ones get the separator. For
					// example, statuses {1, 0, 1, 0, 0} give the prefix, then the ext, security
					// and qualification names joined by separators.
					missing.append(missing.length() == 0 ? "请完善" : "、").append(names[i]);
				}
			}
			// When all five statuses are 1, nothing was appended and the submit prompt is returned
			// instead.
			return missing.length() == 0 ? "资料已完善，请提交审核" : missing.toString();
		}
		// Any other state, such as 4 or -1, gets an empty tip.
		return "";
	}

	public void setBaseInfoStatus(int baseInfoStatus) {
		this.mBaseInfoStatus = baseInfoStatus;
	}

	public void setExtInfoStatus(int extInfoStatus) {
		this.mExtInfoStatus = extInfoStatus;
	}

	public void setLiveInfoStatus(int liveInfoStatus) {
		this.mLiveInfoStatus = liveInfoStatus;
	}

	public void setSecurityInfoStatus(int securityInfoStatus) {
		this.mSecurityInfoStatus = securityInfoStatus;
	}

	public void setAuditInfoStatus(int auditInfoStatus) {
		this.mAuditInfoStatus = auditInfoStatus;
	}

	public String getStoreId() {
		return mStoreId;
	}

	public void setStoreId(String storeId) {
		this.mStoreId = storeId;
	}

	public int getStoreState() {
		return mStoreState;
	}

	public void setStoreState(int storeState) {
		this.mStoreState = storeState;
	}

	/**
	 * Returns the same field that setAuditMsg writes.
	 */
	public String getAuditFailMes() {
		return mAuditMsg;
	}

	public void setAuditMsg(String auditMsg) {
		this.mAuditMsg = auditMsg;
	}

	public String getProtocolUrl() {
		return mProtocolUrl;
	}

	public void setProtocolUrl(String protocolUrl) {
		this.mProtocolUrl = protocolUrl;
	}
}
