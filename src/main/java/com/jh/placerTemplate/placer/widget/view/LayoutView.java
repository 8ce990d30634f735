/*
 * Hosts one placer-template cell. A Widget supplies margins, padding, weight and proportion, and
 * the menu item keyed by widget.id picks which component view fills the inner ll_placer_view
 * container. initData sizes the cell, and getView resolves or builds the content view through
 * ImplerControl and caches it in cView. notify$ or a RefreshListViewEvent then attaches that view,
 * or hides the cell when there is none. For recommend businesses, the first measured height tall
 * enough is kept in firstHeight and reused by later builds.
 */
package com.jh.placerTemplate.placer.widget.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.qgp.live.interfaces.IGoodsLiveView;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.recommendcomponentinterface.interfaces.INewRecommendView;
import com.jh.recommendcomponentinterface.interfaces.IRecommendForHTJYView;
import com.jh.templateinterface.event.RefreshListViewEvent;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jinhe.goldappInterface.interfaces.IStartGoldPage;
import com.jinher.PlacerTemplateInterface.Interface.IGetExternalView;
import com.jinher.commonlib.R;
import com.jinher.newsRecommendInterface.INewsGetView;
import com.jinher.newsRecommendInterface.constants.Constants;

public class LayoutView extends LinearLayout implements INotifyData {

	private Context context;
	private Widget widget;
	/**
	 * Return value of inflate. Because the cell is passed as root, this is the cell itself, so
	 * setting its layout params resizes the whole cell.
	 */
	private View view;
	/**
	 * Inner container that holds the content view. It stays null unless the widget constructor
	 * ran.
	 */
	protected LinearLayout ll_placer_view;
	private LinearLayout.LayoutParams params;
	/**
	 * Content view from the latest getView build. It is returned unchanged when no menu controller
	 * exists, and the live video branches reuse it instead of rebuilding.
	 */
	View cView = null;//非常住视图
	/**
	 * Recorded recommend height in pixels. Zero means none is recorded yet; a nonzero value is
	 * applied directly on later builds.
	 */
	private int firstHeight;

	public LayoutView(Context context, AttributeSet attrs,
					  int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

	}

	public LayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LayoutView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only this constructor builds the layout, and only a cell built by it takes refresh events
	 * while it is in a window. The others leave widget and ll_placer_view null.
	 */
	public LayoutView(Context context, Widget layout) {
		super(context);
		this.context = context;
		this.widget = layout;
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Inflating with this as root attaches the layout to the cell and returns the cell, so
		// view and this refer to the same object.
		view = this.inflate(context, R.layout.placer_template_view, this);
		ll_placer_view = (LinearLayout) view
				.findViewById(R.id.ll_placer_view);
		// initData reads widget, so the widget must be set before this call.
		initData();
	}

	/**
	 * 根据数据初始化Layout的属性
	 */
	private void initData() {
		// A weight of -1 wraps the content height. Any other value fills the parent in both
		// directions and passes the weight on to the parent LinearLayout.
		if (widget.weight==-1) {
			params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		} else {
			params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, widget.weight);
		}

		setLayoutParams(params);

		// Widget margins become the cell's own padding and widget padding goes on the inner
		// container. Both insets are therefore padding, not layout margins.
		this.setPadding(widget.marginLeft, widget.marginTop,
				widget.marginRight, widget.marginBottom);

