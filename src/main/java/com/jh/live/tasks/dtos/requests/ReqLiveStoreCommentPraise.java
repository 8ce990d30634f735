/*
 * Outer request object holding one ReqLiveStoreCommentPraiseSub under the field greateOperateDTO.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveStoreCommentPraise {

	private ReqLiveStoreCommentPraiseSub greateOperateDTO;

	public void setGreateOperateDTO(ReqLiveStoreCommentPraiseSub greateOperateDTO) {
		this.greateOperateDTO = greateOperateDTO;
	}
}
