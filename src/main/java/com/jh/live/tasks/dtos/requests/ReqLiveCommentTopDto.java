/*
 * Outer request object holding one ReqLiveCommentTopSubDto, in a field named setCommentTopDTO.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveCommentTopDto {

	private ReqLiveCommentTopSubDto setCommentTopDTO;

	public void setSetCommentTopDTO(ReqLiveCommentTopSubDto setCommentTopDTO) {
		this.setCommentTopDTO = setCommentTopDTO;
	}
}
