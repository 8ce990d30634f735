/*
 * Shows flash-sale goods in a list, choosing each row's button label and colours by comparing the
 * sale window with server time. getView binds a row and records the most recent holder and parent.
 * setView sets the state label and a click listener. changeStartActivity later decides what a tap
 * does by reading that label back: it either opens goods detail or adds or removes a reminder
 * through SettingNotifyManager. ChageData refreshes one on-screen row in place by finding it among
 * the parent's children through the position stored in each holder.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.app.util.CommonUtils;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goods.secondskill.manager.SettingNotifyManager;
import com.jh.qgp.goodsactive.model.SecondsKillActiveModel;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.TimeUtils;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述: 秒杀活动adapter
 */
public class GoodsSecondsKillAdapter extends BaseAdapter {
    private Context mContext;
    private List<SecondsKillActiveResDTO> dtos;
    /**
     * Shared reminder store. Its return codes drive the toasts and label changes in
     * changeStartActivity.
     */
    private SettingNotifyManager manager = SettingNotifyManager.getInstance();
    private SettingNotifyDTO dto;
    /**
     * Holds the most recently bound row and is overwritten by every getView. getThemeId styles
     * this row only.
     */
    private ViewHolder holder;
    /**
     * Set on each getView. It stays null until the first bind, and until then getViewByPosition
     * finds nothing.
     */
    private ViewGroup parent;
    public GoodsSecondsKillAdapter(Context context,List<SecondsKillActiveResDTO> data) {
        this.mContext = context;
        setListData(data);

    }
    /**
     * Copies the elements into a list owned by the adapter. Clearing and refilling keeps the same
     * list object, so a reference taken from getList stays current. It does not notify observers
     * itself.
     */
    public void setListData(List<SecondsKillActiveResDTO> killDTOs){
    	if(dtos != null){
    		dtos.clear();
    		dtos.addAll(killDTOs);
    	}else{
    		dtos = new ArrayList<SecondsKillActiveResDTO>();
    		dtos.addAll(killDTOs);
    	}
    }

    @Override
    public int getCount() {
        return dtos.size();
    }

