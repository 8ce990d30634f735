/*
 * Pads a grid adapter's item count up to whole rows, so the last row is always full. Positions
 * inside the list are drawn by getContentView. Positions past the list get filler cells from
 * getNullView and a null item.
 */
package com.jh.qgp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A grid adapter whose last row is filled up with empty cells, so a footer below the grid lines up.
 */
public abstract class BaseGridviewForFooterViewAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected Context mContext;
	/**
	 * Defaults to 1, which adds no padding, and must be positive because getCount divides by it.
	 */
	private int mColmns = 1;

	public void setColmns(int colmns) {
		mColmns = colmns;
	}

	@Override
	public int getCount() {
		int size = list == null ? 0 : list.size();
		// Rounds up to a multiple of mColmns: 7 items in 3 columns give (7 + 2) / 3 * 3 = 9, so
		// positions 7 and 8 are filler.
		return (size + mColmns - 1) / mColmns * mColmns;
	}

	@Override
	public T getItem(int position) {
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < list.size()) {
			return getContentView(position, convertView, parent);
		}
		return getNullView(position, convertView, parent);
	}

	protected abstract View getContentView(int position, View convertView, ViewGroup parent);

	protected abstract View getNullView(int position, View convertView, ViewGroup parent);
}
