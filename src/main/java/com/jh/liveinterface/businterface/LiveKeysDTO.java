package com.jh.liveinterface.businterface;

/**
 * One named key of a live stream (mac, number, auth key).
 */
public class LiveKeysDTO {

	private String KeyName;
	private String KeyValue;

	public String getKeyName() {
		return KeyName;
	}

	public void setKeyName(String keyName) {
		KeyName = keyName;
	}

	public String getKeyValue() {
		return KeyValue;
	}

	public void setKeyValue(String keyValue) {
		KeyValue = keyValue;
	}
}
