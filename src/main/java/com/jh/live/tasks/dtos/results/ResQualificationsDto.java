/*
 * Read-only counterpart of ReqSubmitQualificationsInfoDto, with the same fields except appId and
 * storeId.
 */
package com.jh.live.tasks.dtos.results;

import java.util.List;

/**
 * A store's saved qualifications.
 */
public class ResQualificationsDto {
	/**
	 * licenseReplying is an int here, though the other two flags and all three in the request are
	 * Strings, so copying it across needs String.valueOf, e.g. 1 becomes "1".
	 */
	private int licenseReplying;
	private String licenseUrl;
	private String licenseCode;
	private String companyName;
	private String businessLicenseReplying;
	private String businessLicenseImg;
	private String levelReplying;
	private String levelUrl;
	/**
	 * Both lists may be null.
	 */
	private List<String> healthCertiUrls;
	private List<String> supplierUrls;

	public int getLicenseReplying() {
		return licenseReplying;
	}

	public String getLicenseUrl() {
		return licenseUrl;
	}

	public String getLicenseCode() {
		return licenseCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getBusinessLicenseReplying() {
		return businessLicenseReplying;
	}

	public String getBusinessLicenseImg() {
		return businessLicenseImg;
	}

	public String getLevelReplying() {
		return levelReplying;
	}

	public String getLevelUrl() {
		return levelUrl;
	}

	public List<String> getHealthCertiUrls() {
		return healthCertiUrls;
	}

	public List<String> getSupplierUrls() {
		return supplierUrls;
	}
}
