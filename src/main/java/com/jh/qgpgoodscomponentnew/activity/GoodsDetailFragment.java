/*
 * Displays a goods detail page inside a host GoodsDetailNewActivity. onCreateView inflates the
 * layout and binds widgets and click handlers; the host must then call setModel and setController
 * before initData fills each section from the shared GoodsDetailsModel. Each show method reads
 * mModel and toggles one block: price, promotions, distribution, comments, shop or carousel.
 * showGoodsViewByState builds a promotion-type specific view that works on the host's main_layout,
 * and onClick routes clicks to login, customer service, shop pages, web pages or the coupon popup,
 * whose claims go through mController. updateCheckAfterUI and updateCoupon let the host refresh
 * parts of the screen later, while the carousel's resume, pause and destroy follow the fragment
 * lifecycle.
 */
package com.jh.qgpgoodscomponentnew.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.goods.callback.CurrentGoodsStateView;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goods.view.GoodsDetailsViewPager;
import com.jh.qgp.goodscommentsinterface.constants.GoodsCommentContants;
import com.jh.qgp.goodscommentsinterface.interfaces.IGoodsCommentShowInterface;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.refelect.ContactReflection;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.qgp.refelect.OnliveReflction;
import com.jh.qgp.shophomeinterface.dto.HomeShopDTO;
import com.jh.qgp.shophomeinterface.interfaces.IGoToHomeShop;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgpgoodscomponentnew.interfaces.IYHQCallback;
import com.jh.qgpgoodscomponentnew.view.AppointmentActiveGoodsViewNew;
import com.jh.qgpgoodscomponentnew.view.CommonActiveGoodsViewNew;
import com.jh.qgpgoodscomponentnew.view.SecondKillActiveGoodsViewNew;
import com.jh.qgpgoodscomponentnew.view.YouHuiQuanPopView;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * 商品详情Fragment
 *@file GoodsDetailFragment.java
 */
