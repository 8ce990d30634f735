package com.jh.albumsinterface.dto;

import java.util.List;

/**
 * What the album is asked for, and the photos it answers with.
 */
public class AlbumsAttrs {
	public boolean isSingleChoose;
	public int max_choose_count;
	public boolean isAutoUpload;
	public List<PhotoModel> selectedPhoto;
}
