/*
 * Checks how ShopCartNumManager keeps the ShoppingCart red-dot count. The first count comes from
 * the server, or from the local cart database when there is no network. Later
 * HomeRedRotShoppingCartEvent posts for the logged-in user set the count, add to it or clear it.
 * Events go through the default EventControler and the main looper is drained, so handlers have
 * run before each check.
 */
package com.jh.shoppingcartcomponent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jh.common.login.ILoginService;
import com.jh.eventControler.EventControler;
import com.jh.qgp.event.HomeRedRotShoppingCartEvent;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.shoppingcartcomponent.db.ShoppingCartDBHelper;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsRes;
import com.jh.testutil.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShopCartNumManagerTest {

	static int badge() {
		return RedDotDataManager.getInstance().getRedNum("ShoppingCart");
	}

	static void waitBadge(final int num) throws Exception {
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return badge() == num;
			}
		});
	}

	static void post(String user, int type, int num) {
		HomeRedRotShoppingCartEvent event = new HomeRedRotShoppingCartEvent();
		event.setRequestUserId(user);
		event.setNumType(type);
		event.setRotNum(num);
		EventControler.getDefault().post(event);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void badgeCountFromServerEventsAndLogout() throws Exception {
		String user = ShoppingCartFragmentTest.newUser();
		// The initial fetch is asynchronous, so the test polls until the server's count of 7
		// arrives.
		ShopCartNumManager.getInstance().getShoppingCartNumAndDB();
		waitBadge(7);
		// numType 0 sets the count, 1 adds to it and 2 clears it, giving 3, then 3+2=5, then 0.
		post(user, 0, 3);
		assertEquals(3, badge());
		post(user, 1, 2);
		assertEquals(5, badge());
		post(user, 2, 10);
		assertEquals(0, badge());
		post(user, 1, 4);
		// The unknown type 9 changes nothing, so the count stays at 4.
		post(user, 9, 100);
		assertEquals(4, badge());
		// Events for another user or with no user are ignored.
		post("someone-else", 0, 50);
		post(null, 0, 50);
		assertEquals(4, badge());
		ILoginService.getIntance().logout();
		// Logout clears the badge at once, with no wait needed.
		assertEquals(0, badge());
	}

	@Test
	public void offlineCountComesFromTheLocalStoreAndStaleAnswersAreDropped() throws Exception {
		String user = ShoppingCartFragmentTest.newUser();
		GetShoppongCartItemsRes row = new GetShoppongCartItemsRes();
		row.setShopCartItemId("local-1");
		row.setCommodityNumber(6);
		row.setAddShopCartTime(new Date());
		ShoppingCartDBHelper.getInstance().addToShoppingCart(row, user);
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the count comes from the local row, so the single row of 6 gives
		// 6.
		shadowOf(manager).setActiveNetworkInfo(null);
		ShopCartNumManager.getInstance().getShoppingCartNumAndDB();
		assertEquals(6, badge());

		shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		post(user, 0, 1);
		// The login switch makes this request's answer stale; the loop gives that answer time to
		// come back, and it is dropped, leaving the 1 set by the event.
		ShopCartNumManager.getInstance().getShoppingCartNum();
		ILoginService.getIntance().login("another-user");
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(1, badge());
	}
}
