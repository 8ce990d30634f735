package com.jh.placerTemplate.analytical.layout.model;

/**
 * One cell of a placer template: its menu id, weight (-1 for wrap content), height proportion to
 * its width, margins and padding.
 */
public class Widget {
	public String id;
	public float weight;
	public float proportion;
	public int marginLeft;
	public int marginTop;
	public int marginRight;
	public int marginBottom;
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
}
