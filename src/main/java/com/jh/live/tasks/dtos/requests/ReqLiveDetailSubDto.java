/*
 * Asks for one live by appId and liveId, together with a category id and the two ordinates, all as
 * Strings.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveDetailSubDto {

	private String appId;
	private String liveId;
	private String sCategoryId;
	private String ordinateH;
	private String ordinateV;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	/**
	 * The setter keeps the field's lowercase s, giving setsCategoryId rather than setSCategoryId.
	 */
	public void setsCategoryId(String sCategoryId) {
		this.sCategoryId = sCategoryId;
	}

	public void setOrdinateH(String ordinateH) {
		this.ordinateH = ordinateH;
	}

	public void setOrdinateV(String ordinateV) {
		this.ordinateV = ordinateV;
	}
}
