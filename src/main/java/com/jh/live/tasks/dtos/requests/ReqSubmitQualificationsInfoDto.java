/*
 * Form state for a store's qualifications, edited through paired getters and setters and then sent
 * whole by the submit task; only appId and storeId are write-only.
 */
package com.jh.live.tasks.dtos.requests;

import java.util.List;

/**
 * A store's qualifications as the form edits them. Each replying flag is "0" for an uploaded
 * picture (the form's starting mode) and "1" for applying.
 */
public class ReqSubmitQualificationsInfoDto {
	private String appId;
	private String storeId;
	/**
	 * The three replying flags start as "0", so a fresh form is already in that mode without any
	 * setter call.
	 */
	private String licenseReplying = "0";
	/**
	 * licenseUrl and licenseCode belong with licenseReplying; this class does not clear either
	 * when the flag changes, so earlier values stay unless the caller resets them.
	 */
	private String licenseUrl;
	private String licenseCode;
	private String companyName;
	private String businessLicenseReplying = "0";
	/**
	 * businessLicenseImg pairs with businessLicenseReplying, and levelUrl pairs with
	 * levelReplying.
	 */
	private String businessLicenseImg;
	private String levelReplying = "0";
	private String levelUrl;
	/**
	 * The two lists are null until set and are kept by reference, so later changes to the caller's
	 * list show up in this object.
	 */
	private List<String> healthCertiUrls;
	private List<String> supplierUrls;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getLicenseReplying() {
		return licenseReplying;
	}

	public void setLicenseReplying(String licenseReplying) {
		this.licenseReplying = licenseReplying;
	}

	public String getLicenseUrl() {
		return licenseUrl;
	}

	public void setLicenseUrl(String licenseUrl) {
		this.licenseUrl = licenseUrl;
	}

	public String getLicenseCode() {
		return licenseCode;
	}

	public void setLicenseCode(String licenseCode) {
		this.licenseCode = licenseCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getBusinessLicenseReplying() {
		return businessLicenseReplying;
	}

	public void setBusinessLicenseReplying(String businessLicenseReplying) {
		this.businessLicenseReplying = businessLicenseReplying;
	}

	public String getBusinessLicenseImg() {
		return businessLicenseImg;
	}

	public void setBusinessLicenseImg(String businessLicenseImg) {
		this.businessLicenseImg = businessLicenseImg;
	}

	public String getLevelReplying() {
		return levelReplying;
	}

	public void setLevelReplying(String levelReplying) {
		this.levelReplying = levelReplying;
	}

	public String getLevelUrl() {
		return levelUrl;
	}

	public void setLevelUrl(String levelUrl) {
		this.levelUrl = levelUrl;
	}

	public List<String> getHealthCertiUrls() {
		return healthCertiUrls;
	}

	public void setHealthCertiUrls(List<String> healthCertiUrls) {
		this.healthCertiUrls = healthCertiUrls;
	}

	public List<String> getSupplierUrls() {
		return supplierUrls;
	}

	public void setSupplierUrls(List<String> supplierUrls) {
		this.supplierUrls = supplierUrls;
	}
}
