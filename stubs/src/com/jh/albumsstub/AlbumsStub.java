/*
 * Stand-in for the photo album component: instead of showing the device's pictures it takes one
 * picture file in single-choice mode, else up to max_choose_count, in name order, from the folder
 * that the system property albums.folder names (stubs/data/photos by default), uploads each to the
 * server replacement and reports each upload's success and web address.
 */
package com.jh.albumsstub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jh.albumsinterface.dto.AlbumsAttrs;
import com.jh.albumsinterface.dto.PhotoModel;
import com.jh.albumsinterface.interfaces.IOnChoosePhotoFinishedListener;
import com.jh.albumsinterface.interfaces.IStartAlbumsInterface;
import com.jh.common.app.application.AddressConfig;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumsStub implements IStartAlbumsInterface {

	@Override
	public void showAlbumsDialog(Activity activity, final AlbumsAttrs attrs, final IOnChoosePhotoFinishedListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		File[] found = new File(System.getProperty("albums.folder", "stubs/data/photos")).listFiles();
		if (found == null || found.length == 0) {
			listener.cantTakePhoto("没有可选的图片");
			return;
		}
		Arrays.sort(found);
		final List<File> chosen = Arrays.asList(found).subList(0, Math.min(found.length, attrs.isSingleChoose ? 1 : Math.max(attrs.max_choose_count, 1)));
		final String uploadUrl = AddressConfig.getInstance().getAddress("ServerAddress") + "files/upload?name=";
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<PhotoModel> photos = new ArrayList<PhotoModel>();
				for (File file : chosen) {
					String webPath = null;
					try {
						webPath = upload(uploadUrl + file.getName(), Files.readAllBytes(file.toPath()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					photos.add(new PhotoModel(file.getPath(), webPath, webPath != null));
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						attrs.selectedPhoto = photos;
						listener.choosePhotoFinished(attrs);
					}
				});
			}
		}).start();
	}

	static String upload(String url, byte[] bytes) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStream out = conn.getOutputStream();
		out.write(bytes);
		out.close();
		if (conn.getResponseCode() != 200) {
			return null;
		}
		InputStream in = conn.getInputStream();
		String answer = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return JsonParser.parseString(answer).getAsJsonObject().get("url").getAsString();
	}
}
