/*
 * A reply to one comment: its text, the commentId it answers, the app, shop and store ids, and the
 * replying user's id, name and icon.
 */
package com.jh.live.tasks.dtos.requests;

/**
 * All fields are Strings with setters only, so nothing in this class checks or reads them.
 */
public class ReqLiveCommentReplySubDto {

	private String answerContent;
	private String appId;
	private String commentId;
	private String shopAppId;
	private String storeId;
	private String userId;
	private String userName;
	private String userIcon;

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setShopAppId(String shopAppId) {
		this.shopAppId = shopAppId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
}
