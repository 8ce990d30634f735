/*
 * Task that praises a comment. It posts to the comment-praise address and parses the reply into
 * ResulLivePraiseDto.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreCommentPraise;
import com.jh.live.tasks.dtos.results.ResulLivePraiseDto;
import com.jh.live.utils.HttpUtils;

/**
 * Callers subclass it to build the ReqLiveStoreCommentPraise in initRequest.
 */
public abstract class LiveStoreCommentPraiseTask extends BaseLiveTask<ReqLiveStoreCommentPraise, ResulLivePraiseDto> {

	public LiveStoreCommentPraiseTask(Context context, ICallBack<ResulLivePraiseDto> callBack) {
		super(context, callBack, ResulLivePraiseDto.class, "赞失败");
	}

	@Override
	public String initRequestUrl() {
		return HttpUtils.LiveStoreCommentPraiseUrl();
	}
}
