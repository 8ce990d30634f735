/*
 * Feeds an expandable list from two inputs set by the owner: a list of ShopInfo groups and a map
 * from shop id to that shop's cart rows. Group rows bind a checkbox and the shop name. updateView
 * binds goods rows and wires their check, delete, attribute and count buttons to the
 * CheckInterface and ModifyCountInterface, which the owner must set before rows are clicked.
 * setEdit switches every goods row between its normal and edit layouts and lets unavailable goods
 * be checked. mOpenItems tracks the single row whose delete button shows.
 */
package com.jh.shoppingcartcomponent.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.QGPToast;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsRes;
import com.jh.shoppingcartcomponent.dto.ShopInfo;
import com.jh.shoppingcartcomponent.interfaces.CheckInterface;
import com.jh.shoppingcartcomponent.interfaces.ModifyCountInterface;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart list: a row for each shop and one for each of its goods. A long press opens a goods row
 * to show its delete button. Each view a row is found by carries the row's shop and goods
 * positions as tags keyed by the two row layouts.
 */
public class ShoppingCartAdapter extends BaseExpandableListAdapter {

	private final Context mContext;
	private CheckInterface mCheckInterface;
	private ModifyCountInterface mModifyCountInterface;
	/**
	 * Keyed by ShopInfo.getShopId(); a shop with no entry shows no goods rows.
	 */
	private Map<String, List<GetShoppongCartItemsRes>> mGoods = new HashMap<String, List<GetShoppongCartItemsRes>>();
	/**
	 * Group positions index this list.
	 */
	private List<ShopInfo> mShops = new ArrayList<ShopInfo>();
	private boolean mIsEdit;
	/** The open rows as shop position * 10000 + goods position; just -1 when none is open. */
	private final List<Integer> mOpenItems = new ArrayList<Integer>();

	public ShoppingCartAdapter(Context context) {
		mContext = context;
		// Starts with -1, the "none open" marker, which matches no row key because keys are never
		// negative.
		mOpenItems.add(-1);
	}

	public void setCheckInterface(CheckInterface checkInterface) {
		mCheckInterface = checkInterface;
	}

