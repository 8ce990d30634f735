/*
 * A listed comment with its counts, a top flag, a local selection flag and its first-level
 * comments; the counts arrive as text and are converted when read.
 */
package com.jh.live.tasks.dtos.results;

import java.util.List;

public class LiveStoreCommentDetailPlus {

	private String commentId;
	private String userName;
	private String content;
	private String greateNum;
	private String answerNum;
	/**
	 * top has no setter, while callers can toggle select.
	 */
	private boolean top;
	private boolean select;
	private List<LiveStoreCommentDetail> firstLevelComments;

	public String getCommentId() {
		return commentId;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public boolean isTop() {
		return top;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public List<LiveStoreCommentDetail> getFirstLevelComments() {
		return firstLevelComments;
	}

	/** The praise count; 0 when the text is a label such as "赞". */
	public int getGreateNum() {
		return toInt(greateNum);
	}

	public void setGreateNum(String greateNum) {
		this.greateNum = greateNum;
	}

	/**
	 * The raw, unconverted text, for showing where a label should appear as written.
	 */
	public String getGreateText() {
		return greateNum;
	}

	public int getAnswerNum() {
		return toInt(answerNum);
	}

	public void setAnswerNum(String answerNum) {
		this.answerNum = answerNum;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for non-numbers, so null,
	 * "赞", " 12" and "99999999999" all give 0, while "12" gives 12.
	 */
	private static int toInt(String num) {
		try {
			return Integer.parseInt(num);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
