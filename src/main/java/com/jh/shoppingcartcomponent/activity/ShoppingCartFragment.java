/*
 * Shows the user's shopping cart as an expandable list grouped by shop, with a bottom bar that
 * offers select-all, a total price, and either checkout or delete depending on an edit mode. The
 * fragment owns the views, a ShoppingCartModel holds the goods, groups and check state, and a
 * ShoppingCartController sends the requests. Results come back as events through EventControler to
 * the onEventMainThread and onEventSync methods; most of them act only when this instance is the
 * last one registered in ShoppingCartUtils. The adapter calls back through CheckInterface and
 * ModifyCountInterface for checks, count changes, single deletes and attribute edits. Two
 * broadcast receivers track connectivity, to reload after the network returns while local data is
 * shown, and the Home key, so that a hide caused by Home keeps checks and edit mode. getViews
 * needs mController, so getIBaseController must have run before it.
 */
package com.jh.shoppingcartcomponent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.goodslisttemplate.common.view.CommonProgressDialog;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.goods.dto.CompareRestultInfo;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.qgppubliccomponentinterface.event.RefreshShoppingCartEvent;
import com.jh.qgp.shoppingcart.event.ShoppingCartLocalDataEvent;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.QGPToast;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.PullToRefreshViewBtp.OnHeaderRefreshListener;
import com.jh.shoppingcartcomponent.adapter.ShoppingCartAdapter;
import com.jh.shoppingcartcomponent.controller.ShoppingCartController;
import com.jh.shoppingcartcomponent.db.ShoppingCartDBHelper;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsRes;
import com.jh.shoppingcartcomponent.dto.ShopInfo;
import com.jh.shoppingcartcomponent.event.CheckCartGoodsInfoEvent;
import com.jh.shoppingcartcomponent.event.GetShoppingCartAttrsEvent;
import com.jh.shoppingcartcomponent.event.GetShoppingCartItemsEvent;
import com.jh.shoppingcartcomponent.event.RefreshDataCartEvent;
import com.jh.shoppingcartcomponent.event.ShoppingCartItemDeleteEvent;
import com.jh.shoppingcartcomponent.event.UpdateShoppingCartAttrsEvent;
import com.jh.shoppingcartcomponent.event.UpdateShoppingCartEvent;
import com.jh.shoppingcartcomponent.interfaces.CheckInterface;
import com.jh.shoppingcartcomponent.interfaces.IUpdateAttrs;
import com.jh.shoppingcartcomponent.interfaces.ModifyCountInterface;
import com.jh.shoppingcartcomponent.model.ShoppingCartModel;
import com.jh.shoppingcartcomponent.utils.ShoppingCartUtils;
import com.jh.shoppingcartcomponent.view.CommodityAttrsView;
import com.jh.shoppingcartcomponent.view.ConfirmDialog;
import com.jh.shoppingcartcomponent.view.PriceConfirmDialog;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jinher.PlacerTemplateInterface.event.GoHomeEvent;
import com.jinher.commonlib.R;

import java.util.HashMap;
import java.util.List;

/**
 * Each instance adds itself to ShoppingCartUtils when constructed and removes itself in onDestroy.
 * isCurrFragment compares against the last one added, so when several carts are open only the
 * newest reacts to the shared request results.
 */
