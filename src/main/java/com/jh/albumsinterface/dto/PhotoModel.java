/*
 * One photo chosen in the album: its device path, its address after upload and whether that upload
 * worked, all fixed at construction and only read afterwards.
 */
package com.jh.albumsinterface.dto;

public class PhotoModel {

	private String localPath;
	private String webPath;
	private boolean uploadSuccessed;

	public PhotoModel(String localPath, String webPath, boolean uploadSuccessed) {
		this.localPath = localPath;
		this.webPath = webPath;
		this.uploadSuccessed = uploadSuccessed;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getWebPath() {
		return webPath;
	}

	public boolean isUploadSuccessed() {
		return uploadSuccessed;
	}
}
