/*
 * Builds, in code, a bottom popup on the PopupWindow from CommodityAttrsView.popup: one radio
 * group per attribute, a minus/number/plus counter and a confirm button. Confirming looks the
 * chosen attribute string up in the model's attribute stocks and checks that stock against the
 * count. It then hands the stock id, attributes and count to the controller and either adds to the
 * cart or starts the goods check, depending on the controller's popup type. The caller must
 * therefore set that type before calling show.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgpgoodscomponentnew.activity.GoodsDetailNewActivity;
import com.jh.shoppingcartcomponent.dto.ShoppongCartItemAttrsData;
import com.jh.shoppingcartcomponent.view.CommodityAttrsView;

import java.util.List;

/**
 * The attribute and quantity popup of the buy bars: confirmed, it adds to the cart (type 1) or
 * buys (type 2) the chosen attributes in the chosen number.
 */
public class ShoppingCartPopView {

	private final GoodsDetailNewActivity mActivity;
	private final View mParent;
	private final GoodsDetailsController mController;
	private final PopupWindow mPopup;
	private GoodsDetailsModel mModel;
	private List<RadioGroup> mGroups;
	private TextView mNum;

	public ShoppingCartPopView(GoodsDetailNewActivity activity, View parent, GoodsDetailsModel model, GoodsDetailsController controller) {
		mActivity = activity;
		mParent = parent;
		mController = controller;
		mPopup = CommodityAttrsView.popup(activity);
		// The content is built in setmModel, so a new model can rebuild the groups and reset the
		// count to 1 without creating a new popup.
		setmModel(model);
	}

	public void setmModel(GoodsDetailsModel model) {
		mModel = model;
		LinearLayout content = new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(30, 30, 30, 30);
		// confirm reads the choice back from these groups.
		mGroups = CommodityAttrsView.addAttrGroups(mActivity, content, model.getAttrs());
		LinearLayout count = new LinearLayout(mActivity);
		Button reduce = new Button(mActivity);
		reduce.setText("-");
		mNum = new TextView(mActivity);
		mNum.setText("1");
		mNum.setPadding(30, 0, 30, 0);
		Button add = new Button(mActivity);
		add.setText("+");
		count.addView(reduce);
		count.addView(mNum);
		count.addView(add);
		content.addView(count);
		reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count never drops below 1: pressing minus at 1 leaves 1.
				mNum.setText(String.valueOf(Math.max(1, num() - 1)));
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is no upper bound here; stock is checked only on confirm.
				mNum.setText(String.valueOf(num() + 1));
			}
		});
		Button ok = new Button(mActivity);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		content.addView(ok);
		mPopup.setContentView(content);
	}

	private int num() {
		// The counter text is set only from integers in this class, so it always parses.
		return Integer.parseInt(mNum.getText().toString());
	}

	private void confirm() {
		// A null choice leaves the popup open and does nothing.
		String attrs = CommodityAttrsView.chosenAttrs(mActivity, mGroups);
		if (attrs == null) {
			return;
		}
		// The first attribute stock whose attribute string equals the choice decides. For example,
		// stock 2 with count 3 shows the low-stock toast and keeps the popup open.
		for (ShoppongCartItemAttrsData.AttrStock stock : mModel.getAttrs().getAttrStocks()) {
			if (stock.getAttrs().equals(attrs)) {
				if (stock.getStock() < num()) {
					Toast.makeText(mActivity, "库存不足", Toast.LENGTH_SHORT).show();
					return;
				}
				// Stock and count are stored on the controller before the add or the check is
				// started.
				mPopup.dismiss();
				mController.setCurrentStock(stock.getCommodityStockId(), stock.getAttrs());
				mController.setCurrentGoodsNum(num());
				if (mController.getCurrentPopwindowType() == 1) {
					mController.addShoppingCart();
				} else {
					mActivity.showLoaddingDialog("校验商品信息中...");
					mController.checkGoodsInfoNew();
				}
				return;
			}
		}
		// No attribute stock matched the choice, so it is reported as sold out.
		Toast.makeText(mActivity, "该规格已售完", Toast.LENGTH_SHORT).show();
	}

	public void show() {
		mPopup.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
	}
}
