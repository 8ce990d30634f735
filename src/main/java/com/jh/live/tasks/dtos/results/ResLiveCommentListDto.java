/*
 * A comment list plus total, an int of its own that is 0 by default; the list may be null.
 */
package com.jh.live.tasks.dtos.results;

import java.util.List;

public class ResLiveCommentListDto {

	private List<LiveStoreCommentDetailPlus> comments;
	private int total;

	public List<LiveStoreCommentDetailPlus> getComments() {
		return comments;
	}

	public int getTotal() {
		return total;
	}
}
