/*
 * A store's detail for display: contact, picture, grade, hours, place, praise count, comment
 * address, shop app id and its lives.
 */
package com.jh.live.tasks.dtos.results;

import java.util.List;

public class ResLiveStoreDetailDto {

	private String storeId;
	private String storeName;
	private String storeTel;
	private String storePic;
	private String govGrade;
	/**
	 * distance, ordinate and the other place fields are Strings, so any arithmetic on them needs
	 * parsing first.
	 */
	private String distance;
	private String businessHours;
	private String ordinate;
	private String city;
	private String province;
	/**
	 * praiseNum is an int, 0 by default, while every other field except lives is text.
	 */
	private int praiseNum;
	private String commentUrl;
	private String shopAppId;
	/**
	 * lives is returned as stored and may be null.
	 */
	private List<ResStoreDetailLiveInfoDto> lives;

	public String getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreTel() {
		return storeTel;
	}

	public String getStorePic() {
		return storePic;
	}

	public String getGovGrade() {
		return govGrade;
	}

	public String getDistance() {
		return distance;
	}

	public String getBusinessHours() {
		return businessHours;
	}

	public String getOrdinate() {
		return ordinate;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public String getCommentUrl() {
		return commentUrl;
	}

	public String getShopAppId() {
		return shopAppId;
	}

	public List<ResStoreDetailLiveInfoDto> getLives() {
		return lives;
	}
}
