/*
 * Task for a store application's detail. It posts to the business-apply-detail address and parses
 * the reply into ResBusinessReplyDetail.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreApplyDto;
import com.jh.live.tasks.dtos.results.ResBusinessReplyDetail;
import com.jh.live.utils.HttpUtils;

/**
 * Abstract because the caller must supply initRequest, as RecruitmentModel does with an anonymous
 * subclass.
 */
public abstract class GetBusinessApplyDetailTask extends BaseLiveTask<ReqStoreApplyDto, ResBusinessReplyDetail> {

	public GetBusinessApplyDetailTask(Context context, ICallBack<ResBusinessReplyDetail> callBack) {
		// Fixed message sent to the callback on any failure other than a missing network.
		super(context, callBack, ResBusinessReplyDetail.class, "获取申请详情失败");
	}

	@Override
	public String initRequestUrl() {
		return HttpUtils.businessApplyDetailUrl();
	}
}
