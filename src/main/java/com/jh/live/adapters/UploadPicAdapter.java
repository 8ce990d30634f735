/*
 * Keeps picture addresses and shows them in a grid followed by one add tile; a delete removes the
 * picture, refreshes the grid and reports the remaining list.
 */
package com.jh.live.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploaded pictures, each with a delete button (doing nothing while the grid is disabled),
 * followed by the "add_pic" tile.
 */
public class UploadPicAdapter extends BaseAdapter {

	/**
	 * Returned by getItem for the last position, marking the add tile.
	 */
	public static final String ADD_PIC = "add_pic";

	public interface IOnImageDeleteListener {
		void onImageDelete(List<String> bitmaps);
	}

	private final Context mContext;
	private final IOnImageDeleteListener mDeleteListener;
	private final List<String> mImages = new ArrayList<String>();

	public UploadPicAdapter(Context context, IOnImageDeleteListener deleteListener) {
		mContext = context;
		mDeleteListener = deleteListener;
	}

	public void addImages(List<String> images) {
		mImages.addAll(images);
		notifyDataSetChanged();
	}

	public List<String> getAllImage() {
		// A copy, so callers can't change the adapter's list through it.
		return new ArrayList<String>(mImages);
	}

	@Override
	public int getCount() {
		// One more than the pictures for the add tile: two pictures give a count of 3, with the
		// tile at position 2.
		return mImages.size() + 1;
	}

	@Override
	public String getItem(int position) {
		return position < mImages.size() ? mImages.get(position) : ADD_PIC;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_pic, parent, false);
		}
		SimpleDraweeView pic = (SimpleDraweeView) convertView.findViewById(R.id.sdv_upload_pic);
		ImageView delete = (ImageView) convertView.findViewById(R.id.iv_delete_pic);
		if (ADD_PIC.equals(getItem(position))) {
			// Clears a recycled row's old picture so the upload placeholder shows.
			pic.setImageURI((Uri) null);
			pic.getHierarchy().setPlaceholderImage(R.drawable.img_upload_photo);
			delete.setVisibility(View.GONE);
		} else {
			pic.getHierarchy().setPlaceholderImage(R.drawable.live_default_bg);
			pic.setImageURI(Uri.parse(getItem(position)));
			delete.setVisibility(View.VISIBLE);
			// Set or cleared on every bind, so a recycled row never keeps an old listener; the
			// enabled state is read at bind time, so enabling the grid takes effect only once rows
			// are rebound.
			delete.setOnClickListener(!parent.isEnabled() ? null : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the position captured at this bind; notifyDataSetChanged rebinds the
					// rows, so later taps get the new positions.
					mImages.remove(position);
					notifyDataSetChanged();
					mDeleteListener.onImageDelete(getAllImage());
				}
			});
		}
		return convertView;
	}
}
