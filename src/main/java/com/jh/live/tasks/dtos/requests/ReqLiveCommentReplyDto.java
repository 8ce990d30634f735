/*
 * Outer request object holding one reply, a ReqLiveCommentReplySubDto.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveCommentReplyDto {

	private ReqLiveCommentReplySubDto answerDTO;

	public void setAnswerDTO(ReqLiveCommentReplySubDto answerDTO) {
		this.answerDTO = answerDTO;
	}
}
