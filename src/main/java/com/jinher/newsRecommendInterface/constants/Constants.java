/*
 * One string constant, the component name newsrecommendcomponent.
 */
package com.jinher.newsRecommendInterface.constants;

public class Constants {

	public static final String Recommendcomponent = "newsrecommendcomponent";
}
