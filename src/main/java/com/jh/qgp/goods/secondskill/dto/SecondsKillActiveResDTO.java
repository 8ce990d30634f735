/*
 * Holds one seckill item read from the activity list: commodity, seckill and original prices, sale
 * window and reminder flag. Only settingNotify has a setter, so it is the one field that can
 * change after loading.
 */
package com.jh.qgp.goods.secondskill.dto;

import java.util.Date;

/**
 * A commodity of a seckill activity.
 */
public class SecondsKillActiveResDTO {
	private String id;
	private String comdtyId;
	private String comdtyName;
	private String comdtyPic;
	private String appId;
	private double seckillPrice;
	private double price;
	/**
	 * May be null; SettingNotifyDTO turns a missing start into 0.
	 */
	private Date flashSaleStartTime;
	private Date flashSaleEndTime;
	private boolean settingNotify;

	public String getId() {
		return id;
	}

	public String getComdtyId() {
		return comdtyId;
	}

	public String getComdtyName() {
		return comdtyName;
	}

	public String getComdtyPic() {
		return comdtyPic;
	}

	public String getAppId() {
		return appId;
	}

	public double getSeckillPrice() {
		return seckillPrice;
	}

	public double getPrice() {
		return price;
	}

	public Date getFlashSaleStartTime() {
		return flashSaleStartTime;
	}

	public Date getFlashSaleEndTime() {
		return flashSaleEndTime;
	}

	public boolean isSettingNotify() {
		return settingNotify;
	}

	public void setSettingNotify(boolean settingNotify) {
		this.settingNotify = settingNotify;
	}
}