public class ShoppingCartFragment extends BaseQGPFragment implements
        OnClickListener, OnHeaderRefreshListener, CheckInterface, ModifyCountInterface, LoginCallback {
    private ExpandableListView exListView;
    private ShoppingCartAdapter adapter;
    private TextView shoppingCartTotalPrice, shoppingCartPay, shoppingCartEdit;
    private CheckBox shoppingCartTotalCheck;
    private Button shoppingCartGoOther, shoppingCartRefreshBtn;
    private PullToRefreshViewBtp shoppingCartRefresh;
    private View contentView, shoppingCartTitle, shoppingCartBottom, shoppingCartNoData, shoppingCartNoNetWork, loadView;
    private ShoppingCartController mController;
    private ShoppingCartModel mModel;
    private CommonProgressDialog progressDialog;
    CommodityAttrsView commodityAttrsView;
    PriceConfirmDialog priceConfirmDialog;
    private TextView shoppingCartBack;

    private ConfirmDialog confirmDialog;
    private TextView shoppingCartTitleTV;
    private TextView shoppingCartTotalPriceTV;
    private NetworkReceiver myReceiver;
    /**
     * Starts true, so a connected broadcast right after registration does not reload. Only a
     * change from disconnected to connected, while local data is shown, triggers
     * getShoppongCartItems in getNetWorkState.
     */
    private boolean hasNetWork = true;
    /**
     * Set by mHomeKeyEventReceiver and cleared in onResume and onHiddenChanged. While it is true,
     * a hide does not clear the checks or leave edit mode.
     */
    private boolean isPressHome = false;
    private AnimationDrawable animationDrawable;

    /**
     * Also decides how startMainActivity goes home: a new activity when true, a GoHomeEvent when
     * false.
     */
    private boolean isShowGoBack; // 是否显示返回键

    /**
     * Used when the cart is embedded without a back button, so isShowGoBack stays false.
     */
    public ShoppingCartFragment() {
        ShoppingCartUtils.getInstance().addFragment(this);
    }


    /**
     * Passing true shows the back text view, which finishes the activity, and makes "go shopping"
     * start the home activity itself.
     */
    public ShoppingCartFragment(boolean showGoBack) {
        this.isShowGoBack = showGoBack;
        ShoppingCartUtils.getInstance().addFragment(this);
    }

    /**
     * 注册登录状态回调、网络状态和Home键广播
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered for login callbacks here and unregistered in onDestroy, so
        // login and logout below reload or clear the cart.
        LoginReceiver.registerCallBack(getActivity(), this);
        // Fresco is initialized before onCreateView inflates the cart layout and before the
        // adapter builds any rows.
        Fresco.initialize(getActivity().getApplicationContext());
        //注册网络状态监听
        myReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Both receivers are registered on the host activity and must be unregistered in onDestroy
        // with the same objects, or the activity keeps them alive.
        getActivity().registerReceiver(myReceiver, filter);
        getActivity().registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // This registration is what delivers the request results to the onEvent methods below.
        EventControler.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here so that a later hide which does not follow a Home press is handled as
        // really leaving the cart.
        isPressHome = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // contentView is kept because getViews looks up every child view through it, and the
        // attribute view uses it as its parent.
        contentView = inflater.inflate(R.layout.fragment_shoppingcart, null);
        return contentView;
    }

    /**
     * If the empty page is showing, any visibility change reloads the cart, so goods added
     * elsewhere appear. A hide that does not follow Home unchecks every group and leaves edit
     * mode. Showing again, or a hide after Home, only resets the Home flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The null check covers calls that arrive before getViews has found the views.
        if (shoppingCartNoData != null && shoppingCartNoData.getVisibility() == View.VISIBLE) {
            mController.getShoppongCartItems(false);
        }
        if (hidden && !isPressHome) {
            // setAllItemsCheckState goes through checkGroup for each shop, which also redraws
            // visible rows and recalculates the total.
            setAllItemsCheckState(false);
            if (mModel.isEdit()) {
                // Toggling from true sets edit mode off; updateUI then restores the price and
                // checkout labels.
                mModel.setEdit(!mModel.isEdit());
                updateUI();
            }
        } else {
            isPressHome = false;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void getViews() {
        shoppingCartTitle = contentView
                .findViewById(R.id.shoppingcart_title);
        shoppingCartBack = (TextView) shoppingCartTitle.findViewById(R.id.shoppingcart_title_back);
        shoppingCartEdit = (TextView) shoppingCartTitle
                .findViewById(R.id.shoppingcart_title_edit);
        shoppingCartTitleTV = (TextView) shoppingCartTitle.findViewById(R.id.shoppingcart_title_title);
        shoppingCartBottom = contentView
                .findViewById(R.id.shoppingcart_bottom);
        shoppingCartTotalCheck = (CheckBox) shoppingCartBottom
                .findViewById(R.id.shoppingcart_bottom_chekbox);
        shoppingCartTotalPrice = (TextView) shoppingCartBottom
                .findViewById(R.id.shoppingcart_bottom_total_price);
        shoppingCartTotalPriceTV = (TextView) shoppingCartBottom
                .findViewById(R.id.shoppingcart_bottom_total_price_tv);
        shoppingCartPay = (TextView) shoppingCartBottom
                .findViewById(R.id.shoppingcart_bottom_pay);
        shoppingCartRefresh = (PullToRefreshViewBtp) contentView
                .findViewById(R.id.shoppingcart_pulltorefresh);
        exListView = (ExpandableListView) contentView
                .findViewById(R.id.shoppingcart_exlistview);
        shoppingCartNoData = contentView
                .findViewById(R.id.shoppingcart_nodata);
        shoppingCartNoNetWork = contentView
                .findViewById(R.id.shoppingcart_nonetwork);
        shoppingCartGoOther = (Button) shoppingCartNoData
                .findViewById(R.id.shoppingcart_goother);
        shoppingCartRefreshBtn = (Button) shoppingCartNoNetWork
                .findViewById(R.id.shoppingcart_nonetwork_refresh);
        loadView = contentView
                .findViewById(R.id.progress_loadview);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.loadingImageView);
        // The loading image must have an AnimationDrawable background, since the cast here fails
        // for any other drawable.
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        // The spinner stays up until the first GetShoppingCartItemsEvent reaches
        // onEventMainThread, which hides it on success and on failure alike.
        showLoadView();

        mController.getShoppongCartItems(true);
    }

    /**
     * The visibility check keeps a spinner that is already showing from being restarted.
     * dissmissLoadView uses the same guard before stopping it.
     */
    private void showLoadView() {
        if (loadView.getVisibility() != View.VISIBLE) {
            loadView.setVisibility(View.VISIBLE);
            animationDrawable.start();
        }
    }

    private void dissmissLoadView() {
        if (loadView.getVisibility() == View.VISIBLE) {
            loadView.setVisibility(View.GONE);
            animationDrawable.stop();
        }
    }

    @Override
    public void setViews() {
        // updateUI runs first so the title, edit and pay labels match the model's edit mode before
        // any listener can fire.
        updateUI();
        if (isShowGoBack) {
            shoppingCartBack.setVisibility(View.VISIBLE);
        } else {
            shoppingCartBack.setVisibility(View.GONE);
        }
        // 关闭上拉加载更多
        shoppingCartRefresh.setNoAddMore(true);
        shoppingCartRefresh.setOnHeaderRefreshListener(this);
        exListView.setOnChildClickListener(new OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
                // A first open-item entry other than -1 means a row is open. The tap then only
                // closes the open rows and returns false, so it does not open the goods detail
                // page.
                if (adapter.getOpenItems().get(0) != -1) {
                    adapter.closeAllItems();
                    return false;
                } else {
                    GetShoppongCartItemsRes goodsInfo = (GetShoppongCartItemsRes) adapter.getChild(groupPosition, childPosition);
                    // A null child is ignored, but the click is still consumed.
                    if (goodsInfo != null) {
                        GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(getActivity(),
                                new GoodsTransInfo(goodsInfo.getId(), goodsInfo.getName(), goodsInfo.getAppId(),false));
                    }
                    return true;
                }
            }
        });

        exListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The adapter is null until the first successful load, so touches before that are
                // ignored. Returning false lets the list still scroll and click normally after the
                // open rows are closed.
                if (adapter != null && adapter.getOpenItems().get(0) != -1) {
                    adapter.closeAllItems();
                }
                return false;
            }
        });

        //点击店铺进入店铺商品列表
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group tap, so a shop header opens that shop's goods
                // list and never collapses its group; every group is expanded in showSuccessView.
                ShopInfo shop = (ShopInfo) adapter.getGroup(groupPosition);
                GoodsShowInterfaceImpl.getInstance().gotoShopGoodsListActivity(getActivity(), new ShopGoodsListTransInfo(shop.getShopId(),
                        shop.getShopName(), "00000000-0000-0000-0000-000000000000"));
                return true;
            }
        });
    }

    /**
     * Edit mode hides the total and turns the pay button into delete; normal mode restores
     * checkout. Before the first successful load the adapter is null, so only the labels change.
     */
    private void updateUI() {
        if (mModel.isEdit()) {
            shoppingCartTotalPriceTV.setVisibility(View.GONE);
            shoppingCartTotalPrice.setVisibility(View.GONE);
            shoppingCartEdit.setText("完成");
            shoppingCartTitleTV.setText("编辑购物车");
            shoppingCartPay.setText("删除");
        } else {
            shoppingCartTotalPriceTV.setVisibility(View.VISIBLE);
            shoppingCartTotalPrice.setVisibility(View.VISIBLE);
            shoppingCartEdit.setText("编辑");
            shoppingCartTitleTV.setText("购物车");
            shoppingCartPay.setText("结算");
        }
        // The model's group checks are refreshed before the adapter learns the new mode and
        // redraws, so rows show the checks that belong to that mode.
        mModel.setCheckGroup();
        if (adapter != null) {
            adapter.setEdit(mModel.isEdit());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListeners() {
        shoppingCartBack.setOnClickListener(this);
        shoppingCartEdit.setOnClickListener(this);
        shoppingCartTotalCheck.setOnClickListener(this);
        shoppingCartPay.setOnClickListener(this);
        shoppingCartGoOther.setOnClickListener(this);
        shoppingCartRefreshBtn.setOnClickListener(this);
    }

    @Override
    public IBaseModel getIBaseModel() {
        // Model and controller are created by these two factory methods, and every other method
        // reads the fields they set.
        mModel = new ShoppingCartModel();
        return mModel;
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        mController = new ShoppingCartController(getActivity());
        return mController;
    }

    @Override
    public void onClick(View v) {
        if (v == shoppingCartEdit) {// 切换编辑模式
            mModel.setEdit(!mModel.isEdit());
            updateUI();
        } else if (v == shoppingCartPay) {
            // getTotalCount is filled by mModel.calculate, which runs from calculate(). A zero
            // means nothing is checked, so neither delete nor checkout starts.
            if (mModel.getTotalCount() == 0) {// 未选择
                QGPToast.getInstance(getActivity()).showToastShort("您还没有选商品哦~");
            } else {
                // In edit mode the button deletes. After confirmation the checked goods are copied
                // into the model's cart-item list, which deleteCartItems sends;
                // ShoppingCartItemDeleteEvent then hides the progress dialog.
                if (mModel.isEdit()) { // 编辑删除模式
                    confirmDialog = new ConfirmDialog(getActivity(), "确定要删除选中的商品？", true);
                    confirmDialog.setLeftButtonOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setRightButtonOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            ShowDialog(true); // 删除商品
                            // The list is cleared before saveCheckedData, so items from an earlier
                            // delete or checkout are not carried along.
                            mModel.clearShopCartItems();
                            mModel.saveCheckedData();
                            mController.deleteCartItems();
                        }
                    });
                    confirmDialog.show();
                } else {
                    //结算
                    ShowDialog(true);
                    // Checkout builds the same selected list and asks the server to check it. The
                    // answer arrives as CheckCartGoodsInfoEvent, and that list is what
                    // startCreateOrderActivity sends on.
                    mModel.clearShopCartItems();
                    mModel.saveCheckedData();
                    mController.checkCartGoods();
                }
            }
        } else if (v == shoppingCartTotalCheck) {// 全选,全取消
            // doCheckAll reads the checkbox's selected state rather than its checked state,
            // because the click has already toggled the checked state.
            doCheckAll();
        } else if (v == shoppingCartGoOther) {// 去逛逛
            this.startMainActivity();
        } else if (v == shoppingCartBack) {
            getActivity().finish();
        } else if (v == shoppingCartRefreshBtn) {//点击刷新按钮
            // The no-network page is hidden and the spinner shown before reloading, so the result
            // handler can then pick the page to show.
            showLoadView();
            shoppingCartNoNetWork.setVisibility(View.GONE);
            mController.getShoppongCartItems(false);
        }
    }

    /**
     * With a back button the cart runs in its own activity, so it starts the activity named by the
     * Format that the appId.xml layoutType selects, marked with the goHomePage extra. Any failure,
     * such as a missing format or class, is printed and the user stays on the cart. Without a back
     * button it posts GoHomeEvent.
     */
    private void startMainActivity() {
        if (isShowGoBack) {
            Intent intent = new Intent();
            HashMap<String, Format> formats = FormatConfigLoader.newInstance().getFormats();
            String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
            try {
                Format format = formats.get(layoutType);
                String activity = format.getActivity();
                Class<?> clas = Class.forName(activity);
                intent.setClass(getActivity(), clas);
                intent.putExtra("goHomePage", "goHomePage");
                getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            EventControler.getDefault().post(new GoHomeEvent());
        }
    }

    /**
     * 下拉刷新时调用
     */
    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {
        // Marking the data as local changes two things: a no-network failure then shows a toast
        // instead of the no-network page, and getNetWorkState reloads once the connection returns.
        mModel.setDataType(GetShoppingCartItemsEvent.LOCAL_DATA);
        mController.getShoppongCartItems(false);
    }

    /**
     * Deletes one row from the adapter's delete action. On confirmation the model's cart-item list
     * holds only that child, so the same deleteCartItems request and ShoppingCartItemDeleteEvent
     * handling serve both single and multiple deletes.
     */
    @Override
    public void childDelete(final int groupPosition, final int childPosition) {
        confirmDialog = new ConfirmDialog(getActivity(), "确定要删除选中的商品？", true);
        confirmDialog.setLeftButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setRightButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                ShowDialog(true);
                GetShoppongCartItemsRes child = (GetShoppongCartItemsRes) adapter.getChild(groupPosition,
                        childPosition);
                mModel.clearShopCartItems();
                // If the positions no longer map to a child, the list stays empty and the request
                // is still sent.
                if (child != null)
                    mModel.addShopCartItems(child);
                mController.deleteCartItems();
                adapter.closeAllItems();
            }
        });
        confirmDialog.show();
    }

    /**
     * Debounces count changes. Each change removes the pending message for the same goods object
     * and posts a new one 500 ms later, so only the last count is sent. For example, taps from 1
     * to 2 to 3 within half a second send one updateShoppingCartNums(item, 3). The total is
     * recalculated at once from the local count.
     */
    @Override
    public void setCurrNum(int groupPosition, int childPosition) {
        GetShoppongCartItemsRes goodsInfo = (GetShoppongCartItemsRes) adapter.getChild(groupPosition, childPosition);
        if (goodsInfo != null) {
            // removeMessages matches both the what code and the identical goods object, so pending
            // updates for other rows are kept.
            handler.removeMessages(R.layout.fragment_shoppingcart, goodsInfo);
            Message msg = Message.obtain();
            msg.what = R.layout.fragment_shoppingcart;
            msg.obj = goodsInfo;
            // arg1 keeps the count as it was when posted, so the request uses that value even if
            // the object changes later.
            msg.arg1 = goodsInfo.getCount();
            handler.sendMessageDelayed(msg, 500);
            calculate();
        }
    }

    /**
     * The handler is bound to the looper of the thread that constructs the fragment, and only runs
     * the delayed count updates posted by setCurrNum.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mController.updateShoppingCartNums((GetShoppongCartItemsRes) msg.obj, msg.arg1);
        }

    };

    /**
     * The model checks or unchecks the group and its goods. The select-all box mirrors isAllCheck
     * in both checked and selected state, because doCheckAll reads selected. Visible rows are then
     * redrawn in place instead of rebuilding the list.
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        mModel.setCheckGroup(groupPosition, isChecked);
        if (mModel.isAllCheck()) {
            shoppingCartTotalCheck.setChecked(true);
            shoppingCartTotalCheck.setSelected(true);
        } else {
            shoppingCartTotalCheck.setChecked(false);
            shoppingCartTotalCheck.setSelected(false);
        }
        setItemChecked();
        calculate();
    }

    /**
     * 设置子条目选择状态
     */
    private void setItemChecked() {
        // Only visible rows exist as child views, and getChildAt counts from the first visible
        // one, so the loop visits last minus first plus one views.
        int firstPos = exListView.getFirstVisiblePosition();
        int lastPos = exListView.getLastVisiblePosition();
        for (int i = 0; i <= (lastPos - firstPos); i++) {
            View childview = exListView.getChildAt(i);
            if (childview != null) {
                CheckBox cb = (CheckBox) childview
                        .findViewById(R.id.shoppingcart_chekbox);
                // Goods rows carry both position tags on their checkbox. A null result here means
                // the view is a shop header.
                GetShoppongCartItemsRes notifyItemData = notifyItemData(cb);
                if (notifyItemData != null) {
                    // Outside edit mode, goods with stock 0, a state other than 0, or cart state 3
                    // cannot be checked and are shown unchecked. In edit mode any row can be
                    // checked so that it can be deleted.
                    if (!mModel.isEdit() && (notifyItemData.getStock() == 0 || notifyItemData.getState() != 0 || notifyItemData.getShopCartState() == 3)) {// 是否可选
                        cb.setClickable(false);
                        cb.setChecked(false);
                    } else {
                        cb.setClickable(true);
                        cb.setChecked(notifyItemData.isChoosed());
                    }
                } else {//店铺状态
                    // Shop header checkboxes must carry the group-position tag, because casting a
                    // missing tag to int fails.
                    int currentGroupPosition = (int) cb.getTag(R.layout.view_shoppingcart_group);
                    ShopInfo group = (ShopInfo) adapter.getGroup(currentGroupPosition);
                    cb.setChecked(group.isChoosed());
                }
            }
        }
    }

    /**
     * Same flow as checkGroup, but for one goods row. The model updates that child and whatever
     * group state follows from it before the select-all box and visible rows are synced.
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        mModel.setCheckStatus(groupPosition, childPosition, isChecked);
        if (mModel.isAllCheck()) {
            shoppingCartTotalCheck.setChecked(true);
            shoppingCartTotalCheck.setSelected(true);
        } else {
            shoppingCartTotalCheck.setChecked(false);
            shoppingCartTotalCheck.setSelected(false);
        }
        setItemChecked();
        calculate();
    }

    /**
     * 全选和反全选
     */
    private void doCheckAll() {
        // Example: when not selected, the box becomes selected and every group is checked. When
        // selected, it becomes unselected, the model's cart-item list is cleared, and every group
        // is unchecked.
        boolean isSel = shoppingCartTotalCheck.isSelected();
        shoppingCartTotalCheck.setSelected(!isSel);
        if (isSel) {
            mModel.clearShopCartItems();
        }
        setAllItemsCheckState(!isSel);
    }

    /**
     * 设置所有店铺商品选择状态
     */
    private void setAllItemsCheckState(boolean isChecked) {
        // Each pass calls checkGroup, so the visible rows are redrawn and the total recalculated
        // once per shop.
        for (int i = 0; i < mModel.getGroups().size(); i++) {
            checkGroup(i, isChecked);
        }
    }

    /**
     * 统计选中商品，更新底部总价；购物车已清空时显示无数据页面
     */
    @Override
    public void calculate() {
        // mModel.calculate fills the total count and total price read by onClick and the bottom
        // bar. The price text is the money symbol, a space, and the model's total.
        mModel.calculate();
        shoppingCartTotalPrice.setText(NumberUtils.getMoneySymbol() + " " + mModel.getTotalPrice());
        // When the model reports the cart count cleared, its data is dropped, select-all is reset
        // and the empty page replaces the list.
        if (mModel.isClearCartNum()) {
            mModel.clearData();
            shoppingCartTotalCheck.setChecked(false);
            shoppingCartTotalCheck.setSelected(false);
            showNoDataView();
        }
    }

    /**
     * 显示或隐藏加载dialog
     */
    protected void ShowDialog(boolean isShow) {
        // The dialog is created once and reused. It cannot be cancelled, so it stays up until a
        // result handler hides it. Hiding before the dialog was ever created does nothing.
        if (isShow) {
            if (progressDialog == null) {
                progressDialog = new CommonProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage("正在加载...");
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    public void onEventMainThread(GetShoppingCartItemsEvent event) {
        // Spinner and pull-to-refresh are ended for every result, so neither stays up after a
        // failure.
        if (isCurrFragment()) {
            dissmissLoadView();
            if (shoppingCartRefresh != null) {
                shoppingCartRefresh.onHeaderRefreshComplete();
            }
            if (event.isSuccess()) {
                // The empty page is used only for a NO_DATA result that is not local. A local
                // NO_DATA still shows the list view.
                if (GetShoppingCartItemsEvent.NO_DATA.equals(event.getErrorMsg()) && !event.isLocal()) {// 无数据
                    showNoDataView();
                } else {// 有数据
                    showSuccessView();
                }
            } else {
                // A no-network failure shows the no-network page only when the data type is not
                // local. Otherwise any non-empty error message is shown as a toast, and an empty
                // one shows nothing.
                if ("无网络".equals(event.getErrorMsg()) && GetShoppingCartItemsEvent.LOCAL_DATA != mModel.getDataType()) {
                    showNoNetView();
                } else {
                    if (!TextUtils.isEmpty(event.getErrorMsg())) {
                        QGPToast.getInstance(getActivity()).showToastShort(event.getErrorMsg());
                    }
                }
            }
        }
    }

    /**
     * The three page helpers show exactly one of the empty page, the no-network page or the list
     * with its bottom bar. Edit is visible only with the list.
     */
    private void showNoNetView() {
        shoppingCartNoData.setVisibility(View.GONE);
        shoppingCartNoNetWork.setVisibility(View.VISIBLE);
        shoppingCartBottom.setVisibility(View.GONE);
        shoppingCartRefresh.setVisibility(View.GONE);
        shoppingCartEdit.setVisibility(View.GONE);
    }

    private void showNoDataView() {
        shoppingCartNoData.setVisibility(View.VISIBLE);
        shoppingCartNoNetWork.setVisibility(View.GONE);
        shoppingCartRefresh.setVisibility(View.GONE);
        shoppingCartBottom.setVisibility(View.GONE);
        shoppingCartEdit.setVisibility(View.GONE);
    }

    private void showSuccessView() {
        shoppingCartNoData.setVisibility(View.GONE);
        shoppingCartNoNetWork.setVisibility(View.GONE);
        shoppingCartBottom.setVisibility(View.VISIBLE);
        shoppingCartRefresh.setVisibility(View.VISIBLE);
        shoppingCartEdit.setVisibility(View.VISIBLE);
        // The adapter is built on the first successful load and reused. Later loads only pass it
        // the model's current goods and shops.
        if (adapter == null) {
            adapter = new ShoppingCartAdapter(getActivity());
            adapter.setCheckInterface(this);
            adapter.setModifyCountInterface(this);
            exListView.setAdapter(adapter);
        }
        adapter.setGoods(mModel.getChildren());
        adapter.setShops(mModel.getGroups());
        adapter.notifyDataSetChanged();
        // Every group is expanded because group taps are consumed and could never open one.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
        // calculate can still switch to the empty page if the model reports the cart cleared.
        calculate();
    }

    /**
     * Handled on the posting thread, by the top fragment only, whose delete it answers. The dialog
     * is dismissed before the result is checked, so it closes on failure too.
     */
    public void onEventSync(ShoppingCartItemDeleteEvent event) {
        if (!isCurrFragment()) {
            return;
        }
        ShowDialog(false);
        if (event.isSuccess()) {
            // The deleted goods are removed from the local store and the model first, so calculate
            // then shows the empty page if the last goods are gone.
            deleteItems();
            calculate();
        } else {
            String errorMsg = event.getErrorMsg();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "连接错误";
            }
            QGPToast.getInstance(getActivity()).showToastShort(errorMsg);
        }
    }

    /**
     * The selected ids are removed from the local cart of the logged-in user, then from the model.
     * With more than one item the model removes them in one deleteData call; with exactly one it
     * is removed by app id and cart item id; with none the loop does nothing.
     */
    private void deleteItems() {
        ShoppingCartDBHelper.getInstance().delete(ILoginService.getIntance().getLoginUserId(), mModel.getShopCartItemIds());// 从本地购物车删除选中的商品
        if (mModel.getShopCartItems().size() > 1) {
            mModel.deleteData();
        } else {
            for (GetShoppongCartItemsRes param : mModel.getShopCartItems()) {
                mModel.remove(param.getAppId(), param.getShopCartItemId());
            }
        }
        // The adapter gets the model's lists again before notifying, so deleted rows do not remain
        // on screen.
        adapter.setGoods(mModel.getChildren());
        adapter.setShops(mModel.getGroups());
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter always receives the model's goods. A refresh result redraws the whole list;
     * otherwise only the visible rows are rebound in place, located through the position tags on
     * their attribute edit view.
     */
    public void onEventMainThread(UpdateShoppingCartAttrsEvent event) {
        if (isCurrFragment()) {
            ShowDialog(false);
            if (event.isSuccess()) {
                adapter.setGoods(mModel.getChildren());

                //刷新列表，更新商品信息为刷新后的数据
                if (event.isRefresh()) {
                    adapter.notifyDatasetChanged();
                } else {
                    int firstPos = exListView.getFirstVisiblePosition();
                    int lastPos = exListView.getLastVisiblePosition();
                    for (int i = 0; i <= (lastPos - firstPos); i++) {
                        View childview = exListView.getChildAt(i);
                        if (childview != null) {
                            TextView tv = (TextView) childview.findViewById(R.id.shoppingcart_item_attrs_tv_edit);
                            // Rows without both tags, such as shop headers, are skipped.
                            if (tv != null && tv.getTag(R.layout.view_shoppingcart_group) != null
                                    && tv.getTag(R.layout.view_shoppingcart_child) != null) {
                                int currentGroupPosition = (int) tv.getTag(R.layout.view_shoppingcart_group);
                                int currentChildPosition = (int) tv.getTag(R.layout.view_shoppingcart_child);
                                adapter.updateView(childview, currentGroupPosition, currentChildPosition);
                            }
                        }
                    }
                }
            } else {
                String errorMsg = event.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "连接错误";
                }
                QGPToast.getInstance(getActivity()).showToastShort(errorMsg);
            }
        }
    }

    public void onEventMainThread(GetShoppingCartAttrsEvent event) {
        if (isCurrFragment()) {
            ShowDialog(false);
            // The loading flag is cleared before the success check, so a failed request still
            // allows another attribute edit.
            mModel.setAttrsLoadingType(false);
            if (event.isSuccess()) {
                // The attribute view is created once, anchored to contentView, and reused for
                // later edits.
                if (commodityAttrsView == null) {
                    commodityAttrsView = new CommodityAttrsView(getActivity(), contentView);
                }
                // A result that arrives while the view is already showing is ignored.
                if (!commodityAttrsView.isShowing()) {
                    if (mModel.getItemAttrs().getComAttibutes() != null && mModel.getItemAttrs().getComAttibutes().size() > 0) {
                        commodityAttrsView.setModel(mModel.getItemAttrs(), mModel.getSize(), mModel.getColor());
                        commodityAttrsView.setiUpdateAttrs(new UpdateAttrs());
                        commodityAttrsView.show();
                    } else {
                        // With no attributes the goods get cart state 4, and the attribute-update
                        // handler is called directly with a successful non-refresh event, so the
                        // visible rows are rebound to show the changed state before the toast.
                        mModel.getItemsRes().setShopCartState(4);
                        UpdateShoppingCartAttrsEvent attrsEvent = new UpdateShoppingCartAttrsEvent();
                        attrsEvent.setRefresh(false);
                        attrsEvent.setSuccess(true);
                        onEventMainThread(attrsEvent);
                        QGPToast.getInstance(getActivity()).showToastShort("此商品已失效");
                    }
                }
            } else {
                String errorMsg = event.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "连接错误";
                }
                QGPToast.getInstance(getActivity()).showToastShort(errorMsg);
            }
        }
    }

    /**
     * Unlike most handlers this one has no top-fragment check, so every registered cart stores the
     * event in its model and reloads.
     */
    public void onEventSync(ShoppingCartLocalDataEvent event) {
        mModel.setAddShoppingCart(event);
        mController.getShoppongCartItems(true);
    }

    public void onEventMainThread(UpdateShoppingCartEvent event) {
        if (isCurrFragment()) {
            int firstPos = exListView.getFirstVisiblePosition();
            int lastPos = exListView.getLastVisiblePosition();
            if (!event.isSuccess()) {
                // A failed count update puts the model's count back into each visible row's count
                // and both its number views, and the total follows. The typed value is not left.
                for (int i = 0; i <= (lastPos - firstPos); i++) {
                    View childview = exListView.getChildAt(i);
                    if (childview != null) {
                        TextView tv = (TextView) childview
                                .findViewById(R.id.shoppingcart_goods_num);
                        GetShoppongCartItemsRes notifyItemData = notifyItemData(tv);
                        if (notifyItemData != null) {
                            notifyItemData.setCount(notifyItemData.getCommodityNumber());
                            tv.setText(notifyItemData.getCommodityNumber() + "");
                        }
                        tv = (TextView) childview
                                .findViewById(R.id.shoppingcart_goods_num_edit);
                        notifyItemData = notifyItemData(tv);
                        if (notifyItemData != null) {
                            tv.setText(notifyItemData.getCommodityNumber() + "");
                        }
                    }
                }
                calculate();
                String errorMsg = event.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "连接错误";
                }
                QGPToast.getInstance(getActivity()).showToastShort(errorMsg);
            } else {
                // The adapter is null until the first successful load, so an update result before
                // then only recalculates.
                if (adapter != null) {
                    adapter.setGoods(mModel.getChildren());
                }
                // When the update result reports a commodity number of 0, the visible goods rows
                // are rebound so they show the changed goods.
                if (mModel.getCartUpdateResultDTO() != null && mModel.getCartUpdateResultDTO().getCommodityNumber() == 0) {
                    for (int i = 0; i <= (lastPos - firstPos); i++) {
                        View childview = exListView.getChildAt(i);
                        if (childview != null) {
                            TextView tv = (TextView) childview
                                    .findViewById(R.id.shoppingcart_goods_num);
                            if (tv != null && tv.getTag(R.layout.view_shoppingcart_group) != null
                                    && tv.getTag(R.layout.view_shoppingcart_child) != null) {
                                int currentGroupPosition = (int) tv.getTag(R.layout.view_shoppingcart_group);
                                int currentChildPosition = (int) tv.getTag(R.layout.view_shoppingcart_child);
                                adapter.updateView(childview, currentGroupPosition, currentChildPosition);
                            }
                        }
                    }
                }
                calculate();
            }
        }
    }

    /**
     * Maps a row view carrying group and child position tags to the adapter's goods object. It
     * returns null when the view is null or either tag is missing, which callers use to skip shop
     * headers.
     */
    private GetShoppongCartItemsRes notifyItemData(View tv) {
        GetShoppongCartItemsRes child = null;
        if (tv != null && tv.getTag(R.layout.view_shoppingcart_group) != null
                && tv.getTag(R.layout.view_shoppingcart_child) != null) {
            int currentGroupPosition = (int) tv.getTag(R.layout.view_shoppingcart_group);
            int currentChildPosition = (int) tv.getTag(R.layout.view_shoppingcart_child);
            child = (GetShoppongCartItemsRes) adapter.getChild(currentGroupPosition, currentChildPosition);
        }
        return child;
    }

    @Override
    public void updateAttrs(int groupPosition, int childPosition) {
        // Only one attribute request runs at a time. The flag is set when one is sent and cleared
        // when the attribute result arrives, whether it succeeded or failed.
        if (!mModel.getAttrsLoadingType()) {
            mModel.setSize(null);
            mModel.setColor(null);
            GetShoppongCartItemsRes goodsInfo = (GetShoppongCartItemsRes) adapter.getChild(groupPosition, childPosition);
            if (goodsInfo != null) {
                // The size field is comma-separated. For example "L,Red" gives size "L" and color
                // "Red", and "L" gives size only. For cart state 1 both stay null.
                String[] split = goodsInfo.getSize().split(",");
                if (split.length > 0) {
                    mModel.setAttrsLoadingType(true);
                    ShowDialog(true);
                    if (goodsInfo.getShopCartState() != 1) {
                        mModel.setSize(split[0]);
                        if (split.length >= 2)
                            mModel.setColor(split[1]);
                    }
                    // The goods object is kept in the model so the attribute result can mark it,
                    // for example as state 4 when it has no attributes.
                    mModel.setItemsRes(goodsInfo);
                    mController.getShoppongCartItemAttrs(goodsInfo.getId());
                }
            }
        }
    }

    /**
     * Given to the attribute view as its callback. The chosen stock and set ids are sent with both
     * prices, and UpdateShoppingCartAttrsEvent later hides the progress dialog shown here.
     */
    class UpdateAttrs implements IUpdateAttrs {

        @Override
        public void updateItemAttr(String commodityStockId, String setSizeAndColorId,
                double price, double realPrice) {
            ShowDialog(true);
            mController.updateShoppingAttrs(commodityStockId, setSizeAndColorId, price, realPrice);
        }

    }

    @Override
    public void logout(String userId) {
        // The previous user's cart and checks are dropped; calculate then shows the empty page.
        mModel.clearData();
        calculate();
    }

    @Override
    public void login(String userId, boolean isAnon) {
        // Anonymous logins do not reload the cart. Another user's cart starts unchecked.
        if (!isAnon) {
            // A different user id than the model's current one clears the old cart through logout
            // before reloading. The same user only reloads.
            if (!TextUtils.equals(userId, mModel.getCurrUserId())) {
                logout(null);
            }
            mController.getShoppongCartItems(false);
        }
    }

    @Override
    public void loginCancel() {
    }

    @Override
    public void onDestroy() {
        // Login callback, both receivers and the event registration are removed here, matching
        // what onCreate registered, so none of them reach this fragment after it is destroyed.
        LoginReceiver.unregisterCallBack(getActivity(), this);
        //注销广播
        getActivity().unregisterReceiver(myReceiver);
        getActivity().unregisterReceiver(mHomeKeyEventReceiver);
        EventControler.getDefault().unregister(this);
        // Removing itself from ShoppingCartUtils lets the previous cart become the one
        // isCurrFragment accepts.
        ShoppingCartUtils.getInstance().removeFragment(this);
        mController.onFragmentDestroyBefore();
        super.onDestroy();
    }

    /**
     * 判断是否是最顶层的fragment
     */
    private boolean isCurrFragment() {
        // With no registered fragment getLastFragment is null and the answer is false, so every
        // guarded handler ignores its event.
        return ShoppingCartUtils.getInstance().getLastFragment() != null
                && ShoppingCartUtils.getInstance().getLastFragment().equals(this);
    }

    /**
     * Answers the checkout check sent from onClick. The dialog is hidden on success and failure,
     * and an empty error message becomes the generic connection error.
     */
    public void onEventMainThread(CheckCartGoodsInfoEvent event) {
        if (isCurrFragment()) {
            ShowDialog(false);
            if (event.isSuccess()) {
                checkGoodsInfo();
            } else {
                String errorMsg = event.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "连接错误";
                }
                QGPToast.getInstance(getActivity()).showToastShort(errorMsg);
            }
        }
    }

    /**
     * A null compare result only logs. If the goods can be bought, the order page opens. Otherwise
     * the user either confirms in a price dialog or sees the message, and the list and total are
     * redrawn from the model.
     */
    private void checkGoodsInfo() {
        CompareRestultInfo compareInfo = mModel.getCompareResultInfo();
        if (compareInfo == null) {
            LogUtil.println("check is error");
        } else {
            if (compareInfo.isCanBuy()) {
                startCreateOrderActivity();
            } else {
                if (compareInfo.isShowDialog()) {
                    // Confirming the price dialog opens the order page anyway with the same
                    // selected list.
                    priceConfirmDialog = new PriceConfirmDialog(getActivity(), compareInfo.getErrMsg(), compareInfo.getGoodsName(), true);
                    priceConfirmDialog.setLeftButtonOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            priceConfirmDialog.dismiss();
                        }
                    });
                    priceConfirmDialog.setRightButtonOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            priceConfirmDialog.dismiss();
                            startCreateOrderActivity();
                        }
                    });
                    priceConfirmDialog.show();
                } else {
                    if (!TextUtils.isEmpty(compareInfo.getErrMsg())) {
                        QGPToast.getInstance(getActivity()).showToastShort(compareInfo.getErrMsg());
                    }
                }
                adapter.setGoods(mModel.getChildren());
                adapter.notifyDatasetChanged();
                calculate();
            }
        }
    }

    /**
     * 去结算
     */
    private void startCreateOrderActivity() {
        // The list is the one built by saveCheckedData when checkout was pressed. It is turned
        // into JSON and passed to the order web page.
        List<GetShoppongCartItemsRes> selectedList = mModel.getShopCartItems();
        String selectedInfo = GsonUtil.format(selectedList);
        GoToWebviewUtil.goToCreateOrdersWebviewByShoppingCart(getActivity(), selectedInfo);
    }

    /**
     * 获取网络状态，网络恢复且当前为本地数据时重新加载
     */
    public void getNetWorkState(Context context) {
        // Example: on disconnect hasNetWork becomes false. On reconnect with local data it reloads
        // and becomes true again. On reconnect with remote data it only becomes true.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            if (!hasNetWork && mModel.getDataType() == GetShoppingCartItemsEvent.LOCAL_DATA) {
                mController.getShoppongCartItems(false);
            }
            hasNetWork = true;
        } else {
            hasNetWork = false;
        }
    }

    /**
     * 网络状态监听广播
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts are handled; any other action is ignored.
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                getNetWorkState(context);
            }
        }
    }

    /**
     * Removes the goods in the model's cart-item list from the local store and the list, then asks
     * the server for the cart again.
     */
    public void onEventMainThread(RefreshShoppingCartEvent event) {
        if (isCurrFragment()) {
            deleteItems();
            mController.getShoppongCartItems(false);
            calculate();
        }
    }

    /**
     * 只刷新事件中指定的购物车fragment
     */
    public void onEventMainThread(RefreshDataCartEvent event) {
        // Only the fragment named in the event reloads, whether or not it is the top one; events
        // without a fragment are ignored.
        if (event.getFragment() != null && event.getFragment().equals(this)) {
            mController.getShoppongCartItems(true);
            calculate();
        }
    }

    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra. Only the Home-key reason sets
        // isPressHome; any other reason leaves it unchanged.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    isPressHome = true;
                }
            }
        }
    };
}
