/*
 * Exercises the goods detail screen end to end against a stub server whose JSON state holds goods,
 * promotions and carts. Each test logs a user in, opens GoodsDetailNewActivity for one goods id
 * and waits for the name view. It then reads the flattened screen text, clicks views and inspects
 * the next started intent, the latest popup or the latest toast. Tests that change goods through
 * goods() reset those fields before they end, so later opens see the seeded data.
 */
package com.jh.qgpgoodscomponentnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jh.common.login.ILoginService;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.qgpgoodscomponentnew.activity.GoodsDetailNewActivity;
import com.jh.stubserver.StubServer;
import com.jh.testutil.Screen;
import com.jh.testutil.Waits;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinher.commonlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class GoodsDetailTest {

	/**
	 * Its state() is the JSON the server answers from, so edits made through goods() show up in
	 * the next load.
	 */
	StubServer server;
	/**
	 * Holds only the most recently opened detail; open overwrites it, so each test closes the
	 * previous detail before opening another.
	 */
	ActivityController<GoodsDetailNewActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		ILoginService.getIntance().login("user-1");
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// Only the current controller is closed here; tests that open several details close
			// the earlier ones themselves.
			controller.pause().stop().destroy();
		}
	}

	GoodsDetailNewActivity open(String goodsId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailNewActivity.class);
		intent.putExtra(GoodsShowInterfaceImpl.GOODS_TRANS_INFO, new GoodsTransInfo(goodsId, null, "app", false));
		// setup runs the activity through resume, but the detail loads asynchronously, so open
		// then waits for the name view.
		controller = Robolectric.buildActivity(GoodsDetailNewActivity.class, intent).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return controller.get().findViewById(R.id.qgp_fragment_goods_detail_name_tv) != null;
			}
		});
		return controller.get();
	}

	void waitFor(Callable<Boolean> condition) throws Exception {
		Waits.until(condition);
	}

	String screen() {
		return Screen.text(controller.get().getWindow().getDecorView());
	}

	void click(int id) {
		controller.get().findViewById(id).performClick();
	}

	Intent started() {
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	String startedWeb() {
		return ((JHWebViewData) started().getSerializableExtra(JHWebReflection.WEBVIEW_DATA)).getUrl();
	}

	/**
	 * Content of the most recent popup window; buy, add-to-cart and the coupon list all open one.
	 */
	ViewGroup popup() {
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	void waitToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	String text(int id) {
		return ((TextView) controller.get().findViewById(id)).getText().toString();
	}

	/**
	 * Returns the live goods object, not a copy, so addProperty and remove here change what the
	 * next open loads.
	 */
	JsonObject goods(String id) {
		return server.state().getAsJsonObject("goods").getAsJsonObject(id);
	}

	@Test
	public void detailShowsTheCommodityAndItsClicksLeadOn() throws Exception {
		open("g1");
		String screen = screen();
		// Each string must appear somewhere in the screen text; the failure message carries the
		// whole screen for diagnosis.
		for (String shown : new String[] { "有机大米", "¥59.9", "¥69", "运费：¥8.00", "销量：1280", "佣金：¥2.99", "您可享受至尊VIP会员价 : ¥55",
				"可领取2张优惠券", "可用易捷币抵扣¥3", "优惠券、易捷币两种优惠不能同时享受", "商品评价 (12)", "好评率98%", "金和生鲜", "1/3" }) {
			assertTrue(shown + " in " + screen, screen.contains(shown));
		}
		click(R.id.qgp_fragment_goods_detail_shop_customer);
		// The customer-service entry passes the shop's appId to the activity it starts.
		assertEquals("shop-a", started().getStringExtra("appId"));
		click(R.id.qgp_fragment_goods_detail_shop);
		assertEquals(GoodsShowInterfaceImpl.SHOP_GOODS_LIST_ACTIVITY, started().getComponent().getClassName());
		click(R.id.qgp_fragment_goods_detail_yunjing_晕);
		assertTrue(startedWeb().endsWith("vr/g1"));
		click(R.id.qgp_fragment_goods_detail_online);
		// The online entry starts a player with the live stream address as its url extra.
		assertEquals("rtmp://127.0.0.1/live/A1B2C3_1", started().getStringExtra("url"));
		click(R.id.qgp_fragment_goods_detail_more_comments);
		assertTrue(startedWeb().contains("GoodsComments?appId=shop-a&commodityId=g1"));
		click(R.id.qgp_fragment_goods_detail_goods_distribution_ll);
		assertTrue(startedWeb().contains("Distribute/CommodityDistribute?userId=user-1"));
		// After logout, the same customer-service click redirects to login instead.
		ILoginService.getIntance().logout();
		click(R.id.qgp_fragment_goods_detail_shop_customer);
		assertEquals("com.jh.common.login.LoginActivity", started().getComponent().getClassName());
	}

	@Test
	public void commonBarAddsToTheCartAndBuysThroughThePopup() throws Exception {
		// A unique user per run keeps other runs' rows out of this cart, so index 0 is this add.
		String user = "buyer-" + System.nanoTime();
		ILoginService.getIntance().login(user);
		open("g1");
		click(R.id.qgp_add_shopping_cart_tv);
		// Picker children are used by position. Child 1 is the spec RadioGroup with buttons tagged
		// by spec name, child 2 is the quantity row whose third child raises the count from 1 to
		// 2, and child 3 is the confirm button.
		ViewGroup picker = popup();
		((RadioButton) ((RadioGroup) picker.getChildAt(1)).findViewWithTag("10kg")).setChecked(true);
		((ViewGroup) picker.getChildAt(2)).getChildAt(2).performClick();
		picker.getChildAt(3).performClick();
		waitToast("加入购物车成功");
		JsonObject row = server.state().getAsJsonObject("carts").getAsJsonArray(user).get(0).getAsJsonObject();
		// The stock id joins the goods id and the chosen spec, so picking 10kg gives g1-10.
		assertEquals("g1-10", row.get("commodityStockId").getAsString());
		assertEquals(2, row.get("number").getAsInt());

		click(R.id.qgp_goods_buy_tv);
		picker = popup();
		((RadioButton) ((RadioGroup) picker.getChildAt(1)).findViewWithTag("5kg")).setChecked(true);
		picker.getChildAt(3).performClick();
		// peekNextStartedActivity waits without consuming the intent, so startedWeb can still read
		// it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(controller.get()).peekNextStartedActivity() != null;
			}
		});
		// The quantity was left untouched in this picker, so the order is for 1 item of g1-5.
		assertTrue(startedWeb().contains("CreateOrder?commodityId=g1&commodityStockId=g1-5&number=1"));
	}

	@Test
	public void aStoppedDetailIgnoresTheLoadOfAnother() throws Exception {
		open("g1");
		ActivityController<GoodsDetailNewActivity> first = controller;
		// The first detail is stopped with its state saved but is not destroyed, so a g2 load that
		// reached it would overwrite its name.
		first.pause().stop().saveInstanceState(new android.os.Bundle());
		try {
			open("g2");
			assertEquals("纯棉T恤", text(R.id.qgp_fragment_goods_detail_name_tv));
			assertEquals("有机大米", ((TextView) first.get().findViewById(R.id.qgp_fragment_goods_detail_name_tv)).getText().toString());
		} finally {
			// Destroyed in finally because tearDown closes only the current controller.
			first.destroy();
		}
	}

	@Test
	public void moreButtonsShowTheirTextWhole() throws Exception {
		open("g1");
		for (int id : new int[] { R.id.qgp_fragment_goods_detail_more_comments, R.id.qgp_fragment_goods_detail_shop_customer }) {
			TextView button = (TextView) controller.get().findViewById(id);
			// The view's height must cover its text layout plus its compound top and bottom
			// padding, so no line is cut off.
			assertTrue(button.getHeight() >= button.getLayout().getHeight() + button.getCompoundPaddingTop() + button.getCompoundPaddingBottom());
		}
	}

	@Test
	public void soldOutAndOffShelfGoodsCannotBeBoughtAndUnknownTypesAreTold() throws Exception {
		open("g3");
		// Sold-out goods disable both buying and adding to the cart.
		assertEquals("已售罄", text(R.id.qgp_fragment_goods_detail_saleout_iv));
		assertFalse(controller.get().findViewById(R.id.qgp_goods_buy_tv).isEnabled());
		assertFalse(controller.get().findViewById(R.id.qgp_add_shopping_cart_tv).isEnabled());
		controller.pause().stop().destroy();
		// Each pair is a server state code for g4 and the label it shows; each detail is closed
		// before g4 is reopened with the next code.
		String[][] states = { { "1", "已下架" }, { "3", "已删除" }, { "4", "已失效" } };
		for (String[] state : states) {
			goods("g4").addProperty("state", Integer.parseInt(state[0]));
			open("g4");
			assertEquals(state[1], text(R.id.qgp_fragment_goods_detail_saleout_iv));
			assertFalse(controller.get().findViewById(R.id.qgp_goods_buy_tv).isEnabled());
			controller.pause().stop().destroy();
		}
		goods("g4").addProperty("state", 1);
		JsonObject promotion = new JsonObject();
		// Promotion type 7 is unknown to the screen, so it shows an upgrade toast and hides the
		// buy and cart bar.
		promotion.addProperty("type", 7);
		goods("g2").add("promotion", promotion);
		open("g2");
		assertEquals("有新活动类型啦，升级到最新版本享受优惠吧~", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, controller.get().findViewById(R.id.buy_and_shopcart_ll).getVisibility());
		goods("g2").remove("promotion");
	}

	@Test
	public void appointmentBarAppointsAndFollowsItsCountdown() throws Exception {
		// A fresh user, so there is no earlier booking for it.
		ILoginService.getIntance().login("booker-" + System.nanoTime());
		open("g5");
		assertEquals("立即预约", text(R.id.qgp_goods_buy_tv));
		assertTrue(screen().contains("距预约结束"));
		assertTrue(screen().contains("易捷币、加油兑换券两种优惠不能同时享受"));
		// While booking is open, no current price is shown.
		assertEquals(View.GONE, controller.get().findViewById(R.id.qgp_fragment_goods_detail_newprice_tv).getVisibility());
		click(R.id.qgp_goods_buy_tv);
		waitToast("预约成功");
		long now = com.jh.qgp.core.CoreApi.getInstance().getServerTime();
		JsonObject promotion = goods("g5").getAsJsonObject("promotion");
		// Moving appointEnd two seconds ahead lets the booking countdown expire during the wait.
		// The button then turns into a disabled buy label with a sale countdown.
		promotion.addProperty("appointEnd", now + 2000);
		controller.pause().stop().destroy();
		open("g5");
		assertTrue(screen().contains("97人已预约"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "立即购买".equals(text(R.id.qgp_goods_buy_tv));
			}
		});
		assertFalse(controller.get().findViewById(R.id.qgp_goods_buy_tv).isEnabled());
		assertTrue(screen().contains("距开售"));
		// Offsets are in hours from now for appointStart, appointEnd, saleStart and saleEnd.
		// {-4,-3,-2,1} means booking ran from 4 to 3 hours ago and the sale began 2 hours ago and
		// ends in 1, so buying is enabled. All-future offsets show not started, and all-past
		// offsets show sold out.
		long[][] phases = { { 1, 2, 3, 4 }, { -4, -3, -2, 1 }, { -4, -3, -2, -1 } };
		String[] labels = { "未开始", "立即购买", "已抢光" };
		for (int i = 0; i < phases.length; i++) {
			for (int t = 0; t < 4; t++) {
				promotion.addProperty(new String[] { "appointStart", "appointEnd", "saleStart", "saleEnd" }[t], now + phases[i][t] * 3600000);
			}
			controller.pause().stop().destroy();
			open("g5");
			assertEquals(labels[i], text(R.id.qgp_goods_buy_tv));
			assertEquals(i == 1, controller.get().findViewById(R.id.qgp_goods_buy_tv).isEnabled());
		}
		now = com.jh.qgp.core.CoreApi.getInstance().getServerTime();
		for (int t = 0; t < 4; t++) {
			// Booking opens in two seconds. The promotion time stays hidden until that countdown
			// reaches the start and the booking label appears.
			promotion.addProperty(new String[] { "appointStart", "appointEnd", "saleStart", "saleEnd" }[t], now + (t == 0 ? 2000 : t * 3600000));
		}
		controller.pause().stop().destroy();
		open("g5");
		assertEquals(View.GONE, controller.get().findViewById(R.id.promotion_time).getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "立即预约".equals(text(R.id.qgp_goods_buy_tv));
			}
		});
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.promotion_time).getVisibility());
		// Leaves g5 with a booking window open now, from an hour ago to an hour ahead, for later
		// opens.
		long[] seed = { -1, 1, 2, 24 };
		for (int t = 0; t < 4; t++) {
			promotion.addProperty(new String[] { "appointStart", "appointEnd", "saleStart", "saleEnd" }[t], now + seed[t] * 3600000);
		}
	}

	@Test
	public void seckillBarBuysWhileTheSaleRuns() throws Exception {
		goods("g6").getAsJsonObject("promotion").addProperty("price", 49.0);
		JsonObject bought = new JsonObject();
		bought.addProperty("limit-reached", 1);
		// This bought entry makes the user named limit-reached see the sold-out label while other
		// users can still buy.
		goods("g6").add("bought", bought);
		try {
			open("g6");
			assertEquals("¥49", text(R.id.qgp_fragment_goods_detail_newprice_tv));
			assertEquals("¥99", text(R.id.qgp_fragment_goods_detail_oldprice_tv));
			controller.pause().stop().destroy();
			ILoginService.getIntance().login("limit-reached");
			open("g6");
			assertEquals("已抢光", text(R.id.qgp_goods_buy_tv));
			controller.pause().stop().destroy();
		} finally {
			// Reset in finally so a failed assertion does not leave g6 changed for later tests.
			goods("g6").getAsJsonObject("promotion").addProperty("price", 99.0);
			goods("g6").remove("bought");
		}
		ILoginService.getIntance().login("user-1");
		open("g6");
		assertEquals("立即抢购", text(R.id.qgp_goods_buy_tv));
		assertTrue(screen().contains("距结束"));
		click(R.id.qgp_goods_buy_tv);
		ViewGroup picker = popup();
		((RadioButton) ((RadioGroup) picker.getChildAt(1)).findViewWithTag("白色")).setChecked(true);
		// White is out of stock; confirming only shows a toast and keeps the popup open, so black
		// can be picked in the same picker.
		picker.getChildAt(3).performClick();
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		((RadioButton) ((RadioGroup) picker.getChildAt(1)).findViewWithTag("黑色")).setChecked(true);
		picker.getChildAt(3).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(controller.get()).peekNextStartedActivity() != null;
			}
		});
		assertTrue(startedWeb().contains("commodityStockId=g6-b"));
	}

	@Test
	public void takingACouponShowsItTaken() throws Exception {
		ILoginService.getIntance().login("coupon-" + System.nanoTime());
		open("g1");
		// A newly created user is not a member.
		assertTrue(screen().contains("您还不是会员~"));
		click(R.id.youhuiquan_rl);
		final ListView coupons = (ListView) popup();
		// Rows are built through the list's adapter directly and are not read from the ListView's
		// laid-out children.
		View first = coupons.getAdapter().getView(0, null, coupons);
		assertEquals("店铺优惠券", ((TextView) first.findViewById(R.id.youhuiquan_type_tv)).getText().toString());
		assertEquals("满100元使用", ((TextView) first.findViewById(R.id.youhuiquan_content_tv)).getText().toString());
		assertEquals("有效期至2027年01月31日", ((TextView) first.findViewById(R.id.youhuiquan_date_tv)).getText().toString());
		View second = coupons.getAdapter().getView(1, null, coupons);
		assertEquals("商品优惠券", ((TextView) second.findViewById(R.id.youhuiquan_type_tv)).getText().toString());
		assertEquals("无门槛优惠券", ((TextView) second.findViewById(R.id.youhuiquan_content_tv)).getText().toString());
		first.findViewById(R.id.youhuiquan_get_tv).performClick();
		waitToast("领取成功");
		// After taking the first coupon, its button shows it as taken and the count on the screen
		// drops from 2 to 1.
		assertEquals("已领取", ((TextView) coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.youhuiquan_get_tv)).getText().toString());
		assertTrue(screen().contains("可领取1张优惠券"));
		ILoginService.getIntance().logout();
		controller.pause().stop().destroy();
		// With fuel-card gift text present, the note lists three kinds of discount instead of two.
		goods("g1").getAsJsonObject("detail").addProperty("youKaContent", "送加油券");
		open("g1");
		assertTrue(screen().contains("登录可查看会员优惠信息"));
		assertTrue(screen().contains("优惠券、易捷币、加油兑换券三种优惠不能同时享受"));
		goods("g1").getAsJsonObject("detail").remove("youKaContent");
	}
}
