/*
 * Callbacks that end an album session: photos chosen, choice cancelled, or no photo could be
 * taken.
 */
package com.jh.albumsinterface.interfaces;

import com.jh.albumsinterface.dto.AlbumsAttrs;

public interface IOnChoosePhotoFinishedListener {

	void choosePhotoFinished(AlbumsAttrs attrs);

	void choosePhotoCanceled();

	void cantTakePhoto(String toastString);
}