	public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
		mModifyCountInterface = modifyCountInterface;
	}

	public void setGoods(Map<String, List<GetShoppongCartItemsRes>> goods) {
		mGoods = goods;
	}

	public void setShops(List<ShopInfo> shops) {
		mShops = shops;
	}

	public void setEdit(boolean isEdit) {
		mIsEdit = isEdit;
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes affect which delete button shows on
	 * the next redraw.
	 */
	public List<Integer> getOpenItems() {
		return mOpenItems;
	}

	public void closeAllItems() {
		// Resetting to just -1 and redrawing hides every delete button.
		mOpenItems.clear();
		mOpenItems.add(-1);
		notifyDataSetChanged();
	}

	/** Redraws every row with all rows closed. */
	public void notifyDatasetChanged() {
		// The lowercase s makes this a separate method from notifyDataSetChanged: it also closes
		// open rows, while plain notifyDataSetChanged keeps them open.
		closeAllItems();
	}

	@Override
	public int getGroupCount() {
		return mShops.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if the group position is past the shop list; a missing map entry counts as zero
		// rows.
		List<GetShoppongCartItemsRes> goods = mGoods.get(mShops.get(groupPosition).getShopId());
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mShops.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Out-of-range positions give null, which updateView treats as nothing to bind.
		if (groupPosition >= mShops.size()) {
			return null;
		}
		List<GetShoppongCartItemsRes> goods = mGoods.get(mShops.get(groupPosition).getShopId());
		return goods == null || childPosition >= goods.size() ? null : goods.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so ids follow the rows' current
		// places.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_shoppingcart_group, parent, false);
		}
		ShopInfo shop = mShops.get(groupPosition);
		final CheckBox check = (CheckBox) convertView.findViewById(R.id.shoppingcart_chekbox);
		// The group position is stored under the group layout's id as the tag key, the same key
		// goods rows use for it.
		check.setTag(R.layout.view_shoppingcart_group, groupPosition);
		check.setChecked(shop.isChoosed());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the state after the click has toggled it; the shop's own choice is not
				// changed here.
				mCheckInterface.checkGroup(groupPosition, check.isChecked());
			}
		});
		((TextView) convertView.findViewById(R.id.shoppingcart_shop_name)).setText(shop.getShopName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_shoppingcart_child, parent, false);
		}
		// Recycled views are safe to reuse because updateView resets every field and listener of
		// the row.
		updateView(convertView, groupPosition, childPosition);
		return convertView;
	}

	/** Binds a goods row to the goods at these positions. */
	public void updateView(final View row, final int groupPosition, final int childPosition) {
		// Public so the owner can refresh a visible row in place; an out-of-range position leaves
		// the row unchanged.
		final GetShoppongCartItemsRes goods = (GetShoppongCartItemsRes) getChild(groupPosition, childPosition);
		if (goods == null) {
			return;
		}
		// These four views carry the group and child positions as tags, keyed by the two layout
		// ids, so a handler holding only the view can find its row.
		int[] tagged = { R.id.shoppingcart_chekbox, R.id.shoppingcart_item_attrs_tv_edit, R.id.shoppingcart_goods_num,
				R.id.shoppingcart_goods_num_edit };
		for (int id : tagged) {
			row.findViewById(id).setTag(R.layout.view_shoppingcart_group, groupPosition);
			row.findViewById(id).setTag(R.layout.view_shoppingcart_child, childPosition);
		}
		final CheckBox check = (CheckBox) row.findViewById(R.id.shoppingcart_chekbox);
		// A row is unavailable when it is out of stock, its state is not 0 or its cart state is
		// not 0.
		boolean unavailable = goods.getStock() == 0 || goods.getState() != 0 || goods.getShopCartState() != 0;
		// Outside edit mode an unavailable row cannot be checked and shows unchecked even if its
		// choice is set; in edit mode every row can be checked.
		check.setClickable(mIsEdit || !unavailable);
		check.setChecked((mIsEdit || !unavailable) && goods.isChoosed());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice is stored on the goods object before the owner is told, so the owner
				// already sees it updated.
				goods.setChoosed(check.isChecked());
				mCheckInterface.checkChild(groupPosition, childPosition, check.isChecked());
			}
		});
		SimpleDraweeView pic = (SimpleDraweeView) row.findViewById(R.id.shoppingcart_goods_img);
		// An empty picture url clears the image instead of parsing an empty Uri.
		pic.setImageURI(TextUtils.isEmpty(goods.getPic()) ? null : Uri.parse(goods.getPic()));
		((TextView) row.findViewById(R.id.shoppingcart_goods_name)).setText(goods.getName());
		((TextView) row.findViewById(R.id.shoppingcart_item_attrs_tv)).setText(goods.getSize());
		((TextView) row.findViewById(R.id.shoppingcart_item_attrs_tv_edit)).setText(goods.getSize());
		TextView price = (TextView) row.findViewById(R.id.shoppingcart_goods_price);
		NumberUtils.setRMBShow(mContext, price);
		// Shows the money symbol followed by the goodsPrice text as it is.
		price.setText(NumberUtils.getMoneySymbol() + goods.getGoodsPrice());
		((TextView) row.findViewById(R.id.shoppingcart_goods_num)).setText(String.valueOf(goods.getCount()));
		((TextView) row.findViewById(R.id.shoppingcart_goods_num_edit)).setText(String.valueOf(goods.getCount()));
		TextView state = (TextView) row.findViewById(R.id.shoppingcart_goods_state);
		// Cart states 1 to 4 index their labels. State 0, or a state out of range, falls back to
		// the sold-out label when stock is 0 and to no label otherwise. For example, cart state 2
		// shows the off-shelf label even with stock left, and cart state 0 with stock 0 shows sold
		// out.
		String[] states = { null, "已售完", "已下架", "已删除", "已失效" };
		String stateText = goods.getShopCartState() > 0 && goods.getShopCartState() < states.length ? states[goods.getShopCartState()]
				: goods.getStock() == 0 ? "已售完" : null;
		state.setText(stateText);
		state.setVisibility(stateText == null ? View.GONE : View.VISIBLE);
		// The normal and edit layouts are exclusive and switched by mIsEdit.
		row.findViewById(R.id.shoppingcart_ll_normal).setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
		row.findViewById(R.id.shoppingcart_ll_edit).setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
		// The key is shop position times 10000 plus goods position, so shop 2, goods 5 gives
		// 20005. It stays unique only while a shop has fewer than 10000 goods rows.
		final int openKey = groupPosition * 10000 + childPosition;
		row.findViewById(R.id.shoppingcart_delete).setVisibility(mOpenItems.contains(openKey) ? View.VISIBLE : View.GONE);
		row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Clearing the list, adding this key and redrawing opens only this row and hides
				// any other delete button.
				mOpenItems.clear();
				mOpenItems.add(openKey);
				notifyDataSetChanged();
				return true;
			}
		});
		row.findViewById(R.id.shoppingcart_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting is left to the owner, which gets the row's positions.
				mModifyCountInterface.childDelete(groupPosition, childPosition);
			}
		});
		row.findViewById(R.id.shoppingcart_item_attrs_tv_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mModifyCountInterface.updateAttrs(groupPosition, childPosition);
			}
		});
		View.OnClickListener add = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The limit is the buyable stock, lowered to the per-order limit when that is
				// above 0. With real stock 10, a per-order limit of 3 and count 3, the limit toast
				// shows; with real stock 2, a limit of 3 and count 2, the low-stock toast shows.
				int max = goods.getRealStock();
				if (goods.getLimitBuyEach() > 0) {
					max = Math.min(max, goods.getLimitBuyEach());
				}
				if (goods.getCount() >= max) {
					QGPToast.getInstance(mContext).showToastShort(goods.getCount() >= goods.getRealStock() ? "库存不足" : "超出限购数量");
					return;
				}
				changeCount(row, goods, goods.getCount() + 1, groupPosition, childPosition);
			}
		};
		View.OnClickListener reduce = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Minus stops at 1; removing a row goes through delete.
				if (goods.getCount() > 1) {
					changeCount(row, goods, goods.getCount() - 1, groupPosition, childPosition);
				}
			}
		};
		// The normal and edit layouts share the same add and reduce handlers.
		row.findViewById(R.id.shoppingcart_goods_add).setOnClickListener(add);
		row.findViewById(R.id.shoppingcart_goods_add_edit).setOnClickListener(add);
		row.findViewById(R.id.shoppingcart_goods_reduce).setOnClickListener(reduce);
		row.findViewById(R.id.shoppingcart_goods_reduce_edit).setOnClickListener(reduce);
	}

	private void changeCount(View row, GetShoppongCartItemsRes goods, int count, int groupPosition, int childPosition) {
		// Only the local count changes here; the server's number stays in commodityNumber, and the
		// owner is told through setCurrNum.
		goods.setCount(count);
		((TextView) row.findViewById(R.id.shoppingcart_goods_num)).setText(String.valueOf(count));
		((TextView) row.findViewById(R.id.shoppingcart_goods_num_edit)).setText(String.valueOf(count));
		mModifyCountInterface.setCurrNum(groupPosition, childPosition);
	}
}
