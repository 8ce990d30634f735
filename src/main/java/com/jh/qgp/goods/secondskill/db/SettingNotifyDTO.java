/*
 * Holds a seckill reminder's fields for SettingNotifyManager, which stores them in its table and
 * works out the alarm time from the start. The static factory fills and returns the instance
 * passed in, not a new one, and there are no setters.
 */
package com.jh.qgp.goods.secondskill.db;

import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;

/**
 * A seckill start reminder.
 */
public class SettingNotifyDTO {
	private String id;
	private String comdtyId;
	private String comdtyName;
	private String appId;
	private long startTime;

	public static SettingNotifyDTO getSettingNotifyDTO(SettingNotifyDTO dto, SecondsKillActiveResDTO item) {
		dto.id = item.getId();
		dto.comdtyId = item.getComdtyId();
		dto.comdtyName = item.getComdtyName();
		dto.appId = item.getAppId();
		// 0 when the item has no start time.
		dto.startTime = item.getFlashSaleStartTime() == null ? 0 : item.getFlashSaleStartTime().getTime();
		return dto;
	}

	public String getId() {
		return id;
	}

	public String getComdtyId() {
		return comdtyId;
	}

	public String getComdtyName() {
		return comdtyName;
	}

	public String getAppId() {
		return appId;
	}

	public long getStartTime() {
		return startTime;
	}
}
