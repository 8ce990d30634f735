/*
 * Abstract request task that sends a ReqStoreApplyDto to the submit-audit address and reads the
 * reply as a ResApplyCommentDto.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreApplyDto;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.utils.HttpUtils;

public abstract class SubmitAuditTask extends BaseLiveTask<ReqStoreApplyDto, ResApplyCommentDto> {

	public SubmitAuditTask(Context context, ICallBack<ResApplyCommentDto> callBack) {
		// The failure text means "submitting for audit failed".
		super(context, callBack, ResApplyCommentDto.class, "提交审核失败");
	}

	@Override
	public String initRequestUrl() {
		return HttpUtils.submitAuditUrl();
	}
}
