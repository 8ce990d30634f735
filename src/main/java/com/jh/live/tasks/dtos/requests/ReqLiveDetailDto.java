/*
 * Outer request object holding one ReqLiveDetailSubDto under the field getLiveDetailNewDTO.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveDetailDto {

	private ReqLiveDetailSubDto getLiveDetailNewDTO;

	public void setGetLiveDetailNewDTO(ReqLiveDetailSubDto getLiveDetailNewDTO) {
		this.getLiveDetailNewDTO = getLiveDetailNewDTO;
	}
}
