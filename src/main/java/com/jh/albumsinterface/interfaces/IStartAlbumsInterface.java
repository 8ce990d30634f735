/*
 * Opens the album dialog over an activity; the listener receives how the session ended.
 */
package com.jh.albumsinterface.interfaces;

import android.app.Activity;

import com.jh.albumsinterface.dto.AlbumsAttrs;

public interface IStartAlbumsInterface {

	void showAlbumsDialog(Activity activity, AlbumsAttrs attrs, IOnChoosePhotoFinishedListener listener);
}
