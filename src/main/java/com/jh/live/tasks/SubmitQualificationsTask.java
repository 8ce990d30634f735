/*
 * Abstract request task that sends the qualifications form, a ReqSubmitQualificationsInfoDto, to
 * its submit address; the reply is the same ResApplyCommentDto the audit task gets.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSubmitQualificationsInfoDto;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.utils.HttpUtils;

public abstract class SubmitQualificationsTask extends BaseLiveTask<ReqSubmitQualificationsInfoDto, ResApplyCommentDto> {

	public SubmitQualificationsTask(Context context, ICallBack<ResApplyCommentDto> callBack) {
		// The failure text means "saving failed".
		super(context, callBack, ResApplyCommentDto.class, "保存失败");
	}

	@Override
	public String initRequestUrl() {
		return HttpUtils.submitQualificationsUrl();
	}
}
