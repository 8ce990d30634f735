/*
 * Task that posts a reply to a comment. It sends the reply to the comment-reply address and parses
 * the answer into ResulLivePraiseDto, the same reply type the praise task uses.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveCommentReplyDto;
import com.jh.live.tasks.dtos.results.ResulLivePraiseDto;
import com.jh.live.utils.HttpUtils;

/**
 * Callers subclass it to build the ReqLiveCommentReplyDto in initRequest.
 */
public abstract class LiveStoreCommentReplyTask extends BaseLiveTask<ReqLiveCommentReplyDto, ResulLivePraiseDto> {

	public LiveStoreCommentReplyTask(Context context, ICallBack<ResulLivePraiseDto> callBack) {
		super(context, callBack, ResulLivePraiseDto.class, "回复失败");
	}

	@Override
	public String initRequestUrl() {
		return HttpUtils.LiveStoreCommentReplyUrl();
	}
}
