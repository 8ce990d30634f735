/*
 * Binds appointment goods records into single-column grid rows. The constructor stores the list
 * and an inflater, getContentView inflates or reuses a row and its holder, and initData fills in
 * the name, image, prices, booked count and a button that opens the goods detail screen through
 * the goods component looked up from ImplerControl. The list field belongs to the base adapter,
 * and setGoodListResDTOs replaces it without any refresh call here. getNullView builds the same
 * layout with its root hidden.
 */
package com.jh.qgp.goodsactive.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.base.BaseGridviewForFooterViewAdapter;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.TextFontUtils;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * 描述: 预约商品列表的adapter
 */
public class AppointGoodsListAdapter extends BaseGridviewForFooterViewAdapter<AppointGoodsResDTO>
{
	List<Integer> data;
	private LayoutInflater inflater;

	public List<AppointGoodsResDTO> getGoodListResDTOs()
	{
		return list;
	}

	public void setGoodListResDTOs(List<AppointGoodsResDTO> goodListResDTOs)
	{
		list = goodListResDTOs;
	}

	/**
	 * mContext and list are fields of the base adapter. The inflater is created only for a
	 * non-null activity, so inflating rows needs one.
	 */
	public AppointGoodsListAdapter(List<AppointGoodsResDTO> goodListResDTOs, BaseQGPGridViewActivity activity)
	{
		this.mContext = activity;
		list = goodListResDTOs;
		setColmns(1);
		if (activity != null)
		{
            inflater = LayoutInflater.from(activity);
        }
	}

	/**
	 * Every view is set on each call, including the empty and hidden cases, because a recycled
	 * holder would otherwise still show the previous item's values.
	 */
	private void initData(final AppointGoodsResDTO goodListResDTO, ViewHodler vh, final int position)
	{

		if (!TextUtils.isEmpty(goodListResDTO.getComdtyName()))
		{
			vh.name.setText(goodListResDTO.getComdtyName());
		}
		else
		{
			vh.name.setText("");
		}

		Uri uri = Uri.parse(goodListResDTO.getComdtyPic());

		vh.image.setImageURI(uri);

		//预售价格
		vh.presellPrice.setText(NumberUtils.setTextSize(NumberUtils.getMoneySymbol() + goodListResDTO.getRealPriceRemoveZero()));

		//原价
		String price = goodListResDTO.getPriceRemoveZero();
		if (!TextUtils.isEmpty(price))
		{
			vh.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间线的实现
			vh.price.setText(NumberUtils.getMoneySymbol() + price);
			vh.price.setVisibility(View.VISIBLE);
		}
		else
		{
			vh.price.setVisibility(View.GONE);
		}
		//已预约人数
		int count = goodListResDTO.getInitPresell() + goodListResDTO.getPreselledNum();
		vh.intensity.setVisibility(View.VISIBLE);
		if (count > 9999)
		{
			vh.intensity.setText("9999+" + "人已预约");
		}
		else
		{
			vh.intensity.setText(count + "人已预约");
		}
		// Types 1 and 2 give the same label. Any other type leaves the button's current text as it
		// is.
		if (goodListResDTO.getPresellType() == 2)
		{
			vh.presel.setText(" 立即预约 ");
		}
		else if (goodListResDTO.getPresellType() == 1)
		{
			vh.presel.setText(" 立即预约 ");
		}

		vh.presel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				//跳转详情
				AppointGoodsResDTO goodListResDTO = list.get(position);
				GoodsTransInfo goodsTransInfo = new GoodsTransInfo(goodListResDTO.getId(), goodListResDTO.getComdtyId(), goodListResDTO.getComdtyName(), goodListResDTO.getAppId(), false);
				IGoodsShowInterface impl = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
				impl.gotoGoodsDetailActivity(mContext, goodsTransInfo);

			}
		});
	}

	@Override
	protected View getContentView(int position, View convertView, ViewGroup parent)
	{
		ViewHodler vh;
		// A convertView is reused only when its tag is this holder type. Any other view, such as
		// an untagged row from getNullView, is replaced by a fresh inflate.
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHodler)
		{
			vh = (ViewHodler) convertView.getTag();
		} else
		{
			convertView = inflater.inflate(R.layout.qgp_gridview_appoint, null);
			vh = new ViewHodler();
			vh.image = (ImageView) convertView.findViewById(R.id.goodslist_image);
			vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
			vh.presellPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
			NumberUtils.setRMBShow(mContext,vh.presellPrice);
			vh.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
			vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
			vh.intensity = (TextView) convertView.findViewById(R.id.goodslist_intensity);
			vh.presel = (Button) convertView.findViewById(R.id.presel);

			convertView.setTag(vh);

			TextFontUtils.getThemeId(mContext, vh.presellPrice);
		}
		initData(list.get(position), vh, position);
		return convertView;
	}

	@Override
	protected View getNullView(int position, View convertView, ViewGroup parent)
	{
		// Always inflates a new row and loads a null source with the failure drawable as fallback.
		// It then hides the layout's root view, so the cell shows no goods content.
		convertView = inflater.inflate(R.layout.qgp_gridview_appoint, null);
		ImageView image = (ImageView) convertView.findViewById(R.id.goodslist_image);
        ImageLoader.load(mContext,image,null,R.drawable.qgp_load_img_fail);
		convertView.findViewById(R.id.root).setVisibility(View.GONE);
		return convertView;
	}

	public class ViewHodler
	{
		private ImageView image;
		private TextView name;
		private TextView presellPrice;
		private TextView price;
		private TextView goodslist_message;
		private TextView intensity;
		private TextView state;
		private Button presel;
	}
}
