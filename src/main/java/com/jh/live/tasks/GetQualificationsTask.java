/*
 * Task that loads a store's qualifications. It posts to the qualifications address and parses the
 * reply into ResQualificationsDto.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreApplyDto;
import com.jh.live.tasks.dtos.results.ResQualificationsDto;
import com.jh.live.utils.HttpUtils;

/**
 * Abstract for initRequest; SubmitQualificationsModel supplies the app, user and store ids.
 */
public abstract class GetQualificationsTask extends BaseLiveTask<ReqStoreApplyDto, ResQualificationsDto> {

	public GetQualificationsTask(Context context, ICallBack<ResQualificationsDto> callBack) {
		super(context, callBack, ResQualificationsDto.class, "获取资质失败");
	}

	@Override
	public String initRequestUrl() {
		return HttpUtils.qualificationsUrl();
	}
}
