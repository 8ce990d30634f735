/*
 * Detail of one live: the ids and names of the live and its store, a picture, a distance text, the
 * stream keys and the navigation target.
 */
package com.jh.live.tasks.dtos.results;

import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.dto.StartNaviDetailParams;
import java.util.List;

public class ResLiveDetailDto {

	private String liveId;
	private String liveName;
	private String livePic;
	private String storeId;
	private String storeName;
	private String distance;
	/**
	 * The keys list and the navigation object are returned as stored, so they may be null, and
	 * edits to them change this object.
	 */
	private List<ResLiveKeysDto> liveKeys;
	private StartNaviDetailParams navigation;

	public String getLiveId() {
		return liveId;
	}

	public String getLiveName() {
		return liveName;
	}

	public String getLivePic() {
		return livePic;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getDistance() {
		return distance;
	}

	public List<ResLiveKeysDto> getLiveKeys() {
		return liveKeys;
	}

	public StartNaviDetailParams getNavigation() {
		return navigation;
	}
}
