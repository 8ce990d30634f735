/*
 * Stand-in for the shop goods list component: a plain screen showing the shop it was opened for.
 */
package com.jh.shopgoodslist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;

public class ShopGoodsListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShopGoodsListTransInfo info = (ShopGoodsListTransInfo) getIntent().getSerializableExtra(GoodsShowInterfaceImpl.SHOP_TRANS_INFO);
		TextView text = new TextView(this);
		text.setText("店铺商品：" + info.getShopName() + " (" + info.getShopAppId() + ")");
		setContentView(text);
	}
}
