package com.jh.goodslisttemplate.parse;

import com.jh.common.app.application.AppSystem;

/**
 * The page templates chosen for businesses in the asset template.xml.
 */
public class TemplateParseXmlUtils {

	public String getTmeplateByBussiness(String bussiness) {
		return AppSystem.getInstance().readXMLFromAssets("template.xml", bussiness);
	}
}
