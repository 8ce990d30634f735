/*
 * Asks for one store's detail by app, store and user, plus the two ordinates; all are Strings with
 * setters only.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveStoreDetailDto {

	private String appId;
	private String storeId;
	private String userId;
	private String ordinateH;
	private String ordinateV;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Ordinates go in as text, so callers format any coordinate themselves.
	 */
	public void setOrdinateH(String ordinateH) {
		this.ordinateH = ordinateH;
	}

	public void setOrdinateV(String ordinateV) {
		this.ordinateV = ordinateV;
	}
}
