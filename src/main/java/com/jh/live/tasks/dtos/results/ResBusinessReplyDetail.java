/*
 * A store application's state: store id, overall state, audit message, protocol URL and five
 * section statuses, all read-only.
 */
package com.jh.live.tasks.dtos.results;

public class ResBusinessReplyDetail {

	private String storeId;
	private int storeState;
	private String auditMsg;
	private String protocolUrl;
	/**
	 * The statuses are ints and default to 0 when never set; this class attaches no meaning to any
	 * value.
	 */
	private int baseInfoStatus;
	private int extInfoStatus;
	private int liveInfoStatus;
	private int securityInfoStatus;
	private int auditInfoStatus;

	public String getStoreId() {
		return storeId;
	}

	public int getStoreState() {
		return storeState;
	}

	public String getAuditMsg() {
		return auditMsg;
	}

	public String getProtocolUrl() {
		return protocolUrl;
	}

	public int getBaseInfoStatus() {
		return baseInfoStatus;
	}

	public int getExtInfoStatus() {
		return extInfoStatus;
	}

	public int getLiveInfoStatus() {
		return liveInfoStatus;
	}

	public int getSecurityInfoStatus() {
		return securityInfoStatus;
	}

	public int getAuditInfoStatus() {
		return auditInfoStatus;
	}
}
