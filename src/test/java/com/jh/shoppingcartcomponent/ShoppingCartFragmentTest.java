/*
 * Robolectric tests of ShoppingCartActivity against a StubServer whose JSON state holds each
 * user's cart and the goods stock. Each test logs in a fresh user seeded with user-1's cart and
 * builds the activity. It clicks views found inside list rows by their visible text, then lets
 * Waits.until run the main looper until the screen, the server state or a started intent shows the
 * expected result. The helpers share the static server and the controller and user fields, and
 * tearDown destroys whichever activity the controller holds last.
 */
package com.jh.shoppingcartcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.login.ILoginService;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.shoppingcartcomponent.activity.ShoppingCartActivity;
import com.jh.shoppingcartcomponent.db.ShoppingCartDBHelper;
import com.jh.shoppingcartcomponent.view.ConfirmDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * row() searches only the children the expandable list has laid out, so this very tall screen
 * keeps every cart row among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShoppingCartFragmentTest {

	/**
	 * Replaced by a newly started server on each newUser call; it is static so the static helpers
	 * newUser and serverRow can reach it.
	 */
	static StubServer server;
	/**
	 * Null until a test builds an activity; open() overwrites it without destroying the previous
	 * activity, so a test that opens twice must destroy the first itself.
	 */
	ActivityController<ShoppingCartActivity> controller;
	String user;

	/** A new user whose server cart holds the seed cart of user-1. */
	public static String newUser() throws Exception {
		// The seed file is parsed anew on each call, so the array given to this user is not shared
		// with any earlier user whose cart a test changed.
		server = StubServer.start();
		String user = "u" + System.nanoTime();
		JsonObject seed = JsonParser.parseReader(new FileReader("stubs/data/seed.json")).getAsJsonObject();
		server.state().getAsJsonObject("carts").add(user, seed.getAsJsonObject("carts").getAsJsonArray("user-1"));
		ILoginService.getIntance().login(user);
		return user;
	}

	public static JsonObject serverRow(String user, String cartItemId) {
		// Linear scan of the user's server cart; null means no row has that id, which the tests
		// use to prove a delete reached the server.
		for (JsonElement row : server.state().getAsJsonObject("carts").getAsJsonArray(user)) {
			if (row.getAsJsonObject().get("shopCartItemId").getAsString().equals(cartItemId)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	@Before
	public void setUp() throws Exception {
		user = newUser();
	}

	@After
	public void tearDown() {
		// Null when a test fails before building an activity.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	ShoppingCartActivity open() throws Exception {
		// setup() runs create, start and resume; the wait then lasts until the load indicator is
		// gone, so the first cart load has finished before the caller looks at rows.
		controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return controller.get().findViewById(R.id.progress_loadview).getVisibility() == View.GONE;
			}
		});
		return controller.get();
	}

	String screen() {
		return Screen.text(controller.get().getWindow().getDecorView());
	}

	void waitShowing(final String text) throws Exception {
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return screen().contains(text);
			}
		});
	}

	/** The list row that shows the text, its shop row when the text is a shop name. */
	View row(String text) {
		ExpandableListView list = controller.get().findViewById(R.id.shoppingcart_exlistview);
		for (int i = 0; i < list.getChildCount(); i++) {
			// The first row in display order that contains the text wins, so a text shared by
			// several rows gives the topmost.
			if (Screen.text(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		// The message carries the whole screen text, so a failure shows which rows did exist.
		throw new AssertionError("no row " + text + " in " + screen());
	}

	/** Sets the network for the app and the open screen, and tells their receivers. */
	void setNetwork(boolean connected) {
		// Besides the application, every context that registered a receiver is set, since each may
		// ask its own connectivity manager.
		java.util.List<Context> contexts = new java.util.ArrayList<Context>();
		contexts.add(RuntimeEnvironment.getApplication());
		for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			contexts.add(wrapper.getContext());
		}
		for (Context context : contexts) {
			if (context != null) {
				// Connected gives an active Wi-Fi network; disconnected sets no active network at
				// all.
				shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
						? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
						: null);
			}
		}
		// The broadcast and the looper idle let every registered receiver react before setNetwork
		// returns.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	String total() {
		// The bottom total label as shown, for example "¥ 119.80".
		return ((TextView) controller.get().findViewById(R.id.shoppingcart_bottom_total_price)).getText().toString();
	}

	@Test
	public void cartLoadsChecksChangesCountAndChecksOut() throws Exception {
		// Rice sits in the cart twice at 59.9, so checking it gives 2 × 59.9 = 119.80; two adds
		// make 4 × 59.9 = 239.60 at once, before the server has answered.
		open();
		assertTrue(screen(), screen().contains("金和生鲜"));
		assertTrue(screen().contains("已下架"));
		row("有机大米").findViewById(R.id.shoppingcart_chekbox).performClick();
		assertEquals("¥ 119.80", total());
		row("有机大米").findViewById(R.id.shoppingcart_goods_add).performClick();
		row("有机大米").findViewById(R.id.shoppingcart_goods_add).performClick();
		assertEquals("¥ 239.60", total());
		// Moves the looper clock 600 ms on so any delayed count update is sent, then waits for
		// server row c1 to hold the new count of 4.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return serverRow(user, "c1").get("number").getAsInt() == 4;
			}
		});
		JHWebViewData order = checkout();
		assertEquals("确认订单", order.getTitle());
		// The order URL carries the chosen rows as URL-encoded JSON; %22 and %3A encode the quote
		// and the colon, so this finds "shopCartItemId":"c1".
		assertTrue(order.getUrl(), order.getUrl().contains("%22shopCartItemId%22%3A%22c1%22"));
	}

	@Test
	public void editModeDeletesAfterConfirmingAndAttributesChangeThroughThePicker() throws Exception {
		open();
		row("L,白色").findViewById(R.id.shoppingcart_item_attrs_tv).performClick();
		deleteWhiteL();

		// deleteWhiteL leaves edit mode on, and there the edit-attributes view of a row opens the
		// picker popup.
		row("M,红色").findViewById(R.id.shoppingcart_item_attrs_tv_edit).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
						&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
			}
		});
		// In the picker, child 1 is the size group whose buttons are tagged with their values, and
		// the last child confirms the choice.
		ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((RadioButton) ((RadioGroup) picker.getChildAt(1)).findViewWithTag("L")).setChecked(true);
		picker.getChildAt(picker.getChildCount() - 1).performClick();
		waitShowing("L,红色");
		// Server row c2 now points at the stock g2-lr chosen through the picker.
		assertEquals("g2-lr", serverRow(user, "c2").get("commodityStockId").getAsString());
	}

	void deleteWhiteL() throws Exception {
		// Turns on edit mode, where the bottom pay button deletes the checked rows after a
		// ConfirmDialog; row c3 is the L,白色 row, so the wait ends when it has left both the server
		// and the screen. Edit mode stays on afterwards.
		controller.get().findViewById(R.id.shoppingcart_title_edit).performClick();
		assertTrue(screen().contains("编辑购物车"));
		row("L,白色").findViewById(R.id.shoppingcart_chekbox).performClick();
		controller.get().findViewById(R.id.shoppingcart_bottom_pay).performClick();
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		// The confirm button is reached by position: the content root's first child, its second
		// child, and that child's second child.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) ((ViewGroup) buttons).getChildAt(1)).getChildAt(1).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return serverRow(user, "c3") == null && !screen().contains("L,白色");
			}
		});
	}

	@Test
	public void aDeleteInTheTopCartLeavesAnEmptyCartBelowAlone() throws Exception {
		// The first activity loads an empty cart; the seed is then restored, and a second activity
		// opened on top deletes a row while the lower page must still show its empty state.
		JsonArray seed = server.state().getAsJsonObject("carts").getAsJsonArray(user);
		server.state().getAsJsonObject("carts").add(user, new JsonArray());
		// controller points at the lower activity only until open() replaces it; the finally block
		// destroys the lower one and tearDown the upper one.
		ActivityController<ShoppingCartActivity> below = controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
		waitShowing("去逛逛");
		server.state().getAsJsonObject("carts").add(user, seed);
		try {
			open();
			deleteWhiteL();
			assertTrue(Screen.text(below.get().getWindow().getDecorView()).contains("去逛逛"));
		} finally {
			below.pause().stop().destroy();
		}
	}

	@Test
	public void rechoosingTheSameAttributesKeepsTheRowAndItsCount() throws Exception {
		open();
		// The picker is confirmed with the current M and red choice unchanged.
		row("M,红色").findViewById(R.id.shoppingcart_item_attrs_tv_edit).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
			}
		});
		ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		picker.getChildAt(picker.getChildCount() - 1).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the most recently shown dialog has closed.
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertEquals("1", ((TextView) row("M,红色").findViewById(R.id.shoppingcart_goods_num)).getText().toString());
		// Both the row on screen and the local store entry for the same goods, stock and
		// attributes keep a count of 1, so the unchanged choice neither merged nor duplicated the
		// row.
		assertEquals(1, ShoppingCartDBHelper.getInstance().getShoppingCartDTO(user, "g2", "g2-mr", "M,红色").getCommodityNumber());
	}

	JHWebViewData checkout() throws Exception {
		// Pay outside edit mode starts the order web page; peek waits without taking the intent,
		// then get takes it and reads the web view data from its extras.
		controller.get().findViewById(R.id.shoppingcart_bottom_pay).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(controller.get()).peekNextStartedActivity() != null;
			}
		});
		return (JHWebViewData) shadowOf(controller.get()).getNextStartedActivity().getSerializableExtra(JHWebReflection.WEBVIEW_DATA);
	}

	@Test
	public void attributeChangeOntoARowInTheCartTakesTheChosenStock() throws Exception {
		open();
		controller.get().findViewById(R.id.shoppingcart_title_edit).performClick();
		// In edit mode row M,红色 (c2) is moved to L and white, the attributes row c3 already has.
		row("M,红色").findViewById(R.id.shoppingcart_item_attrs_tv_edit).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
			}
		});
		// Child 3 is the color group, tagged the same way as the sizes.
		ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((RadioButton) ((RadioGroup) picker.getChildAt(1)).findViewWithTag("L")).setChecked(true);
		((RadioButton) ((RadioGroup) picker.getChildAt(3)).findViewWithTag("白色")).setChecked(true);
		picker.getChildAt(picker.getChildCount() - 1).performClick();
		// The two rows merge: c3 leaves the server and the M,红色 row leaves the screen.
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return serverRow(user, "c3") == null && !screen().contains("M,红色");
			}
		});
		controller.get().findViewById(R.id.shoppingcart_title_edit).performClick();
		row("L,白色").findViewById(R.id.shoppingcart_chekbox).performClick();
		String order = checkout().getUrl();
		// The merged row must check out with the chosen stock g2-lw and nothing of the old g2-mr.
		assertTrue(order, order.contains("%22commodityStockId%22%3A%22g2-lw%22"));
		assertFalse(order, order.contains("g2-mr"));
	}

	@Test
	public void priceChangeConfirmationTotalsTheNewPrice() throws Exception {
		// The first attribute stock of goods g1 in the server state; editing it changes the price
		// the server reports for rice.
		JsonObject stock = server.state().getAsJsonObject("goods").getAsJsonObject("g1").getAsJsonArray("attrStocks").get(0).getAsJsonObject();
		open();
		row("有机大米").findViewById(R.id.shoppingcart_chekbox).performClick();
		assertEquals("¥ 119.80", total());
		// With a new price after checking, paying must stop at a PriceConfirmDialog showing 55.5,
		// and the total must become 2 × 55.5 = 111.00.
		stock.addProperty("realPrice", 55.5);
		try {
			controller.get().findViewById(R.id.shoppingcart_bottom_pay).performClick();
			Waits.until(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowDialog.getLatestDialog() instanceof com.jh.shoppingcartcomponent.view.PriceConfirmDialog;
				}
			});
			waitShowing("55.5");
			assertEquals("¥ 111.00", total());
		} finally {
			// Puts the price 59.9 back even when an assertion fails.
			stock.addProperty("realPrice", 59.9);
		}
	}

	@Test
	public void failedCountUpdatePutsCountAndTotalBack() throws Exception {
		open();
		row("有机大米").findViewById(R.id.shoppingcart_chekbox).performClick();
		// Offline before the add, the total rises at once to 3 × 59.9 = 179.70; after the failed
		// update it falls back to 119.80 with the count back at 2.
		setNetwork(false);
		row("有机大米").findViewById(R.id.shoppingcart_goods_add).performClick();
		assertEquals("¥ 179.70", total());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "¥ 119.80".equals(total());
			}
		});
		assertEquals("2", ((TextView) row("有机大米").findViewById(R.id.shoppingcart_goods_num)).getText().toString());
		// A second add again gives 179.70, so the count restarted from the restored 2 rather than
		// 3.
		row("有机大米").findViewById(R.id.shoppingcart_goods_add).performClick();
		assertEquals("¥ 179.70", total());
	}

	@Test
	public void anotherUserStartsUncheckedAndLogoutEmptiesTheCart() throws Exception {
		open();
		ShopCartNumManagerTest.waitBadge(7);
		// Checking the shop row checks its goods, but only rice counts toward the total, 2 × 59.9
		// = 119.80.
		row("金和生鲜").findViewById(R.id.shoppingcart_chekbox).performClick();
		assertEquals("¥ 119.80", total());
		// newUser starts a new server and logs in a different user while the activity stays open;
		// the reloaded cart shows the same seed shop with nothing checked, a total of "¥ 0" and no
		// "[x]" mark from Screen.
		user = newUser();
		waitShowing("金和生鲜");
		assertEquals("¥ 0", total());
		assertFalse(screen(), screen().contains("[x]"));
		// Logging out empties the open cart page.
		ILoginService.getIntance().logout();
		assertTrue(screen(), screen().contains("去逛逛"));
		assertFalse(screen().contains("有机大米"));
	}

	@Test
	public void offlineCartComesFromTheLocalStoreWithItsPrices() throws Exception {
		open();
		// The first open loads from the server; the second, opened offline, must build the cart
		// from the local store with the same prices, 2 × 59.9 = 119.80.
		controller.pause().stop().destroy();
		setNetwork(false);
		open();
		row("有机大米").findViewById(R.id.shoppingcart_chekbox).performClick();
		assertEquals("¥ 119.80", total());
		setNetwork(false);
		// The server cart is emptied while offline, and going back online reloads it to show the
		// empty page.
		server.state().getAsJsonObject("carts").add(user, new JsonArray());
		setNetwork(true);
		waitShowing("去逛逛");
		controller.get().findViewById(R.id.shoppingcart_goother).performClick();
		// The empty page's button opens the home activity.
		assertEquals("com.jh.homestub.HomeActivity", shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noNetworkPageRefreshesAndItemOpensGoodsDetail() throws Exception {
		// A user with no server cart, offline, gets the no-network page; the test user then logs
		// in and the network returns before the refresh button is pressed.
		ILoginService.getIntance().login("u-empty" + System.nanoTime());
		setNetwork(false);
		controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
		waitShowing("网络不可用");
		ILoginService.getIntance().login(user);
		setNetwork(true);
		controller.get().findViewById(R.id.shoppingcart_nonetwork_refresh).performClick();
		waitShowing("有机大米");
		ExpandableListView list = controller.get().findViewById(R.id.shoppingcart_exlistview);
		View rice = row("有机大米");
		// Clicking a goods row opens goods detail and clicking a shop row opens that shop's goods
		// list, with no 连接错误 toast along the way.
		list.performItemClick(rice, list.getPositionForView(rice), 0);
		Intent detail = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals("com.jh.qgpgoodscomponentnew.activity.GoodsDetailNewActivity", detail.getComponent().getClassName());
		View shop = row("金和生鲜");
		list.performItemClick(shop, list.getPositionForView(shop), 0);
		assertEquals("com.jh.shopgoodslist.ShopGoodsListActivity", shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		assertFalse(ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast().equals("连接错误"));
	}
}
