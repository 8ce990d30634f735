/*
 * Holds everything a player view factory needs in one mutable object; ints default to 0 and
 * references to null until their setters run.
 */
package com.jh.liveinterface.dto;

import com.jh.liveinterface.businterface.IPlayQPResultCallBack;
import com.jh.liveinterface.businterface.IPlayResultCallBack;

import java.util.List;

/**
 * What a player view is built with: size, default picture, keys, QP, callbacks and the live's names.
 */
public class FactoryParamDto {

	private int width;
	private int height;
	private String defImgUrl;
	/**
	 * keys is stored and returned by reference, so changing the caller's list changes what getKeys
	 * returns.
	 */
	private List<ResLiveKeysDto> keys;
	/**
	 * viedoQP stays 0 unless setViedoQP is called.
	 */
	private int viedoQP;
	/**
	 * liveId has a setter but no getter in this class.
	 */
	private String liveId;
	private String liveName;
	private String storeId;
	/**
	 * Both callbacks may be null if never set, so readers need a null check before calling them.
	 */
	private IPlayResultCallBack iPlayResultCallBack;
	private IPlayQPResultCallBack iPlayQPResultCallBack;

	/**
	 * Width and height are set together; neither has a separate setter.
	 */
	public void setWidthAndHeight(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getDefImgUrl() {
		return defImgUrl;
	}

	public void setDefImgUrl(String defImgUrl) {
		this.defImgUrl = defImgUrl;
	}

	public List<ResLiveKeysDto> getKeys() {
		return keys;
	}

	public void setKeys(List<ResLiveKeysDto> keys) {
		this.keys = keys;
	}

	public int getViedoQP() {
		return viedoQP;
	}

	public void setViedoQP(int viedoQP) {
		this.viedoQP = viedoQP;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public String getLiveName() {
		return liveName;
	}

	public void setLiveName(String liveName) {
		this.liveName = liveName;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public IPlayResultCallBack getiPlayResultCallBack() {
		return iPlayResultCallBack;
	}

	public void setiPlayResultCallBack(IPlayResultCallBack iPlayResultCallBack) {
		this.iPlayResultCallBack = iPlayResultCallBack;
	}

	public IPlayQPResultCallBack getiPlayQPResultCallBack() {
		return iPlayQPResultCallBack;
	}

	public void setiPlayQPResultCallBack(IPlayQPResultCallBack iPlayQPResultCallBack) {
		this.iPlayQPResultCallBack = iPlayQPResultCallBack;
	}
}
