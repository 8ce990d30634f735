/*
 * Renders each CouponDTO as a row with its name, kind, amount, expiry date and usage threshold,
 * plus a button that reads either as claimable or as already claimed. The base adapter creates the
 * row through initAdaperView, caches its views in a ViewHolder through initViewHolder, and fills
 * them in setView. One listener, set through setOnClckListener, is shared by the button on every
 * row, and the tag on each button tells that listener which coupon was tapped.
 */
package com.jh.qgpgoodscomponentnew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.framework.base.IBaseAdapter;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.utils.NumberUtils;
import com.jinher.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class YouHuiQuanAdapter extends IBaseAdapter<CouponDTO>{

	/**
	 * Shared by the claim buttons of all rows; setView attaches it only while it is non-null, so
	 * it should be set before rows are bound.
	 */
	private OnClickListener onClickListener;

	public YouHuiQuanAdapter(Context context, List<CouponDTO> list) {
		super(context, list);
	}

	@Override
	public BaseViewHolder initViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.type = (TextView) convertView.findViewById(R.id.youhuiquan_type_tv);
		holder.price = (TextView) convertView.findViewById(R.id.youhuiquan_price_tv);
		holder.getQuan = (TextView) convertView.findViewById(R.id.youhuiquan_get_tv);//领取优惠券按钮
		holder.name = (TextView) convertView.findViewById(R.id.youhuiquan_name);
		holder.date = (TextView) convertView.findViewById(R.id.youhuiquan_date_tv);
		holder.content = (TextView) convertView.findViewById(R.id.youhuiquan_content_tv);
		holder.hasQuan = (ImageView) convertView.findViewById(R.id.youhuiquan_has_iv);
		// Price styling is applied once per holder here, so each rebind only has to replace the
		// text.
		NumberUtils.setRMBShow(mContext, holder.price);
		return holder;
	}

	@Override
	public void setView(BaseViewHolder holder, int position, View myConvertView, ViewGroup parent) {
		ViewHolder viewHolder = (ViewHolder) holder;
		CouponDTO couponDTO = (CouponDTO) this.getItem(position);
		// With a null item the method returns early, and a recycled row keeps showing the previous
		// coupon.
		if (couponDTO == null) {
			return;
		}
		if (!TextUtils.isEmpty(couponDTO.getName())) {
			viewHolder.name.setText(couponDTO.getName());
		}else {
			viewHolder.name.setText("");
		}
		// Type 0 gets the store coupon label; every other value, negative ones included, gets the
		// goods coupon label.
		if (couponDTO.getType() == 0) {
			viewHolder.type.setText("店铺优惠券");
		}else {
			viewHolder.type.setText("商品优惠券");
		}
		// The cash amount is prefixed with the currency symbol, stripped of trailing zeros, and
		// then sized by setTextYHQSize.
		viewHolder.price.setText(NumberUtils.setTextYHQSize(NumberUtils.getMoneySymbol() + NumberUtils.getShowPriceRemoveZero(couponDTO.getCash())));
		if (couponDTO.getEndTime() != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("有效期至yyyy年MM月dd日");
			viewHolder.date.setText(formatter.format(couponDTO.getEndTime()));
		}else {
			viewHolder.date.setText("");
		}
		// An empty threshold or the exact string "0" shows the no-threshold text; a value such as
		// "100" shows "满100元使用".
		if (!TextUtils.isEmpty(couponDTO.getLimitCondition()) && !couponDTO.getLimitCondition().equals("0")) {
			viewHolder.content.setText("满"+couponDTO.getLimitCondition()+"元使用");
		}else {
			viewHolder.content.setText("无门槛优惠券");
		}
		// An unclaimed coupon hides the claimed mark and uses the active button style; a claimed
		// one shows the mark and the grey style.
		if (!couponDTO.isUsed()) {
			viewHolder.hasQuan.setVisibility(View.GONE);
			viewHolder.getQuan.setText("点击领取");
			viewHolder.getQuan.setBackgroundResource(R.drawable.youhuiquan_item_button_bg);
			viewHolder.getQuan.setTextColor(mContext.getResources().getColor(R.color.goods_333333));
		}else {
			viewHolder.hasQuan.setVisibility(View.VISIBLE);
			viewHolder.getQuan.setText("已领取");
			viewHolder.getQuan.setBackgroundResource(R.drawable.youhuiquan_item_button_has_bg);
			viewHolder.getQuan.setTextColor(mContext.getResources().getColor(R.color.goods_999999));
		}
		// The coupon rides on the button so the shared listener can read it back with getTag.
		viewHolder.getQuan.setTag(couponDTO);
		if (onClickListener != null) {
			viewHolder.getQuan.setOnClickListener(onClickListener);
		}
	}

	@Override
	 public View initAdaperView( LayoutInflater listContainer,int position, ViewGroup parent) {
		return listContainer.inflate(R.layout.qgp_adapter_youhuiquan_item, null);
	}

	public class ViewHolder extends BaseViewHolder {
		TextView name ,type,price,date,content;
		public TextView getQuan;
		public ImageView hasQuan;
	}
	
	public void setOnClckListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
}
