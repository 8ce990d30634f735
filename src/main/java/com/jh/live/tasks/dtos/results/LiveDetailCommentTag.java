/*
 * Pairs a tag name with an int count; the class declares no accessors.
 */
package com.jh.live.tasks.dtos.results;

public class LiveDetailCommentTag {

	private String tagName;
	private int tagNum;
}
