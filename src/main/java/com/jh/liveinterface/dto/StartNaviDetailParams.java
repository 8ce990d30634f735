package com.jh.liveinterface.dto;

/**
 * Where a navigation to the store leads.
 */
public class StartNaviDetailParams {

	private String address;
	private double lat;
	private double lng;

	public String getAddress() {
		return address;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
