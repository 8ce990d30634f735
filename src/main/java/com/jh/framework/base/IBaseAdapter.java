/*
 * Reuses row views: a new row is built and its holder stored as the view's tag once, and each
 * later bind reads the holder back from that tag.
 */
package com.jh.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows keep a view holder: a row view is made by initAdaperView, its holder by
 * initViewHolder, and each bind goes through setView.
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {

	public static class BaseViewHolder {
	}

	protected Context mContext;
	protected List<T> mList;

	public IBaseAdapter(Context context, List<T> list) {
		mContext = context;
		mList = list;
	}

	public abstract BaseViewHolder initViewHolder(View convertView);

	public abstract void setView(BaseViewHolder holder, int position, View convertView, ViewGroup parent);

	public abstract View initAdaperView(LayoutInflater inflater, int position, ViewGroup parent);

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so an item's id changes when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = initAdaperView(LayoutInflater.from(mContext), position, parent);
			// setView casts this tag, so every row it binds must have been built through this
			// branch.
			convertView.setTag(initViewHolder(convertView));
		}
		setView((BaseViewHolder) convertView.getTag(), position, convertView, parent);
		return convertView;
	}
}
