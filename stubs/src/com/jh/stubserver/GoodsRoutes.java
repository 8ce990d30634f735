/*
 * Stand-in for the app's server: the goods detail URLs over the seeded goods (detail for a user,
 * goods check, add to cart, appointment, coupon taking) and the behaviour records. A goods' "bought"
 * maps each user to the number bought, against its limitBuyEach (0: no limit). Promotion times
 * in the seed are seconds from the server's start; the promotion state follows the clock: 0 not
 * started, 1 appointing, 2 waiting for the sale, 3 on sale, 4 over.
 */
package com.jh.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class GoodsRoutes {

	static final String[] TIMES = { "appointStart", "appointEnd", "saleStart", "saleEnd" };

	static String text(JsonObject o, String name) {
		return LiveRoutes.text(o, name);
	}

	static int num(JsonObject o, String name) {
		return o.has(name) ? o.get(name).getAsInt() : 0;
	}

	static JsonArray list(JsonObject o, String name) {
		if (!o.has(name)) {
			o.add(name, new JsonArray());
		}
		return o.getAsJsonArray(name);
	}

	static JsonObject result(boolean success, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("success", success);
		result.addProperty("message", message);
		return result;
	}

	static int promotionState(JsonObject promotion, long now) {
		int state = 0;
		for (int i = 0; i < TIMES.length; i++) {
			if (promotion.has(TIMES[i]) && now >= promotion.get(TIMES[i]).getAsLong()) {
				state = i + 1;
			}
		}
		return state;
	}

	public static void install(final StubServer server) {
		final JsonObject goods = server.state().getAsJsonObject("goods");
		final JsonObject taken = new JsonObject();
		final JsonArray collects = list(server.state(), "collects");
		long start = System.currentTimeMillis();
		for (String id : goods.keySet()) {
			JsonObject promotion = goods.getAsJsonObject(id).getAsJsonObject("promotion");
			for (String time : TIMES) {
				if (promotion != null && promotion.has(time)) {
					promotion.addProperty(time, start + promotion.get(time).getAsLong() * 1000);
				}
			}
		}
		server.route("/qgp/Goods/Detail", new StubServer.Route() {
			public Object answer(JsonObject request) {
				String id = text(request, "commodityId");
				JsonObject item = goods.getAsJsonObject(id);
				if (item == null) {
					throw new IllegalArgumentException("no goods");
				}
				String user = text(request, "userId");
				JsonObject detail = item.has("detail") ? item.getAsJsonObject("detail").deepCopy() : new JsonObject();
				for (String field : new String[] { "name", "appId", "appName", "state", "limitBuyEach" }) {
					detail.add(field, item.get(field));
				}
				detail.addProperty("commodityId", id);
				if (!detail.has("appIcon")) {
					detail.addProperty("appIcon", server.address() + "files/" + text(item, "appId") + ".png");
					JsonArray pictures = new JsonArray();
					pictures.add(item.get("pic"));
					detail.add("pictures", pictures);
				}
				JsonArray stocks = item.getAsJsonArray("attrStocks");
				JsonObject first = stocks.get(0).getAsJsonObject();
				detail.add("price", first.get("realPrice"));
				detail.add("oPrice", first.get("price"));
				int stock = 0;
				for (JsonElement s : stocks) {
					stock += s.getAsJsonObject().get("stock").getAsInt();
				}
				detail.addProperty("stock", stock);
				JsonObject attrs = new JsonObject();
				attrs.add("comAttibutes", item.get("comAttibutes"));
				attrs.add("attrStocks", stocks);
				detail.add("attrs", attrs);
				int limit = num(item, "limitBuyEach");
				detail.addProperty("limitBuy", limit > 0 ? limit : -1);
				detail.addProperty("boughtNum", item.has("bought") ? num(item.getAsJsonObject("bought"), user) : 0);
				JsonObject promotion = item.getAsJsonObject("promotion");
				if (promotion != null) {
					detail.add("promotionType", promotion.get("type"));
					detail.addProperty("promotionState", promotionState(promotion, System.currentTimeMillis()));
					detail.add("promotionPrice", promotion.get("price"));
					detail.addProperty("appointHumanNum", num(promotion, "appointBase") + list(promotion, "appointed").size());
					for (String time : TIMES) {
						detail.add(time, promotion.get(time));
					}
				}
				JsonArray coupons = new JsonArray();
				for (JsonElement c : list(detail, "coupons")) {
					JsonObject coupon = c.getAsJsonObject().deepCopy();
					coupon.addProperty("used", list(taken, user).contains(new JsonPrimitive(text(coupon, "id"))));
					coupons.add(coupon);
				}
				detail.add("coupons", coupons);
				if (detail.has("vipPrice")) {
					JsonObject vip = new JsonObject();
					vip.addProperty("isVip", list(server.state(), "vipUsers").contains(new JsonPrimitive(user)));
					vip.add("vipPrice", detail.get("vipPrice"));
					detail.add("vipPromotion", vip);
					detail.addProperty("isAction", true);
				}
				return detail;
			}
		});
		server.route("/qgp/Goods/Check", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject item = goods.getAsJsonObject(text(request, "commodityId"));
				JsonObject stock = item == null ? null : CartRoutes.stock(item, text(request, "commodityStockId"));
				int number = num(request, "number");
				JsonObject answer;
				if (item == null) {
					answer = result(false, "商品已删除");
					answer.addProperty("state", 3);
				} else {
					int limit = num(item, "limitBuyEach");
					answer = item.get("state").getAsInt() != 0 ? result(false, "商品已下架")
							: stock == null || stock.get("stock").getAsInt() < number ? result(false, "库存不足")
									: limit > 0 && number > limit ? result(false, "超出限购数量") : result(true, "");
					answer.add("state", item.get("state"));
				}
				answer.addProperty("stock", stock == null ? 0 : stock.get("stock").getAsInt());
				return answer;
			}
		});
		final CartRoutes cart = new CartRoutes(server);
		server.route("/qgp/Goods/AddCart", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject item = goods.getAsJsonObject(text(request, "commodityId"));
				JsonObject stock = item == null ? null : CartRoutes.stock(item, text(request, "commodityStockId"));
				if (stock == null || item.get("state").getAsInt() != 0 || stock.get("stock").getAsInt() <= 0) {
					return result(false, "商品不能加入购物车");
				}
				JsonObject row = cart.add(text(request, "userId"), text(request, "commodityId"), text(stock, "commodityStockId"), num(request, "number"));
				JsonObject answer = result(true, "加入购物车成功");
				answer.add("shopCartItemId", row.get("shopCartItemId"));
				return answer;
			}
		});
		server.route("/qgp/Goods/Appoint", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject promotion = goods.getAsJsonObject(text(request, "commodityId")).getAsJsonObject("promotion");
				JsonArray appointed = list(promotion, "appointed");
				JsonObject answer;
				if (promotionState(promotion, System.currentTimeMillis()) != 1) {
					answer = result(false, "不在预约时间");
				} else if (appointed.contains(new JsonPrimitive(text(request, "userId")))) {
					answer = result(false, "您已预约");
				} else {
					appointed.add(text(request, "userId"));
					answer = result(true, "预约成功");
				}
				answer.addProperty("appointHumanNum", num(promotion, "appointBase") + appointed.size());
				return answer;
			}
		});
		server.route("/qgp/Goods/TakeCoupon", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonArray mine = list(taken, text(request, "userId"));
				JsonPrimitive id = new JsonPrimitive(text(request, "couponId"));
				if (mine.contains(id)) {
					return result(false, "已领取");
				}
				mine.add(id);
				return result(true, "领取成功");
			}
		});
		server.route("/qgp/Collect", new StubServer.Route() {
			public Object answer(JsonObject request) {
				collects.add(request);
				return result(true, "");
			}
		});
	}
}