    @Override
    public Object getItem(int position) {
        // A position equal to the count, such as a footer row just after the last item, yields
        // null instead of an index error.
        if (position==getCount()) {
            return null;
        } else {
            return dtos.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.parent = parent;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.qgp_goods_secondkill_item, null);
            holder = new ViewHolder();
            holder.qgp_killlist_img = (ImageView) convertView.findViewById(R.id.qgp_killlist_img);
            holder.qgp_change_state = (TextView) convertView.findViewById(R.id.qgp_change_state);
            holder.qgp_killlist_name = (TextView) convertView.findViewById(R.id.qgp_killlist_name);
            holder.qgp_killlist_originalprice = (TextView) convertView.findViewById(R.id.qgp_killlist_originalprice);
            holder.qgp_killlist_price = (TextView) convertView.findViewById(R.id.qgp_killlist_price);
            NumberUtils.setRMBShow(mContext,holder.qgp_killlist_price);
            holder.qgp_killlist_time = (TextView) convertView.findViewById(R.id.qgp_killlist_time);
            holder.qgp_killlist_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The data index is stored on both new and reused holders, so getViewByPosition can
            // match a child view back to its item.
            holder.position = position;
            convertView.setTag(holder);
        }else{
            holder  = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        SecondsKillActiveResDTO activeResDTO = dtos.get(position);
        Uri uri = Uri.parse(activeResDTO.getComdtyPic());
        holder.qgp_killlist_img.setImageURI(uri);
        holder.qgp_killlist_name.setText(activeResDTO.getComdtyName());
        holder.qgp_killlist_price.setText(NumberUtils.setTextSize(NumberUtils.getMoneySymbol()+NumberUtils.getShowPrice(activeResDTO.getSeckillPrice())));

        // A price of zero or less counts as having no original price, which hides the
        // struck-through view.
        String price = activeResDTO.getPrice() > 0 ? NumberUtils.getShowPrice(activeResDTO.getPrice()) : "";
        if (!TextUtils.isEmpty(price)) {
            holder.qgp_killlist_originalprice.setText(NumberUtils.getMoneySymbol()+ price);
            holder.qgp_killlist_originalprice.setVisibility(View.VISIBLE);
        }else{
            holder.qgp_killlist_originalprice.setVisibility(View.GONE);
        }
        setView(holder,holder.qgp_change_state,activeResDTO);
        return convertView;
    }
    /**
     *  修改前景色和背景色
     * @param context
     */
    public void getThemeId(Context context){
        // Theme index 5 and unknown indexes share the default drawable and colours. This method
        // needs a prior getView, because it styles the holder field.
        final int themeIndex = CommonUtils.getThemeIndex(context);
        switch (themeIndex){
            case 1:
                holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_red));
                holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_fontcolor_red));
                holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
                break;
            case 2:
                holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_green));
                holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
                holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_red));
                break;
            case 3:
                holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_blue));
                holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_font_color_blue));
                holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
                break;
            case 4:
                holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_black));
                holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_fontcolor_red));
                holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
                break;
            case 5:
                holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_def));
                holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_font_color_red));
                holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
                break;
            default:
                holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_def));
                holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_font_color_red));
                holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
                break;
        }

    }
    private void setView(final ViewHolder holder,final TextView qgp_change_state,final SecondsKillActiveResDTO activeResDTO) {

        // The returned state picks the label. For example, with a start time 60000 ms after server
        // time the row shows a reminder label and the start time.
        int state =getSecondKillState(activeResDTO.getFlashSaleStartTime(),activeResDTO.getFlashSaleEndTime());
        // Only 0, 3 and 4 are produced. Each case sets the label, background and text colour
        // together, since recycled rows keep their earlier styling.
        switch (state) {
            case 0://未开始
                if(activeResDTO.isSettingNotify()){
                    holder.qgp_change_state.setText("取消提醒");
                }else{
                    holder.qgp_change_state.setText("提醒我");
                }
                holder.qgp_killlist_time.setVisibility(View.VISIBLE);
                showKillListTime(holder,activeResDTO);
                holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_btn_black));
                holder.qgp_change_state.setTextColor(mContext.getResources().getColor(R.color.public_gray_666666));
                break;
            case 3://活动中
                holder.qgp_killlist_time.setVisibility(View.GONE);
                holder.qgp_change_state.setText("马上抢");
                holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_btn_red));
                holder.qgp_change_state.setTextColor(mContext.getResources().getColor(R.color.goods_e4393c));
                break;
            case 4://已结束
                holder.qgp_change_state.setText("抢光了");
                holder.qgp_killlist_time.setVisibility(View.GONE);
                holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_btn_grey));
                holder.qgp_change_state.setTextColor(mContext.getResources().getColor(R.color.goods_b3b3b3));
                break;
        }
        // The listener is replaced on every bind so that it captures this row's DTO. The text view
        // passed along is the same view as holder.qgp_change_state.
        holder.qgp_change_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStartActivity(holder, qgp_change_state,activeResDTO);
            }
        });
    }
    private void showKillListTime(ViewHolder holder,SecondsKillActiveResDTO activeResDTO) {
        // When formatting yields an empty string, the time view keeps its previous text.
        String secondsKillTime = TimeUtils.formatTimeSecondsKill(activeResDTO.getFlashSaleStartTime());
        if (!TextUtils.isEmpty(secondsKillTime)) {
            holder.qgp_killlist_time.setText(secondsKillTime + "开抢");
        }
    }

    /**
     * 获取秒杀活动状态
     * @return 活动状态
     */
    private int getSecondKillState(Date flashSaleStartTime,Date flashSaleEndTime){
        // The state starts at 0, so null dates give the not-started state. With server time T: a
        // start of T+60000 gives 0, a start of T-1000 with an end of T+1000 gives 3, and an end of
        // T or earlier gives 4. Server time is fetched again for each comparison.
        int state=0;
        if(flashSaleStartTime!=null && flashSaleEndTime!=null){
            if(((flashSaleStartTime.getTime())-CoreApi.getInstance().getServerTime())>0 ){//未开始
                state=0;//未开始
            }else if(((flashSaleStartTime.getTime()-CoreApi.getInstance().getServerTime())<=0) && (((flashSaleEndTime.getTime())-CoreApi.getInstance().getServerTime())>0)){
                state=3;//活动中
            }else if(((flashSaleEndTime.getTime())-CoreApi.getInstance().getServerTime())<=0){
                state=4;//已结束
            }
        }
        return state;
    }

    /**
     * 控制时间提醒
     * @param holder
     * @param textview
     * @param activeResDTO
     */
    private void changeStartActivity(ViewHolder holder,TextView textview,SecondsKillActiveResDTO activeResDTO){
        // The trimmed label is compared with the SecondsKillActiveModel constants. A tap does
        // something only when the label set in setView equals one of them; any other text is
        // ignored.
        String text = textview.getText().toString().trim();
        if(SecondsKillActiveModel.IMMEDIATELY_GRAB.equals(text)){
            GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(mContext,new GoodsTransInfo(activeResDTO.getId(), activeResDTO.getComdtyId(), activeResDTO.getComdtyName(),activeResDTO.getAppId(),false));
        }else if(SecondsKillActiveModel.REMIND.equals(text)){
            //设置提醒
            dto = new SettingNotifyDTO();
            // A fresh DTO is filled from the sale item and passed to the manager, and the returned
            // code chooses the message.
            int notify = manager.setSettingNotify(SettingNotifyDTO.getSettingNotifyDTO(dto,activeResDTO));
            // Any result other than saved or failed is reported as the sale starting soon.
            if(notify == SettingNotifyManager.SAVED){
                // Setting the DTO flag makes later rebinds of this row show the cancel label,
                // matching the text set just below.
                activeResDTO.setSettingNotify(true);
                // The notify time is divided by 1000 and then by 60 with integer division, so
                // 300000 shows as 5 and 359999 also shows as 5.
                Toast.makeText(mContext,"已设置，提前"+CoreApi.getInstance().getNotifyTime()/1000/60+"分钟提醒，请关注",Toast.LENGTH_SHORT).show();
                holder.qgp_change_state.setText("取消提醒");
            }else if(notify == SettingNotifyManager.FAILED){
                Toast.makeText(mContext,"异常失败",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(mContext,"马上开抢了~  ",Toast.LENGTH_LONG).show();
            }
        }else if(SecondsKillActiveModel.CANCEL_REMIND.equals(text)){
            //删除提醒
            int	result = manager.removeSetting(activeResDTO.getId());
            // Any result but REMOVED keeps the reminder flag set.
            if(result == SettingNotifyManager.REMOVED){
                // Clearing the flag means the next bind of this row shows the remind label again,
                // in step with the text set here.
                activeResDTO.setSettingNotify(false);
                Toast.makeText(mContext, "取消提醒成功", Toast.LENGTH_LONG).show();
                holder.qgp_change_state.setText("提醒我");
            } else{
                Toast.makeText(mContext, "取消提醒失败", Toast.LENGTH_LONG).show();
            }
        }else if(SecondsKillActiveModel.SNAPPED_UP.equals(text)){
            GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(mContext,new GoodsTransInfo(activeResDTO.getId(), activeResDTO.getComdtyId(), activeResDTO.getComdtyName(),activeResDTO.getAppId(),false));
        }
    }
    public void ChageData(SecondsKillActiveResDTO dto, int visiblePosition, int lastvisiblePosition) {
        // indexOf matches by equals. An item not in the list gives -1 and nothing is refreshed.
        int position = dtos.indexOf(dto);
        if (position >= 0) {
            View view = getViewByPosition(position);
            if (view != null) {
                // Rebinds into the existing child view, which also reassigns holder and parent for
                // this row.
                getView(position, view, parent);
            }
        }
    }

    public View getViewByPosition(int position) {
        if(parent!=null){
            // Only children currently attached to parent are searched. An item scrolled off screen
            // therefore returns null and is not refreshed.
            for (int i = 0; i < parent.getChildCount(); ++i) {
                View itemView= parent.getChildAt(i);
                ViewHolder viewHolder = (ViewHolder) itemView.getTag();
                if (viewHolder != null && viewHolder.position==position) {
                    return itemView;
                }
            }
        }
        return null;
    }
    class ViewHolder {
        private ImageView qgp_killlist_img;
        private TextView qgp_killlist_name;
        private TextView qgp_killlist_price;
        private TextView qgp_killlist_time;
        private TextView qgp_killlist_originalprice;
        private TextView qgp_change_state;
        /**
         * The data index last bound to this row, updated on every bind and read by
         * getViewByPosition.
         */
        public int position;
    }
    /**
     * Returns the adapter's own list, so changes made through it affect what getView shows.
     */
    public List<SecondsKillActiveResDTO> getList() {
        return dtos;
    }
}
