/*
 * One live listed under a store: its id, name, image address and stream keys, all read-only and
 * possibly null.
 */
package com.jh.live.tasks.dtos.results;

import com.jh.liveinterface.dto.ResLiveKeysDto;
import java.util.List;

public class ResStoreDetailLiveInfoDto {

	private String liveId;
	private String liveName;
	private String liveImgUrl;
	private List<ResLiveKeysDto> liveKeys;

	public String getLiveId() {
		return liveId;
	}

	public String getLiveName() {
		return liveName;
	}

	public String getLiveImgUrl() {
		return liveImgUrl;
	}

	public List<ResLiveKeysDto> getLiveKeys() {
		return liveKeys;
	}
}
