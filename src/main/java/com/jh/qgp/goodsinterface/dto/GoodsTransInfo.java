package com.jh.qgp.goodsinterface.dto;

import java.io.Serializable;

/**
 * What the goods detail screen is opened with: the commodity, and the promotion item it comes from
 * when there is one.
 */
public class GoodsTransInfo implements Serializable {
	private String activityId;
	private String goodsId;
	private String goodsName;
	private String appId;
	private boolean isFromShop;

	public GoodsTransInfo(String goodsId, String goodsName, String appId, boolean isFromShop) {
		this(null, goodsId, goodsName, appId, isFromShop);
	}

	public GoodsTransInfo(String activityId, String goodsId, String goodsName, String appId, boolean isFromShop) {
		this.activityId = activityId;
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.appId = appId;
		this.isFromShop = isFromShop;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getAppId() {
		return appId;
	}
}
