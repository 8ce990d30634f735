package com.jh.goodslisttemplate.constants;

public class TemplateConstants {

	/** The business whose template is asked for: the goods detail. */
	public static final String GOODSDETAILSTEMPLATE = "goodsDetails";

	/** The new goods detail template, with a square picture area. */
	public static final String GOODSDETAILSNEW = "goodsDetailsNew";
}
