/*
 * Outer request object holding one ReqLiveCommentLisSubtDto, which can be set but is never read
 * back here.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveCommentListDto {

	private ReqLiveCommentLisSubtDto getCommentListDto;

	public void setGetCommentListDto(ReqLiveCommentLisSubtDto getCommentListDto) {
		this.getCommentListDto = getCommentListDto;
	}
}
