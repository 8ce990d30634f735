/*
 * Stand-in for the app's server: the shopping cart URLs, over the seeded goods and each user's cart
 * rows. Every answer is computed from the request and the rows (stock, limits, prices, states:
 * shopCartState 0 normal, 1 sold out, 2 off shelf, 3 deleted, 4 invalid). Prices go out as Java
 * writes a double, as the app writes them.
 */
package com.jh.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CartRoutes {

	final JsonObject goods;
	final JsonObject carts;

	CartRoutes(StubServer server) {
		goods = server.state().getAsJsonObject("goods");
		carts = server.state().getAsJsonObject("carts");
	}

	static String text(JsonObject o, String name) {
		return LiveRoutes.text(o, name);
	}

	JsonArray cart(String userId) {
		if (!carts.has(userId)) {
			carts.add(userId, new JsonArray());
		}
		return carts.getAsJsonArray(userId);
	}

	JsonObject row(String userId, String cartItemId) {
		for (JsonElement row : cart(userId)) {
			if (text(row.getAsJsonObject(), "shopCartItemId").equals(cartItemId)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject stock(JsonObject item, String stockId) {
		for (JsonElement stock : item.getAsJsonArray("attrStocks")) {
			if (text(stock.getAsJsonObject(), "commodityStockId").equals(stockId)) {
				return stock.getAsJsonObject();
			}
		}
		return null;
	}

	int totalStock(JsonObject item) {
		int total = 0;
		for (JsonElement stock : item.getAsJsonArray("attrStocks")) {
			total += stock.getAsJsonObject().get("stock").getAsInt();
		}
		return total;
	}

	/** What the server says of a cart row: its goods, stock, limits, prices and state. */
	JsonObject describe(JsonObject row) {
		JsonObject item = goods.getAsJsonObject(text(row, "commodityId"));
		JsonObject stock = item == null ? null : stock(item, text(row, "commodityStockId"));
		JsonObject answer = new JsonObject();
		answer.addProperty("id", text(row, "commodityId"));
		answer.addProperty("shopCartItemId", text(row, "shopCartItemId"));
		answer.addProperty("commodityStockId", text(row, "commodityStockId"));
		answer.addProperty("commodityNumber", row.get("number").getAsInt());
		answer.addProperty("addShopCartTime", text(row, "addTime"));
		int state = 0;
		if (item == null) {
			state = 3;
		} else {
			for (String field : new String[] { "name", "pic", "appId", "appName" }) {
				answer.addProperty(field, text(item, field));
			}
			answer.addProperty("state", item.get("state").getAsInt());
			answer.addProperty("limitBuyEach", item.get("limitBuyEach").getAsInt());
			answer.addProperty("limitBuyTotal", item.get("limitBuyTotal").getAsInt());
			answer.addProperty("surplusLimitBuyTotal", item.get("limitBuyTotal").getAsInt());
			if (item.get("state").getAsInt() != 0) {
				state = 2;
			} else if (stock == null) {
				state = 4;
			} else if (stock.get("stock").getAsInt() == 0) {
				state = 1;
			}
			if (stock != null) {
				answer.addProperty("size", text(stock, "attrs"));
				answer.addProperty("price", stock.get("price").getAsDouble());
				answer.addProperty("goodsPrice", String.valueOf(stock.get("realPrice").getAsDouble()));
				answer.addProperty("stock", stock.get("stock").getAsInt());
			}
		}
		answer.addProperty("shopCartState", state);
		return answer;
	}

	JsonObject updateResult(JsonObject row, int number) {
		JsonObject item = goods.getAsJsonObject(text(row, "commodityId"));
		JsonObject stock = stock(item, text(row, "commodityStockId"));
		JsonObject data = new JsonObject();
		data.addProperty("commodityNumber", number);
		data.addProperty("stock", totalStock(item));
		data.addProperty("commodityAttrStock", item.getAsJsonArray("comAttibutes").size() == 0 ? -1 : stock.get("stock").getAsInt());
		data.addProperty("limitBuyEach", item.get("limitBuyEach").getAsInt());
		data.addProperty("limitBuyTotal", item.get("limitBuyTotal").getAsInt());
		data.addProperty("surplusLimitBuyTotal", item.get("limitBuyTotal").getAsInt());
		return data;
	}

	static JsonObject result(int code, String message, JsonElement data) {
		JsonObject result = new JsonObject();
		result.addProperty("resultCode", code);
		result.addProperty("message", message);
		if (data != null) {
			result.add("data", data);
		}
		return result;
	}

	/** Puts goods into a user's cart, adding to the row of the same goods and stock. */
	JsonObject add(String userId, String commodityId, String stockId, int number) {
		JsonObject row = null;
		for (JsonElement r : cart(userId)) {
			JsonObject o = r.getAsJsonObject();
			if (text(o, "commodityId").equals(commodityId) && text(o, "commodityStockId").equals(stockId)) {
				row = o;
			}
		}
		if (row == null) {
			row = new JsonObject();
			row.addProperty("shopCartItemId", "c" + System.nanoTime());
			row.addProperty("commodityId", commodityId);
			row.addProperty("commodityStockId", stockId);
			row.addProperty("number", 0);
			cart(userId).add(row);
		}
		row.addProperty("number", row.get("number").getAsInt() + number);
		row.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return row;
	}

	public static void install(StubServer server) {
		final CartRoutes cart = new CartRoutes(server);
		server.route("/qgp/ShoppingCart/Items", new StubServer.Route() {
			public Object answer(JsonObject request) {
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonElement row : cart.cart(text(request, "userId"))) {
					rows.add(cart.describe(row.getAsJsonObject()));
				}
				Collections.sort(rows, new Comparator<JsonObject>() {
					public int compare(JsonObject a, JsonObject b) {
						return text(b, "addShopCartTime").compareTo(text(a, "addShopCartTime"));
					}
				});
				return rows;
			}
		});
		server.route("/qgp/ShoppingCart/Num", new StubServer.Route() {
			public Object answer(JsonObject request) {
				int num = 0;
				for (JsonElement row : cart.cart(text(request, "userId"))) {
					num += row.getAsJsonObject().get("number").getAsInt();
				}
				JsonObject answer = new JsonObject();
				answer.addProperty("shopCartNum", num);
				return answer;
			}
		});
		server.route("/qgp/ShoppingCart/Attrs", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject item = cart.goods.getAsJsonObject(text(request, "commodityId"));
				if (item == null) {
					return result(1, "商品不存在", null);
				}
				JsonObject data = new JsonObject();
				data.add("comAttibutes", item.get("comAttibutes"));
				data.add("attrStocks", item.get("attrStocks"));
				return result(0, "", data);
			}
		});
		server.route("/qgp/ShoppingCart/UpdateNum", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject update = request.getAsJsonObject("shopCartCommodityUpdateDto");
				JsonObject row = cart.row(text(update, "userId"), text(update, "shopCartItemId"));
				if (row == null || cart.goods.getAsJsonObject(text(row, "commodityId")) == null) {
					return result(1, "商品不存在", null);
				}
				JsonObject item = cart.goods.getAsJsonObject(text(row, "commodityId"));
				JsonObject stock = stock(item, text(row, "commodityStockId"));
				int available = stock == null ? 0 : stock.get("stock").getAsInt();
				if (available == 0) {
					return result(0, "", cart.updateResult(row, 0));
				}
				int limit = item.get("limitBuyEach").getAsInt();
				int number = Math.min(update.get("number").getAsInt(), limit > 0 ? Math.min(limit, available) : available);
				row.addProperty("number", number);
				return result(0, "", cart.updateResult(row, number));
			}
		});
		server.route("/qgp/ShoppingCart/UpdateAttrs", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject update = request.getAsJsonObject("shopAttribute");
				String userId = text(update, "userId");
				JsonObject row = cart.row(userId, text(update, "shopCartItemId"));
				JsonObject item = row == null ? null : cart.goods.getAsJsonObject(text(row, "commodityId"));
				JsonObject chosen = null;
				for (JsonElement stock : item == null ? new JsonArray() : item.getAsJsonArray("attrStocks")) {
					if (text(stock.getAsJsonObject(), "attrs").equals(text(update, "strComAttributes"))) {
						chosen = stock.getAsJsonObject();
					}
				}
				if (chosen == null) {
					return result(1, "该规格不存在", null);
				}
				for (JsonElement other : cart.cart(userId)) {
					JsonObject o = other.getAsJsonObject();
					if (o != row && text(o, "commodityId").equals(text(row, "commodityId"))
							&& text(o, "commodityStockId").equals(text(chosen, "commodityStockId"))) {
						row.addProperty("number", row.get("number").getAsInt() + o.get("number").getAsInt());
						cart.cart(userId).remove(other);
						break;
					}
				}
				row.addProperty("commodityStockId", text(chosen, "commodityStockId"));
				return result(0, "", cart.updateResult(row, row.get("number").getAsInt()));
			}
		});
		server.route("/qgp/ShoppingCart/Delete", new StubServer.Route() {
			public Object answer(JsonObject request) {
				for (JsonElement id : request.getAsJsonArray("shopCartItemIds")) {
					JsonObject row = cart.row(text(request, "userId"), id.getAsString());
					if (row != null) {
						cart.cart(text(request, "userId")).remove(row);
					}
				}
				return result(0, "", null);
			}
		});
		server.route("/qgp/ShoppingCart/Check", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject ccp = request.getAsJsonObject("ccp");
				JsonArray answer = new JsonArray();
				for (JsonElement entry : ccp.getAsJsonArray("commodityIdsList")) {
					JsonObject row = cart.row(text(ccp, "userID"), text(entry.getAsJsonObject(), "shoppingCartItemId"));
					if (row == null) {
						continue;
					}
					JsonObject described = cart.describe(row);
					JsonObject check = new JsonObject();
					check.addProperty("commodityId", text(row, "commodityId"));
					check.addProperty("commodityStockId", text(row, "commodityStockId"));
					check.addProperty("shoppingCartItemId", text(row, "shopCartItemId"));
					check.addProperty("oPrice", text(described, "price"));
					check.addProperty("price", text(described, "goodsPrice"));
					for (String field : new String[] { "state", "shopCartState", "stock", "limitBuyEach", "limitBuyTotal", "surplusLimitBuyTotal" }) {
						check.addProperty(field, described.has(field) ? described.get(field).getAsInt() : 0);
					}
					answer.add(check);
				}
				return answer;
			}
		});
	}
}
