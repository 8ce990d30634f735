/*
 * Plain tests of ShoppingCartModel fed with cart rows built from JSON. They cover grouping rows by
 * shop, keeping check choices across reloads, check states and totals in normal and edit mode, and
 * verdicts from goods checks before buying. They also cover stock and count updates and the
 * merging of add-to-cart events into the per-user local store. Each test builds its own model, and
 * cart() supplies the same three rows to several of them.
 */
package com.jh.shoppingcartcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jh.common.login.ILoginService;
import com.jh.qgp.goods.dto.CompareRestultInfo;
import com.jh.qgp.qgppubliccomponentinterface.interfaces.ShoppingCartLocalDataDTO;
import com.jh.qgp.shoppingcart.event.ShoppingCartLocalDataEvent;
import com.jh.shoppingcartcomponent.db.ShoppingCartDBHelper;
import com.jh.shoppingcartcomponent.dto.CheckCommodityRes;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsRes;
import com.jh.shoppingcartcomponent.dto.ShopCartUpdateResultDTO;
import com.jh.shoppingcartcomponent.model.ShoppingCartModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartModelTest {

	static final Gson GSON = new Gson();

	static GetShoppongCartItemsRes item(String cartId, String shop, String goods, int number, String price, int stock, int state) {
		// Gson reads this single-quoted JSON with unquoted keys leniently; the shop name serves as
		// both app id and app name, and the stock id is "s-" plus the goods id.
		GetShoppongCartItemsRes item = GSON.fromJson("{id:'" + goods + "',name:'" + goods + "',appId:'" + shop + "',appName:'" + shop
				+ "',size:'M',shopCartItemId:'" + cartId + "',commodityStockId:'s-" + goods + "',commodityNumber:" + number
				+ ",goodsPrice:'" + price + "',stock:" + stock + ",shopCartState:" + state + "}", GetShoppongCartItemsRes.class);
		item.setAddShopCartTime(new Date());
		return item;
	}

	static List<GetShoppongCartItemsRes> cart() {
		// Shop A has rice, 2 at 59.9 with stock 10, and honey with stock 0 and state 1; shop B has
		// tee, 1 at 79.0. The list is mutable.
		return new ArrayList<GetShoppongCartItemsRes>(Arrays.asList(item("c1", "A", "rice", 2, "59.9", 10, 0), item("c2", "B", "tee", 1, "79.0", 5, 0),
				item("c3", "A", "honey", 1, "38.5", 0, 1)));
	}

	@Test
	public void reloadGroupsByShopAndCarriesChoicesOver() {
		ShoppingCartModel model = new ShoppingCartModel();
		model.setGetShoppongCartItemsRes(cart());
		assertEquals("A", model.getGroups().get(0).getShopId());
		assertEquals(2, model.getChildren().get("A").size());
		// B's only row and group A are checked, then a fresh copy of the same cart is loaded.
		model.getChildren().get("B").get(0).setChoosed(true);
		model.setCheckGroup(0, true);
		model.setGetShoppongCartItemsRes(cart());
		assertTrue(model.getChildren().get("B").get(0).isChoosed());
		assertTrue(model.getGroups().get(0).isChoosed());
		assertTrue(model.getChildren().get("A").get(0).isChoosed());
		// Group A's check did not reach honey, whose state is 1.
		assertFalse(model.getChildren().get("A").get(1).isChoosed());
	}

	@Test
	public void checkStatesAndTotals() {
		ShoppingCartModel model = new ShoppingCartModel();
		model.setGetShoppongCartItemsRes(cart());
		// Group A's check counts one row, rice, with the total 2 × 59.9 = 119.80; honey stays out,
		// and isAllCheck is false while B is unchecked.
		model.setCheckGroup(0, true);
		model.calculate();
		assertEquals(1, model.getTotalCount());
		assertEquals("119.80", model.getTotalPrice());
		assertFalse(model.isAllCheck());
		model.getChildren().get("B").get(0).setChoosed(true);
		// With tee checked the cart counts as all checked although honey is not, and the total is
		// 119.80 + 79.00 = 198.80.
		model.setCheckStatus(1, 0, true);
		assertTrue(model.isAllCheck());
		model.calculate();
		assertEquals("198.80", model.getTotalPrice());
		model.getChildren().get("B").get(0).setChoosed(false);
		model.setCheckStatus(1, 0, false);
		model.setCheckGroup(1, false);
		model.setCheckGroup(0, false);
		model.calculate();
		// Nothing checked gives "0", not "0.00".
		assertEquals("0", model.getTotalPrice());
		// In edit mode group A's check takes honey too, giving two rows; deleteData removes both,
		// leaves one group and an empty child list under A, and isClearCartNum stays false.
		model.setEdit(true);
		model.setCheckGroup(0, true);
		model.calculate();
		assertEquals(2, model.getTotalCount());
		model.deleteData();
		assertEquals(1, model.getGroups().size());
		assertEquals(0, model.getChildren().get("A").size());
		assertFalse(model.isClearCartNum());
	}

	static CheckCommodityRes check(String cartId, int shopCartState, int stock, int limitTotal, String price) {
		// oPrice is fixed at 99.0; price is the current price compared with the row's 59.9.
		return GSON.fromJson("{shoppingCartItemId:'" + cartId + "',shopCartState:" + shopCartState + ",stock:" + stock + ",limitBuyTotal:" + limitTotal
				+ ",price:'" + price + "',oPrice:'99.0'}", CheckCommodityRes.class);
	}

	static CompareRestultInfo verdict(CheckCommodityRes res) {
		// A fresh model with only rice (c1, count 2) checked and saved, then judged by one check
		// result.
		ShoppingCartModel model = new ShoppingCartModel();
		model.setGetShoppongCartItemsRes(cart());
		model.getChildren().get("A").get(0).setChoosed(true);
		model.saveCheckedData();
		model.setCheckResult(Arrays.asList(res));
		return model.getCompareResultInfo();
	}

	@Test
	public void goodsCheckVerdicts() {
		// Each non-zero state gives its own message, prefixed with the goods name, and forbids
		// buying.
		String[][] cases = { { "2", "rice商品已下架~" }, { "1", "rice商品已售完~" }, { "3", "rice商品已删除~" }, { "4", "rice商品已失效~" } };
		for (String[] c : cases) {
			CompareRestultInfo info = verdict(check("c1", Integer.parseInt(c[0]), 10, -1, "59.9"));
			assertFalse(info.isCanBuy());
			assertEquals(c[1], info.getErrMsg());
		}
		// Stock 1 below the count of 2 is out of range, and so is a purchase limit of 1; a limit
		// of -1 sets no limit.
		assertEquals("rice商品数量超出范围~", verdict(check("c1", 0, 1, -1, "59.9")).getErrMsg());
		assertEquals("rice商品数量超出范围~", verdict(check("c1", 0, 10, 1, "59.9")).getErrMsg());
		// A price that differs from 59.9 asks for a dialog and forbids buying.
		CompareRestultInfo changed = verdict(check("c1", 0, 10, -1, "49.9"));
		assertTrue(changed.isShowDialog());
		assertFalse(changed.isCanBuy());
		assertTrue(verdict(check("c1", 0, 10, -1, "59.9")).isCanBuy());
		// A result for an id not among the checked rows is ignored; with no check result at all
		// the verdict is null.
		assertTrue(verdict(check("other", 2, 0, -1, "1.0")).isCanBuy());
		assertNull(new ShoppingCartModel().getCompareResultInfo());
	}

	@Test
	public void stockFromAttributeStockAndSoldOut() {
		ShoppingCartModel model = new ShoppingCartModel();
		GetShoppongCartItemsRes rice = item("c1", "A", "rice", 2, "59.9", 10, 0);
		// An attribute stock of 5 wins over the goods stock of 20, -1 falls back to 20, and the
		// count follows commodityNumber, 3.
		model.setItemStockAndNum(rice, GSON.fromJson("{commodityNumber:3,stock:20,commodityAttrStock:5,limitBuyTotal:-1}", ShopCartUpdateResultDTO.class));
		assertEquals(5, rice.getStock());
		assertEquals(3, rice.getCount());
		model.setItemStockAndNum(rice, GSON.fromJson("{commodityNumber:3,stock:20,commodityAttrStock:-1,limitBuyTotal:-1}", ShopCartUpdateResultDTO.class));
		assertEquals(20, rice.getStock());
		rice.setChoosed(true);
		// A zero count and stock mark the row sold out, state 1, and uncheck it, but the count
		// keeps its last value 3.
		model.setItemStockAndNum(rice, GSON.fromJson("{commodityNumber:0,stock:0,commodityAttrStock:-1,limitBuyTotal:-1}", ShopCartUpdateResultDTO.class));
		assertEquals(1, rice.getShopCartState());
		assertFalse(rice.isChoosed());
		assertEquals(3, rice.getCount());
	}

	@Test
	public void goodsAddedElsewhereMergeIntoTheLocalStore() {
		// Logs in a unique user so the local store holds no rows from other tests.
		ILoginService.getIntance().login("merge-" + System.nanoTime());
		String user = ILoginService.getIntance().getLoginUserId();
		ShoppingCartModel model = new ShoppingCartModel();
		ShoppingCartLocalDataDTO added = GSON.fromJson("{commodityId:'rice',commodityName:'rice',appId:'A',shopCartItemId:'c1',commodityStockId:'s-rice',"
				+ "sizeAndColorId:'M',commodityNumber:2,stock:10,price:'69.0',goodsPrice:59.9}", ShoppingCartLocalDataDTO.class);
		ShoppingCartLocalDataEvent event = new ShoppingCartLocalDataEvent();
		event.setCartLocalDataDTO(added);
		model.setAddShoppingCart(event);
		// The same event is sent twice, with 2 and then 3 goods; the store keeps one row of 2 + 3
		// = 5, priced by goodsPrice 59.9 rather than price 69.0.
		added.setCommodityNumber(3);
		model.setAddShoppingCart(event);
		List<GetShoppongCartItemsRes> rows = ShoppingCartDBHelper.getInstance().geShoppingCartDTOs(user);
		assertEquals(1, rows.size());
		assertEquals(5, rows.get(0).getCommodityNumber());
		assertEquals("59.9", rows.get(0).getGoodsPrice());
	}
}
