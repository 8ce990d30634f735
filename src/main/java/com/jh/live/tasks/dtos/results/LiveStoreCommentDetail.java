/*
 * One comment: its id, author name and icon, and text. The name and content have setters so they
 * can be changed after parsing, while the id and icon are read-only.
 */
package com.jh.live.tasks.dtos.results;

public class LiveStoreCommentDetail {

	private String commentId;
	private String userName;
	private String userIcon;
	private String content;

	public String getCommentId() {
		return commentId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