public class GoodsDetailFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout promotionMemberRL;
    private TextView promotionMsg;
    private LinearLayout promotionView;
    private LinearLayout distributionView;
    /**
     * Promotion-type specific view built by showGoodsViewByState; it stays null until a known type
     * is seen, and it is told when the fragment is destroyed.
     */
    private CurrentGoodsStateView view;
    /**
     * Shared data source for every show method; it is read without null checks almost everywhere,
     * so setModel must run before initData or updateCheckAfterUI.
     */
    private GoodsDetailsModel mModel;
    private TextView goodsName;
    private TextView goodsPrice;
    private LinearLayout goodsDutyLL;
    private TextView goodsDutyTV;
    private RelativeLayout goodsBaseInfo;
    private TextView goodsOldPrice;
    private TextView goodsComment;
    private TextView goodsSales;
    private TextView goodsReviewersName;
    private TextView goodsFreight;
    private TextView goodsCommission;
    private TextView goodsCommissionHelp;
    private TextView goodsCommentNum;
    private TextView goodsPraiseNum;
    private TextView saleoutImage;
    private Button gotoShop;
    private Button shopCustomer;
    private Button gotoOnline, gotoYunjing;
    private RelativeLayout shopInfo;
    private LinearLayout shopLL;
    private SimpleDraweeView shopIcon;
    private TextView shopName;
    private View rootView;
    private Button getMoreComments;
    /**
     * Comment component looked up at runtime; when it is null the comments block is hidden and the
     * more-comments button does nothing.
     */
    private IGoodsCommentShowInterface mCommentShow;
    private ScrollView scrollView;
    private View hasComments;
    private View noComments;
    private View commentsView;
    /**
     * Picture carousel; turning is enabled only for goods with state 0 and positive stock, and it
     * is paused, resumed and destroyed along with the fragment.
     */
    private GoodsDetailsViewPager viewPager;
    private ImageView goods_isSelfTake_iv;

    /**
     * Block of up to three text lines filled by showYiJieFaHuoInfo from the model's list.
     */
    private RelativeLayout yijieRL;
    private TextView yijieOneTV;
    private TextView yijieTwoTV;
    private TextView yijieThreeTV;

    /**
     * Rows inside promotionView, each toggled by its own model flag in showMemberView;
     * youHuiQuanRL also opens the coupon popup when clicked.
     */
    private RelativeLayout youHuiQuanRL;
    private TextView youHuiQuanTV;

    private RelativeLayout yijiebiRL;
    private TextView yijiebiContentTV;

    private RelativeLayout youKaInfoRL;
    private TextView youKaInfoLabelTV;
    private TextView youKaInfoContentTV;
    /**
     * Tip shown only when more than one of the coupon, yijiebi and youka offers applies, built in
     * showYouHuiTips.
     */
    private TextView youhuiTipsTV;
    private View bottomPromptView;
    /**
     * Coupon popup created lazily on first open and then reused, so later opens keep the model and
     * controller references it was built with.
     */
    private YouHuiQuanPopView youHuiQuanPopView;

    /**
     * Controller handed to the state views and the coupon popup when they are constructed, so it
     * must be set before initData and before the popup first opens.
     */
    private GoodsDetailsController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout params from XML; the fragment
        // machinery attaches the returned view to its container.
        rootView = inflater.inflate(R.layout.qgp_fragment_goods_details, null);
        // Widgets must be bound before listeners are set, because setListeners dereferences fields
        // assigned in initView.
        initView();
        setListeners();
        return rootView;
    }

    private void initView() {
        scrollView = (ScrollView) rootView.findViewById(R.id.qgp_fragment_goods_detail_scroll_view);
        goodsBaseInfo = (RelativeLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_baseInfo);
        goodsName = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_name_tv);
        goodsPrice = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_newprice_tv);
        // Applied once at bind time, before showGoodsBaseInfoView ever sets the price text.
        NumberUtils.setRMBShow(getActivity(), goodsPrice);
        goodsOldPrice = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_oldprice_tv);
        goodsSales = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_total_tv);
        goodsFreight = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_freight_tv);
        goodsCommission = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_commission_tv);
        goodsCommissionHelp = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_commission_iv);
        
        promotionView = (LinearLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_goods_promotion_ll);
        promotionMemberRL = (RelativeLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_members_rl);
        promotionMsg = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_members_tv);
        
        youHuiQuanRL = (RelativeLayout) rootView.findViewById(R.id.youhuiquan_rl);
        youHuiQuanTV = (TextView) rootView.findViewById(R.id.youhuiquan_content_tv);
        
        yijiebiRL = (RelativeLayout) rootView.findViewById(R.id.yijiebi_rl);
        yijiebiContentTV = (TextView) rootView.findViewById(R.id.yijiebi_content_tv);
        
        youKaInfoRL = (RelativeLayout) rootView.findViewById(R.id.youka_info_rl);
        youKaInfoLabelTV = (TextView) rootView.findViewById(R.id.youka_info_label_tv);
        youKaInfoContentTV = (TextView) rootView.findViewById(R.id.youka_info_content_tv);
        
        youhuiTipsTV = (TextView) rootView.findViewById(R.id.youhui_tips_tv);
        
        distributionView = (LinearLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_goods_distribution_ll);
        goodsCommentNum = (TextView) rootView.findViewById(R.id.goods_detail_comments_num_tv);
        goodsPraiseNum = (TextView) rootView.findViewById(R.id.goods_detail_high_praise_num_tv);
        goodsComment = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_comment_tv);
        goodsReviewersName = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_name);
        getMoreComments = (Button) rootView.findViewById(R.id.qgp_fragment_goods_detail_more_comments);
        hasComments = rootView.findViewById(R.id.qgp_fragment_goods_detail_goods_comments_rl);//有评论时布局
        noComments = rootView.findViewById(R.id.qgp_fragment_goods_detail_goods_comments_rl_no);// 没有评论时布局
        commentsView = rootView.findViewById(R.id.qgp_fragment_goods_detail_goods_comments_ll);
        shopIcon = (SimpleDraweeView) rootView.findViewById(R.id.qgp_fragment_goods_detail_shop_icon);
        shopName = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_shop_name);
        shopCustomer = (Button) rootView.findViewById(R.id.qgp_fragment_goods_detail_shop_customer);
        gotoShop = (Button) rootView.findViewById(R.id.qgp_fragment_goods_detail_shop);
        gotoOnline = (Button) rootView.findViewById(R.id.qgp_fragment_goods_detail_online);
        gotoYunjing = (Button) rootView.findViewById(R.id.qgp_fragment_goods_detail_yunjing_晕);
        shopInfo = (RelativeLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_shopinfo);
        shopLL = (LinearLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_goods_shop_ll);
        bottomPromptView = rootView.findViewById(R.id.goods_detail_bottom_prompt_ll);

        // 商品下架
        saleoutImage = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_saleout_iv);
        // Lookup by component name and interface name; a null result is allowed and is checked in
        // showGoodsComments and onClick.
        mCommentShow = (IGoodsCommentShowInterface) ImplerControl.getInstance().getImpl(
                GoodsCommentContants.QGPGOODSCOMMENTCOMPONENT, "IGoodsCommentShowInterface", null);
        viewPager = (GoodsDetailsViewPager) rootView.findViewById(R.id.qgp_fragment_goods_detail_turnview);
        goods_isSelfTake_iv = (ImageView) rootView.findViewById(R.id.qgp_fragment_image_selfmake);
        goodsDutyLL = (LinearLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_duty_ll);
        goodsDutyTV = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_duty_tv);
        RelativeLayout trunviewRL = (RelativeLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_turnview_rl);
        // Screen width drives the carousel's size, so its height scales with the device.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        TemplateParseXmlUtils templateParseXmlUtils = new TemplateParseXmlUtils();
        String pageType = templateParseXmlUtils.getTmeplateByBussiness(TemplateConstants.GOODSDETAILSTEMPLATE);
        // The new template uses a square carousel; otherwise the height is width * 480 / 640, so a
        // 1080 pixel wide screen gives 1080 * 480 / 640 = 810 pixels, a 4:3 box. The
        // multiplication runs first, so integer division truncates only once.
        if (TemplateConstants.GOODSDETAILSNEW.equals(pageType)) {
            viewPager.setDefalutPic(R.drawable.qgp_load_img_fail_new);
            trunviewRL.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        }else {
            viewPager.setDefalutPic(R.drawable.qgp_goods_detail_deult);
            trunviewRL.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 480 / 640));
        }

        yijieRL = (RelativeLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_yijie_rl);
        yijieOneTV = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_yijieone_tv);
        yijieTwoTV = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_yijietwo_tv);
        yijieThreeTV = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_yijiethree_tv);


    }

    /**
     * All these widgets share one listener; onClick tells them apart by reference comparison.
     */
    private void setListeners() {
        getMoreComments.setOnClickListener(this);
        distributionView.setOnClickListener(this);
        shopCustomer.setOnClickListener(this);
        gotoShop.setOnClickListener(this);
        shopInfo.setOnClickListener(this);
        goodsCommissionHelp.setOnClickListener(this);
        gotoOnline.setOnClickListener(this);
        gotoYunjing.setOnClickListener(this);
        youHuiQuanRL.setOnClickListener(this);
    }

    /**
     * Entry point after setModel and setController; it hides the sold-out label, shows the bottom
     * prompt, then fills each section in turn. The base info runs before showGoodsViewByState, so
     * the state view is built after prices and names are already set.
     */
    public void initData() {
        saleoutImage.setVisibility(View.GONE);
        bottomPromptView.setVisibility(View.VISIBLE);
        showGoodsBaseInfoView();
        showGoodsViewByState();
        showMemberView();
        showGoodsDistribution();
        showGoodsComments();
        showGoodsShopInfo();
        showOnlineInfo();
        showTurnPicInfo();
    }

    private void showOnlineInfo() {
        // The visibility constants come straight from the model, so the model decides whether each
        // button is VISIBLE or GONE.
        gotoOnline.setVisibility(mModel.getOnlineButtonVisble());
        gotoYunjing.setVisibility(mModel.getYUnjingButtonVisble());
    }

    private void showTurnPicInfo() {
        // Pictures turn only when the goods state is 0 and the stock is positive; with stock 0 and
        // state 0 the carousel stays still. updateCheckAfterUI repeats the same rule.
        viewPager.setTurnEnabled(mModel.getGoodsState() == 0 && mModel.getStock() > 0);
        viewPager.loadViewPagerData(mModel.getPictures());
    }

    private void showGoodsShopInfo() {
        shopLL.setVisibility(View.VISIBLE);
        // The icon string from the model is parsed as a Uri and handed to the Fresco view to load.
        shopIcon.setImageURI(Uri.parse(mModel.getAppIcon()));
        shopName.setText(mModel.getAppName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers lifecycle calls that arrive before onCreateView has bound the
        // carousel.
        if (viewPager != null) {
            viewPager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same guard as onResume, for a pause that comes before the view is bound.
        if (viewPager != null) {
            viewPager.onPause();
        }
    }

    private void showGoodsComments() {
        // Whether the comments block appears depends only on the comment component; the split
        // between the has-comments and no-comments layouts below depends on the count.
        if (null != mCommentShow) {
            commentsView.setVisibility(View.VISIBLE);
        } else {
            commentsView.setVisibility(View.GONE);
        }
        // A null model or a count of 0 shows the empty layout; with a count of 12, for example,
        // the header shows 12 in parentheses, followed by the rate, the reviewer name and the
        // comment content from the model.
        if (null != mModel && mModel.getCommentsCount() > 0) {
            hasComments.setVisibility(View.VISIBLE);
            noComments.setVisibility(View.GONE);
            goodsCommentNum.setText("商品评价 (" + mModel.getCommentsCount() + ")");
            goodsPraiseNum.setText(mModel.getCommentsRate());
            goodsReviewersName.setText(mModel.getCommentName());
            goodsComment.setText(mModel.getCommentContent());
        } else {
            noComments.setVisibility(View.VISIBLE);
            hasComments.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Widgets are matched by identity in the order checked; a click on any other view falls
        // through with no action.
        if (v == getMoreComments) {
            if (null != mCommentShow) {
                mCommentShow.gotoGoodsCommentActivity(getActivity(), mModel.getGoodsAppId(), mModel.getCommodityId());
            }
        } else if (v == shopCustomer) {
            // Customer service requires login; every login prompt in onClick uses request code
            // 1005, so the host's result handling sees the same code whichever button started it.
            if (!ILoginService.getIntance().isUserLogin()) {
                LoginActivity.startLoginForResult(getActivity(), 1005);
                return;
            }
            String appId;
            // Contact type "0" opens the service list for the current app; any other value uses
            // the seller's app id from the model.
            if ("0".equals(BussinessInfoUtil.getContactType())) {
                appId = AppSystem.getInstance().getAppId();
            } else {
                appId = mModel.getGoodsAppId();
            }
            ContactReflection.startServiceList(getActivity(), appId, (mModel.getProductInfo()));
        } else if (v == gotoShop || v == shopInfo) {
            // The home-shop component is looked up on every click. If it exists and the goods
            // belong to another app id, the shop home page opens; otherwise the shop goods list
            // opens for the goods app id. That includes a missing component or goods from this
            // app.
            IGoToHomeShop goToHomeShop = (IGoToHomeShop) ImplerControl.getInstance().getImpl("qgpshophomecomponent",
                    "IGoToHomeShop", null);
            /**
             * 跳转到店铺首页
             */
            if(null != goToHomeShop && !AppSystem.getInstance().getAppId().equals(mModel.getGoodsAppId())) {

                HomeShopDTO homeShopDTO = new HomeShopDTO();
                homeShopDTO.setShopAppid(mModel.getGoodsAppId());
                homeShopDTO.setShopName(mModel.getAppName());
                goToHomeShop.startHomeShopActivity(getActivity(), homeShopDTO);
            }else{
                ShopGoodsListTransInfo shopGoodsListTransInfo = new ShopGoodsListTransInfo(mModel.getGoodsAppId(), null,
                        null);
                GoodsShowInterfaceImpl.getInstance().gotoShopGoodsListActivity(getActivity(), shopGoodsListTransInfo);
            }

        } else if (v == goodsCommissionHelp) {
            // Opens the sharing rules page in the web view with this title; the URL comes from
            // HttpUtils.getShareDeSUrl.
            String title = "分享有分成规则说明 ";
            String url = HttpUtils.getShareDeSUrl();
            JHWebViewData webViewData = new JHWebViewData(url, title);
            JHWebReflection.startJHWebview(getActivity(), webViewData, true);
        } else if (v == distributionView) {
            if (!ILoginService.getIntance().isUserLogin()) {
                LoginActivity.startLoginForResult(getActivity(), 1005);
            } else {
                // The distribution page URL is built by plain string concatenation of the base
                // URL, user id, session id, current app id and commodity id as query parameters.
                String url = HttpUtils.getUrlBaseBtp() + "Distribute/CommodityDistribute?userId="
                        + ContextDTO.getCurrentUserId() + "&sessionId=" + ContextDTO.getCurrentSessionId() + "&esAppId="
                        + AppSystem.getInstance().getAppId() + "&commodityId=" + mModel.getCommodityId();
                GoToWebviewUtil.goToWebview(getActivity(), url, "我要分销");
            }
        }
        else if(v == gotoYunjing){
            // A null or empty VR URL makes the button do nothing.
            if(!TextUtils.isEmpty(mModel.getYunjingUrl())){
                GoToWebviewUtil.goToWebview(getActivity(), mModel.getYunjingUrl(), "VR");
            }
        } else if (v == gotoOnline) {
            // The clicked view's context is cast to Activity, so the button must sit in an
            // activity-backed context.
            OnliveReflction.startOnlivePage((Activity) v.getContext(), mModel.getOnliveUrl());
        } else if (v == youHuiQuanRL) {
            // Coupon row: a logged-out user gets the login prompt; a logged-in user with a coupon
            // list gets the popup; anyone else gets a short toast that no coupons are available.
            if(!ILoginService.getIntance().isUserLogin()) {
                LoginActivity.startLoginForResult(getActivity(), 1005);
            }else if(mModel.isHasYouHuiQuanList()){
                showYouHuiQuanPopwindow();
            }else{
                BaseToastV.getInstance(getActivity()).showToastShort("您没有可用优惠券");
            }
        }
    }





    /**
     * Built once, anchored on the host's main_layout, with a callback that shows the host's
     * loading dialog and then asks the controller to claim the chosen coupon. The cast requires
     * the host to be GoodsDetailNewActivity, and later calls only show the existing popup.
     */
    private void showYouHuiQuanPopwindow() {
        if (youHuiQuanPopView == null) {
            youHuiQuanPopView = new YouHuiQuanPopView(getActivity(), getActivity().findViewById(R.id.main_layout),
                    mModel, mController, new IYHQCallback() {
                        @Override
                        public void getYouHuiQuan(CouponDTO couponDTO) {
                            GoodsDetailNewActivity goodsDetailNewActivity = (GoodsDetailNewActivity)getActivity();
                            goodsDetailNewActivity.showLoaddingDialog();
                            mController.submitGetYouHuiQuan(couponDTO);
                        }
                    });
        }
        youHuiQuanPopView.show();
    }

    /**
     * Stores the controller that initData and the coupon popup pass on to the objects they create.
     */
    public void setController(GoodsDetailsController mController){
        this.mController = mController;
    }

    /**
     * Replaces the model reference only; nothing is redrawn until initData or updateCheckAfterUI
     * runs.
     */
    public void setModel(GoodsDetailsModel model) {
        this.mModel = model;
    }

    /**
     * 滑动到顶部
     */
    public void goTop() {
        // Scrolls the outer scroll view back to its top edge.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * 根据商品类型显示不同UI
     */
    private void showGoodsViewByState() {
        // Types 0 and 9999 both get the common view, 1 gets the second-kill view, and 2 gets the
        // appointment view, which also hides both price fields. Any other value shows an upgrade
        // toast and leaves view as it was, so a null view stays null. Each branch casts the host
        // to GoodsDetailNewActivity and anchors on its main_layout.
        int currentType = mModel.getPromotionType();
        switch (currentType) {
        case 0:
            view = new CommonActiveGoodsViewNew((GoodsDetailNewActivity) getActivity(),
                    mModel, mController, getActivity().findViewById(R.id.main_layout));
            break;
        case 1:
            view = new SecondKillActiveGoodsViewNew((GoodsDetailNewActivity) getActivity(),
                    mModel, mController, getActivity().findViewById(R.id.main_layout));
            break;
        case 2:
            goodsPrice.setVisibility(View.GONE);
            goodsOldPrice.setVisibility(View.GONE);
            view = new AppointmentActiveGoodsViewNew((GoodsDetailNewActivity) getActivity(),
                    mModel, mController, getActivity().findViewById(R.id.main_layout));
            break;
        case 9999:
            view = new CommonActiveGoodsViewNew((GoodsDetailNewActivity) getActivity(), mModel, mController,getActivity().findViewById(R.id.main_layout));
            break;
        default:
            String content = "有新活动类型啦，升级到最新版本享受优惠吧~";
            BaseToastV.getInstance(getActivity()).showToastShort(content);
            break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the promotion view and the carousel; view is null when initData never ran or
        // the type was unknown, and viewPager is null before onCreateView.
        super.onDestroy();
        if (view != null) {
            view.onActivityDestory();
        }
        if (viewPager != null) {
            viewPager.onDestroy();
        }
    }

    /**
     * Refreshes the page after the model changes: base info and promotions are redrawn, the
     * carousel rule is recomputed, and the existing state view updates itself. The state view is
     * not rebuilt, and the comments, shop and distribution sections are left untouched.
     */
    public void updateCheckAfterUI() {
        showGoodsBaseInfoView();
        showMemberView();
        viewPager.setTurnEnabled(mModel.getGoodsState() == 0 && mModel.getStock() > 0);
        if (view != null) {
            view.updateCheckAfterUI();
        }
    }

    private void showGoodsBaseInfoView() {
        // The self-take badge uses INVISIBLE rather than GONE, so its space in the layout is kept
        // when it is hidden.
        if (mModel.isGoodSelfTake()) {
            ImageLoader.load(getActivity(), goods_isSelfTake_iv, BussinessInfoUtil.getBigPic(), 0);
            goods_isSelfTake_iv.setVisibility(View.VISIBLE);
        } else {
            goods_isSelfTake_iv.setVisibility(View.INVISIBLE);
        }
        goodsBaseInfo.setVisibility(View.VISIBLE);
        goodsName.setText(mModel.getTitle());
        int currentType = mModel.getPromotionType();
        // Type 2 shows no price at all. Other types show the spannable detail price and, when an
        // old price is present, a struck-through old price prefixed with the money symbol.
        if (2 != currentType) {
            Spannable newPrice = mModel.getGoodsDetailPrice();
            goodsPrice.setText(newPrice);
            String oldPrcie = mModel.getOldPrice();
            if (!TextUtils.isEmpty(oldPrcie)) {
                goodsOldPrice.setText(NumberUtils.getMoneySymbol() + oldPrcie);
                goodsOldPrice.setVisibility(View.VISIBLE);
                // setFlags replaces the paint's flags, so strike-through and anti-alias are the
                // only flags left set.
                goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                goodsOldPrice.setVisibility(View.GONE);
            }
            goodsPrice.setVisibility(View.VISIBLE);
        } else { // 预约
            goodsPrice.setVisibility(View.GONE);
            goodsOldPrice.setVisibility(View.GONE);
        }
        // Freight is always shown: the money symbol followed by the value formatted through
        // NumberUtils.getShowPrice.
        goodsFreight.setText("运费：" + NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(mModel.getfreightPriceNew()));

        showGoodsCommission();
        // Whether sales are shown is a business-level setting, not a per-goods value.
        if (BussinessInfoUtil.getSalesvolume()) {
            goodsSales.setVisibility(View.VISIBLE);
            goodsSales.setText("销量：" + mModel.getGoodsTotal());
        } else {
            goodsSales.setVisibility(View.GONE);
        }

        // A null or empty duty price hides the whole duty row.
        String dutyPrice = mModel.getDutyPrice();
        if(!TextUtils.isEmpty(dutyPrice)){
            goodsDutyLL.setVisibility(View.VISIBLE);
            goodsDutyTV.setText(dutyPrice);
        }else{
            goodsDutyLL.setVisibility(View.GONE);
        }
        showYiJieFaHuoInfo();
    }

    private void showYiJieFaHuoInfo() {
        // At most three entries are shown. Size 1 fills the first line and hides the others, size
        // 2 fills two lines, and size 3 or more fills all three and ignores the rest. A list that
        // DataUtils.isListEmpty reports as empty hides the block.
        List<String> yijieInfo = mModel.getYiJieFaHuoInfo();
        if(DataUtils.isListEmpty(yijieInfo)) {
            yijieRL.setVisibility(View.GONE);
        }else{
            yijieRL.setVisibility(View.VISIBLE);
            yijieOneTV.setText(yijieInfo.get(0));
            if(yijieInfo.size() == 1) {
                yijieTwoTV.setVisibility(View.GONE);
                yijieThreeTV.setVisibility(View.GONE);
            }else if(yijieInfo.size() == 2){
                yijieTwoTV.setVisibility(View.VISIBLE);
                yijieTwoTV.setText(yijieInfo.get(1));
                yijieThreeTV.setVisibility(View.GONE);
            }else if(yijieInfo.size() > 2){
                yijieTwoTV.setVisibility(View.VISIBLE);
                yijieTwoTV.setText(yijieInfo.get(1));
                yijieThreeTV.setVisibility(View.VISIBLE);
                yijieThreeTV.setText(yijieInfo.get(2));
            }
        }
    }

    private void showGoodsCommission() {
        // The commission and its help link are hidden when sharing is off, the share percent is
        // null, or the commission converts to 0 through NumberUtils.strToDoulbe. Otherwise both
        // show, with the commission after the money symbol.
        if (!mModel.isShare() || mModel.getSharePercent() == null
                || NumberUtils.strToDoulbe(mModel.getCommission()) == 0) {
            goodsCommission.setVisibility(View.GONE);
            goodsCommissionHelp.setVisibility(View.GONE);
            goodsCommission.setVisibility(View.GONE);
        } else {
            goodsCommission.setVisibility(View.VISIBLE);
            goodsCommissionHelp.setVisibility(View.VISIBLE);
            goodsCommission.setVisibility(View.VISIBLE);
            goodsCommission.setText("佣金：" + NumberUtils.getMoneySymbol() + mModel.getCommission());
        }
    }

    private void showGoodsDistribution() {
        // Shown only for distribution goods; clicking it in onClick still requires login.
        if (mModel.isDistribution()) { // 是分销商品
            distributionView.setVisibility(View.VISIBLE); // 我要分销按钮显示
        } else {
            distributionView.setVisibility(View.GONE);
        }
    }

    private void showMemberView() {
        // The promotion container hides only when isAction, isShowYiJieBiInfo, isHasYouHuiQuan and
        // isHasYouKa are all false. Otherwise each row is toggled on its own flag and the tip is
        // recomputed.
        if(!mModel.isAction() && !mModel.isShowYiJieBiInfo() && ! mModel.isHasYouHuiQuan() && !mModel.isHasYouKa()){
            promotionView.setVisibility(View.GONE);
        }else{
            promotionView.setVisibility(View.VISIBLE);
            if(mModel.isAction()){
                promotionMemberRL.setVisibility(View.VISIBLE);
                // The member row text depends on login first, then VIP status. The VIP branch
                // reads getVipPromotion directly, so the model must carry it whenever isAction is
                // true.
                if (!ILoginService.getIntance().isUserLogin()) {
                    promotionMsg.setTextColor(getResources().getColor(R.color.goods_999999));
                    promotionMsg.setText("登录可查看会员优惠信息");
                } else if (!mModel.getVipPromotion().getIsVip()) {
                    promotionMsg.setTextColor(getResources().getColor(R.color.goods_999999));
                    promotionMsg.setText("您还不是会员~");
                } else {
                    promotionMsg.setTextColor(getResources().getColor(R.color.goods_000000));
                    SpannableString sp = new SpannableString("您可享受至尊VIP会员价 : " + mModel.setMemberPrice());
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.goods_e4393c));
                    // The span runs from offset 14 to the end of the text, covering the appended
                    // member price in the goods_e4393c color while the fixed prefix keeps the
                    // goods_000000 color set above.
                    sp.setSpan(redSpan, 14, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    promotionMsg.setText(sp);
                }
            }else{
                promotionMemberRL.setVisibility(View.GONE);
            }
            if(mModel.isHasYouHuiQuan()){
                youHuiQuanRL.setVisibility(View.VISIBLE);
                youHuiQuanTV.setText(mModel.getYouHuiQuan());
            }else{
                youHuiQuanRL.setVisibility(View.GONE);
            }
            if(mModel.isShowYiJieBiInfo()){
                yijiebiRL.setVisibility(View.VISIBLE);
                yijiebiContentTV.setText(mModel.getYijieBiInfo());
            }else{
                yijiebiRL.setVisibility(View.GONE);
            }
            if(mModel.isHasYouKa()){
                youKaInfoRL.setVisibility(View.VISIBLE);
                youKaInfoLabelTV.setText(mModel.getYouKaLabelInfo());
                youKaInfoContentTV.setText(mModel.getYouKaContentInfo());
            }else{
                youKaInfoRL.setVisibility(View.GONE);
            }
            showYouHuiTips();
        }

    }

    private void showYouHuiTips() {
        // Each active offer appends its label plus a one-character separator. With two or more,
        // the trailing separator is removed and the two-kind or three-kind suffix is appended.
        // Coupon plus youka therefore gives both labels joined by one separator, then the two-kind
        // suffix. With one or no offer the tip is hidden.
        int count = 0;
        StringBuilder stringBuilder = new StringBuilder();
        if(mModel.isHasYouHuiQuan()){
            count++;
            stringBuilder.append("优惠券、");
        }
        if(mModel.isShowYiJieBiInfo()){
            count++;
            stringBuilder.append("易捷币、");
        }
        if(mModel.isHasYouKa()){
            count++;
            stringBuilder.append("加油兑换券、");
        }
        if(count > 1){
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            if(count == 2){
                stringBuilder.append("两种优惠不能同时享受");
            }else if(count == 3){
                stringBuilder.append("三种优惠不能同时享受");
            }
            youhuiTipsTV.setText(stringBuilder.toString());
            youhuiTipsTV.setVisibility(View.VISIBLE);
        }else{
            youhuiTipsTV.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host pause or resume the carousel outside the fragment's own lifecycle, with the
     * same null guard used there.
     */
    public void setTrunViewPause(boolean isPause) {
        if (isPause) {
            if (viewPager != null) {
                viewPager.onPause();
            }
        } else {
            if (viewPager != null) {
                viewPager.onResume();
            }

        }
    }


    /**
     * Does nothing once the host is finishing. Otherwise it refreshes the coupon summary from the
     * model and, if the popup is showing, hands it the claimed coupon. showYouHuiQuanPopwindow
     * must have created the popup first, since it is used without a check.
     */
    public void updateCoupon(CouponDTO couponDTO) {
        if (!getActivity().isFinishing()) {
            youHuiQuanTV.setText(mModel.getYouHuiQuan());
            if (youHuiQuanPopView.isShow()) {
                youHuiQuanPopView.updateView(couponDTO);
            }
        }
    }


}
