/*
 * Holds the recommend component's name as one shared constant.
 */
package com.jh.recommendcomponentinterface.constants;

public class RecommendcomponentConstants {

	public static final String Recommendcomponent = "recommendcomponent";
}