		ll_placer_view.setPadding(widget.paddingLeft, widget.paddingTop,
				widget.paddingRight, widget.paddingBottom);
		// Without a menu controller, the cell keeps only the params set above.
		MenuControllerImpl impl =MenuControllerImpl.getInstance();
		if(impl != null){
			JHMenuItem jhMenuItem = impl.getMainMenu().get(widget.id);
			// firstHeight is 0 when the widget constructor runs, so this branch only takes effect
			// when initView$ rebinds a cell whose recommend height was already recorded.
			if (jhMenuItem != null && ("HTRecommend".equalsIgnoreCase(jhMenuItem.getBusiness()) || "Recommend"
					.equalsIgnoreCase(jhMenuItem.getBusiness()) || "GuessULike".equalsIgnoreCase(jhMenuItem.getBusiness())) && firstHeight!=0) {
				final LinearLayout.LayoutParams recommendParams = (LinearLayout.LayoutParams) view.getLayoutParams();
				recommendParams.gravity = Gravity.CENTER;
				recommendParams.height = firstHeight;
				view.setLayoutParams(recommendParams);
			 } else if (widget.weight >= 0) {
				// 根据宽度按 proportion 计算高度
				ViewTreeObserver vto = view.getViewTreeObserver();
				// Width is unknown before layout, so the listener waits for a pass with a nonzero
				// width, removes itself, then sets the height. A width of 1080 with proportion 0.5
				// gives 540; a proportion of 0 or less keeps it square at 1080.
				vto.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							private int width;
							private int height;
							@Override
							public void onGlobalLayout() {
									width = view.getMeasuredWidth();
								if(width !=0 ) {
									view.getViewTreeObserver()
											.removeGlobalOnLayoutListener(
													this);
									height = width;
									if(widget.proportion>0) {
										height = (int) (width * widget.proportion);
									}
									LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams)view.getLayoutParams();

									linearParams.gravity = Gravity.CENTER;
									linearParams.height = height;

									view.setLayoutParams(linearParams);

								}

							}
						});

			 }
		}

	}
	
	/**
	 * Moves the content view into this cell. It is removed from any previous parent first, because
	 * a view that already has a parent cannot be added to another. With no view, the cell is
	 * hidden.
	 */
	@Override
	public void notify$() {
		View cview = getView();
		if(cview != null) {
			this.setVisibility(VISIBLE);
			ViewGroup parent = (ViewGroup) cview.getParent();
			if(parent != null) {
				parent.removeView(cview);
			}
			ll_placer_view.addView(cview);
		} else {
			this.setVisibility(GONE);
		}
	}

	@Override
	public void reNotify$() {
		
	}

	/**
	 * Rebinds the cell to another widget by clearing the old content and reapplying sizing.
	 * Content returns only on the next notify$ or refresh event. ll_placer_view must exist, so
	 * only widget-constructed cells can be rebound.
	 */
	@Override
	public void initView$(Widget widget) {
		this.widget = widget;
		ll_placer_view.removeAllViews();
		initData();
	}

	@Override
	public String getWidgetID() {
		// The cell never reports an id for its widget.
		return null;
	}
	/**
	 * 监听EventBus事件
	 */
	public void onEventMainThread(RefreshListViewEvent event) {
		// Events flagged isTwo are ignored. Otherwise getView runs again and its result replaces
		// everything the container held.
		if(!event.isTwo()) {
			View cview = getView();
			if (cview != null && ll_placer_view!=null) {
				this.setVisibility(VISIBLE);
				ll_placer_view.removeAllViews();
				ll_placer_view.addView(cview);
			} else {
				this.setVisibility(GONE);
			}
		}
	}

	/**
	 * 获取视图
     */
	protected View getView() {
		// Returns cached cView when no menu controller exists. Otherwise the business string of
		// the menu item for widget.id, compared ignoring case, picks a component. Recommend,
		// GuessULike, HomeRecommend, GoldBalance and HTRecommend build a new view on each call;
		// liveVideo and layoutLiveVideo build only while cView is null. A missing item, empty or
		// unknown business, or absent implementation leaves cView as it was and returns it.
		View currentView = null;
		//获取菜单，根据菜单获取非常住视图
		MenuControllerImpl impl =MenuControllerImpl.getInstance();
		if(impl == null){
			currentView = cView;
		} else {
			JHMenuItem jhMenuItem = impl.getMainMenu().get(widget.id);
			if (jhMenuItem != null && !TextUtils.isEmpty(jhMenuItem.getBusiness())) {
				// widget的标示Business不为空时
				if ("Recommend".equalsIgnoreCase(jhMenuItem.getBusiness())
						|| "GuessULike".equalsIgnoreCase(jhMenuItem.getBusiness())) {
					INewRecommendView newRecommendView = (INewRecommendView) ImplerControl
							.getInstance().getImpl(
									RecommendcomponentConstants.Recommendcomponent,
									"INewRecommendView",null);

					if (newRecommendView != null) {
						IViewCallBack mIViewCallBack = new IViewCallBack() {//根据内容显示或隐藏视图

							@Override
							public void setVisible() {
								LayoutView.this.setVisibility(VISIBLE);
							}

							@Override
							public void setGone() {
								LayoutView.this.setVisibility(GONE);
							}
						} ;
						cView = (View) newRecommendView.getRecommendForHTJYView(
								context, jhMenuItem.getBusiness(),
								jhMenuItem.getName(), mIViewCallBack);
						// A height recorded by an earlier build is applied at once, with no
						// measuring.
						if (firstHeight != 0) {//已经获取过高度
							final LinearLayout.LayoutParams recommendParams = (LinearLayout.LayoutParams) view.getLayoutParams();
							recommendParams.height = firstHeight;
							view.setLayoutParams(recommendParams);
						} else {
							// Captures this build's view so the listener can tell when a later
							// getView call has replaced cView.
							final View recommendView = cView;
							ViewTreeObserver vto = cView.getViewTreeObserver();
							vto.addOnGlobalLayoutListener(
									new ViewTreeObserver.OnGlobalLayoutListener() {
										private int width;
										private int height;
										@Override
										public void onGlobalLayout() {
											// A listener left by an earlier build removes itself.
											if (recommendView != cView) {
												cView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
												return;
											}
											// Below the threshold the listener stays registered
											// and checks again on every layout pass until the
											// content makes the view tall enough.
											height = cView.getMeasuredHeight();
											if(height >=CommonUtils.dp2px(context,47.3f)+10){//高度超过占位高度（含10像素下边距）时才记录
												cView.getViewTreeObserver()
														.removeGlobalOnLayoutListener(
																this);
												//保存高度为成员变量
												final LinearLayout.LayoutParams recommendParams = (LinearLayout.LayoutParams) view.getLayoutParams();
												recommendParams.height = height;
												// Kept so later builds, and initView$, apply this
												// height without measuring again.
												firstHeight = height;
												view.setLayoutParams(recommendParams);
											}
										}
									});
						}
					}
				} else if ("HomeRecommend".equalsIgnoreCase(jhMenuItem
						.getBusiness().trim())) {
					// Only this business check trims whitespace first. The resulting view replaces
					// cView with no height handling.
					INewsGetView iNewsView = (INewsGetView) ImplerControl
							.getInstance().getImpl(
									Constants.Recommendcomponent,
									"INewsGetView", null);
					if (iNewsView != null)
						cView = iNewsView.getView(context);
				} else if("GoldBalance".equalsIgnoreCase(jhMenuItem.getBusiness())) {
					IStartGoldPage goldPage = (IStartGoldPage) ImplerControl.getInstance().getImpl("gold","IStartGoldPage",null);
					// A missing gold implementation leaves the previous cView in place.
					if (goldPage != null)
						cView = goldPage.getGoldBalanceView(context);
				} else if ("HTRecommend".equalsIgnoreCase(jhMenuItem
						.getBusiness())) {
					IRecommendForHTJYView recommendForHTJYView = (IRecommendForHTJYView) ImplerControl
							.getInstance().getImpl(
									RecommendcomponentConstants.Recommendcomponent,
									"IRecommendForHTJYView", null);
					if (recommendForHTJYView != null) {
						IViewCallBack mIViewCallBack = new IViewCallBack() {//根据内容显示或隐藏视图

							@Override
							public void setVisible() {
								LayoutView.this.setVisibility(VISIBLE);
							}

							@Override
							public void setGone() {
								LayoutView.this.setVisibility(GONE);
							}
						} ;
						cView = (View) recommendForHTJYView
								.getRecommendForHTJYView(context,
										jhMenuItem.getBusiness(),
										jhMenuItem.getName(), mIViewCallBack);
						// Same height handling as the Recommend branch, using the same firstHeight
						// field.
						if (firstHeight != 0) {//已经获取过高度
							final LinearLayout.LayoutParams recommendParams = (LinearLayout.LayoutParams) view.getLayoutParams();
							recommendParams.height = firstHeight;
							view.setLayoutParams(recommendParams);
						} else {
							final View recommendView = cView;
							ViewTreeObserver vto = cView.getViewTreeObserver();
							vto.addOnGlobalLayoutListener(
									new ViewTreeObserver.OnGlobalLayoutListener() {
										private int width;
										private int height;
										@Override
										public void onGlobalLayout() {
											// A listener left by an earlier build removes itself.
											if (recommendView != cView) {
												cView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
												return;
											}
											height = cView.getMeasuredHeight();
											if(height >=CommonUtils.dp2px(context,47.3f)+10){//高度超过占位高度（含10像素下边距）时才记录
												cView.getViewTreeObserver()
														.removeGlobalOnLayoutListener(
																this);
												//保存高度为成员变量
												final LinearLayout.LayoutParams recommendParams = (LinearLayout.LayoutParams) view.getLayoutParams();
												recommendParams.height = height;
												firstHeight = height;
												view.setLayoutParams(recommendParams);
											}
										}
									});
						}
					}
				} else if("liveVideo".equalsIgnoreCase(jhMenuItem.getBusiness())) {

					IGetExternalView iview = (IGetExternalView) ImplerControl.getInstance().getImpl("onlive","IGetExternalView", null);
					// Built only once; later calls return the existing live view. The context is
					// cast to Activity, so the cell must be created with an Activity context.
					if (iview != null&&cView==null){
						cView = iview.getView((Activity)getContext());
					}
				} else if ("layoutLiveVideo".equalsIgnoreCase(jhMenuItem.getBusiness())) {//商品直播

					IGoodsLiveView iGoodsLiveView = (IGoodsLiveView) ImplerControl.getInstance().getImpl("qgplivecomponent","IGoodsLiveView", null);
					if (iGoodsLiveView != null&&cView==null){
						// Also built once. The app id from AppSystem is passed along with the menu
						// item's business and name.
						cView = (View) iGoodsLiveView.getGoodsLiveYView(getContext(),jhMenuItem.getBusiness(), jhMenuItem.getName(), AppSystem.getInstance().getAppId());
					}
				}
			}
			currentView = cView;
		}
		return currentView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only cells built with a widget register for refresh events, since only those have a
		// container to fill.
		if (widget != null) {
			EventControler.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Registered again when the cell is reattached.
		EventControler.getDefault().unregister(this);
	}
}
