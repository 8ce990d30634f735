/*
 * Builds LayoutView cells from Widget data inside a vertical LinearLayout and checks three
 * behaviours. The first is which component text each widget id puts into the cell's ll_placer_view
 * container. The second is how weight and proportion set the cell height. The third is which
 * content a RefreshListViewEvent rebuilds or keeps. Every cell goes through one helper that
 * attaches it, calls notify$ and drains the main looper, so posted UI work has finished before any
 * assertion.
 */
package com.jh.placerTemplate.placer.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.templateinterface.event.RefreshListViewEvent;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutViewTest {

	Activity activity;
	LinearLayout page;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		page = new LinearLayout(activity);
		page.setOrientation(LinearLayout.VERTICAL);
		// The page is the activity's content view, so it gets a real width; the size test derives
		// the expected heights from page.getWidth().
		activity.setContentView(page);
	}

	/**
	 * The cell is added to the page before notify$ runs, so its layout params are LinearLayout
	 * params. The idle call then runs whatever the cell posted to the main thread.
	 */
	LayoutView cell(String id, float weight, float proportion) {
		Widget widget = new Widget();
		widget.id = id;
		widget.weight = weight;
		widget.proportion = proportion;
		LayoutView cell = new LayoutView(activity, widget);
		page.addView(cell);
		cell.notify$();
		shadowOf(Looper.getMainLooper()).idle();
		return cell;
	}

	static String shown(LayoutView cell) {
		LinearLayout content = cell.findViewById(R.id.ll_placer_view);
		// Returns null for an empty container, so a widget that maps to no component can be told
		// apart from one that shows empty text.
		return content.getChildCount() == 0 ? null : ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void cellShowsTheComponentOfItsBusiness() {
		assertEquals("推荐：GuessULike 猜你喜欢", shown(cell("w_recommend", -1, 0)));
		assertEquals("推荐：HTRecommend 好店推荐", shown(cell("w_htrecommend", -1, 0)));
		assertEquals("资讯", shown(cell("w_news", -1, 0)));
		assertEquals("金币余额", shown(cell("w_gold", -1, 0)));
		assertEquals("直播", shown(cell("w_live", -1, 0)));
		assertEquals("商品直播：商品直播 " + AppSystem.getInstance().getAppId(), shown(cell("w_goodslive", -1, 0)));
		// In these tests w_coupon maps to no component, and the whole cell is hidden rather than
		// left as an empty frame.
		LayoutView none = cell("w_coupon", -1, 0);
		assertEquals(View.GONE, none.getVisibility());
	}

	@Test
	public void weightAndProportionSizeTheCell() {
		// A weight of -1 gives wrap-content height and zero weight whatever the proportion, so the
		// 0.5 here has no effect.
		LayoutView wrap = cell("w_gold", -1, 0.5f);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wrap.getLayoutParams();
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, params.height);
		assertEquals(0, params.weight, 0);
		page.removeAllViews();
		// With weight 1 and proportion 0.5, the height is half the page width; for example, a
		// 720-pixel-wide page gives 360.
		LayoutView half = cell("w_gold", 1, 0.5f);
		params = (LinearLayout.LayoutParams) half.getLayoutParams();
		assertEquals(1, params.weight, 0);
		assertEquals(page.getWidth() / 2, params.height);
		page.removeAllViews();
		// Weight 2 with proportion 0 makes the height equal to the full page width.
		LayoutView square = cell("w_gold", 2, 0);
		assertEquals(page.getWidth(), square.getLayoutParams().height);
	}

	@Test
	public void refreshEventRebuildsUnlessTwoAndLiveViewsAreBuiltOnce() {
		LayoutView live = cell("w_live", -1, 0);
		LayoutView gold = cell("w_gold", -1, 0);
		LinearLayout content = gold.findViewById(R.id.ll_placer_view);
		View liveView = ((LinearLayout) live.findViewById(R.id.ll_placer_view)).getChildAt(0);
		View goldView = content.getChildAt(0);
		// A refresh event carrying true leaves the gold cell's child view instance untouched.
		EventControler.getDefault().post(new RefreshListViewEvent(true));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(goldView, content.getChildAt(0));
		// A refresh event carrying false rebuilds the gold cell into one fresh child with the same
		// text, while the live cell keeps the view it built first.
		EventControler.getDefault().post(new RefreshListViewEvent(false));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, content.getChildCount());
		assertEquals("金币余额", shown(gold));
		assertEquals(false, goldView == content.getChildAt(0));
		assertSame(liveView, ((LinearLayout) live.findViewById(R.id.ll_placer_view)).getChildAt(0));
	}
}
