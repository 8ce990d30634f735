/*
 * Stand-in for the com.alivc.player video SDK (a device player): the access key pair.
 */
package com.alivc.player;

public class AccessKey {

	private final String accessId;
	private final String accessKey;

	public AccessKey(String accessId, String accessKey) {
		this.accessId = accessId;
		this.accessKey = accessKey;
	}

	public String getAccessId() {
		return accessId;
	}

	public String getAccessKey() {
		return accessKey;
	}
}
