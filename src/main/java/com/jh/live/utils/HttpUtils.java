/*
 * Each URL method appends one fixed relative path to the LiveAddress base address, which is looked
 * up again on every call.
 */
package com.jh.live.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * The live component's server URLs, under the LiveAddress setting.
 */
public class HttpUtils {

	/**
	 * No separator is inserted, so the configured base must end with "/"; e.g. a base of
	 * ".../api/" plus "Comment/Top" gives ".../api/Comment/Top".
	 */
	private static String live(String path) {
		return AddressConfig.getInstance().getAddress("LiveAddress") + path;
	}

	public static String liveStorePraiseUrl() {
		return live("LiveStore/Praise");
	}

	public static String liveStoreDetailUrl() {
		return live("LiveStore/Detail");
	}

	public static String jhLiveAuthKeyUrl() {
		return live("Live/AuthKey");
	}

	public static String liveDetailUrl() {
		return live("Live/Detail");
	}

	public static String LiveStoreCommentListUrl() {
		return live("Comment/List");
	}

	/**
	 * The manager list has a path separate from Comment/List, although the list request also
	 * carries an isManageList field.
	 */
	public static String LiveStoreCommentManagerListUrl() {
		return live("Comment/ManagerList");
	}

	public static String LiveStoreCommentPraiseUrl() {
		return live("Comment/Praise");
	}

	public static String LiveStoreCommentReplyUrl() {
		return live("Comment/Reply");
	}

	public static String LiveStoreCommentTopUrl() {
		return live("Comment/Top");
	}

	public static String businessApplyDetailUrl() {
		return live("StoreApply/Detail");
	}

	public static String submitAuditUrl() {
		return live("StoreApply/SubmitAudit");
	}

	public static String qualificationsUrl() {
		return live("StoreApply/Qualifications");
	}

	/**
	 * SubmitQualificationsTask takes its address from here.
	 */
	public static String submitQualificationsUrl() {
		return live("StoreApply/SubmitQualifications");
	}
}
