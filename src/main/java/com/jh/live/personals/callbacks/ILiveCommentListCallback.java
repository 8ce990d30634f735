package com.jh.live.personals.callbacks;

import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.tasks.dtos.results.ResLiveCommentListDto;

/**
 * Receives the outcomes of comment-list work: the first page and further pages, praising a
 * comment, replying to one, and setting a comment's top state. Each failure carries a message and
 * whether the network was missing. setCommentTopState reports success and failure through one
 * call.
 */
public interface ILiveCommentListCallback extends IBasePresenterCallback {

	void getLiveCommentSuccessed(ResLiveCommentListDto data);

	void loadMoreCommentSuccessed(ResLiveCommentListDto data);

	void getLiveCommentFailed(String errorMsg, boolean networkError);

	void praiseSuccessed(boolean isPraise, String commentId);

	void praiseFailed(String errorMsg, boolean networkError);

	void commentSuccessed(boolean isSuccess, String commentId, String replyContent);

	void commentFailed(String errorMsg, boolean networkError);

	void setCommentTopState(boolean isSuccess, String message, boolean networkError);
}
