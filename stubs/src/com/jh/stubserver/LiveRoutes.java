/*
 * Stand-in for the app's server: the live component's URLs, answered from the seeded stores,
 * lives and comments and what earlier requests changed.
 */
package com.jh.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LiveRoutes {

	static String text(JsonObject request, String name) {
		return request != null && request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
	}

	static JsonObject result(boolean success, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("IsSuccess", success);
		result.addProperty("Message", message);
		return result;
	}

	static String freshAuthKey() {
		return System.currentTimeMillis() / 1000 + "-" + UUID.randomUUID().toString().replace("-", "");
	}

	static JsonArray liveKeys(JsonObject live) {
		JsonArray keys = new JsonArray();
		String[][] pairs = { { "mac", text(live, "mac") }, { "no", text(live, "no") }, { "auth_key", freshAuthKey() } };
		for (String[] pair : pairs) {
			JsonObject key = new JsonObject();
			key.addProperty("KeyName", pair[0]);
			key.addProperty("KeyValue", pair[1]);
			keys.add(key);
		}
		return keys;
	}

	/** Metres between the given longitude/latitude texts and a store's "lon,lat"; "" without both. */
	static String distance(String lng, String lat, String ordinate) {
		try {
			String[] parts = ordinate.split(",");
			double lon1 = Math.toRadians(Double.parseDouble(lng)), lat1 = Math.toRadians(Double.parseDouble(lat));
			double lon2 = Math.toRadians(Double.parseDouble(parts[0])), lat2 = Math.toRadians(Double.parseDouble(parts[1]));
			double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
			return String.valueOf(Math.round(6371000 * 2 * Math.asin(Math.sqrt(a))));
		} catch (Exception e) {
			return "";
		}
	}

	static JsonObject comment(StubServer server, String storeId, String commentId) {
		JsonArray comments = server.state().getAsJsonObject("comments").getAsJsonArray(storeId);
		for (JsonElement c : comments == null ? new JsonArray() : comments) {
			if (text(c.getAsJsonObject(), "commentId").equals(commentId)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	static void add(JsonObject comment, String field, int delta) {
		comment.addProperty(field, String.valueOf(Math.max(0, Integer.parseInt(text(comment, field)) + delta)));
	}

	/** A store's application; one that has not applied is in state 0 with every section 0. */
	static JsonObject apply(JsonObject store) {
		if (!store.has("apply")) {
			JsonObject apply = new JsonObject();
			for (String field : new String[] { "storeState", "baseInfoStatus", "extInfoStatus", "liveInfoStatus", "securityInfoStatus", "auditInfoStatus" }) {
				apply.addProperty(field, 0);
			}
			apply.addProperty("auditMsg", "");
			store.add("apply", apply);
		}
		return store.getAsJsonObject("apply");
	}

	public static void install(final StubServer server) {
		final JsonObject stores = server.state().getAsJsonObject("stores");
		final JsonObject lives = server.state().getAsJsonObject("lives");
		server.route("/live/LiveStore/Praise", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject store = stores.getAsJsonObject(text(request, "storeId"));
				if (store == null) {
					return result(false, "门店不存在");
				}
				int num = GoodsRoutes.num(store, "praiseNum") + ("1".equals(text(request, "operateType")) ? 1 : -1);
				store.addProperty("praiseNum", Math.max(num, 0));
				return result(true, String.valueOf(store.get("praiseNum").getAsInt()));
			}
		});
		server.route("/live/LiveStore/Detail", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject store = stores.getAsJsonObject(text(request, "storeId"));
				if (store == null) {
					throw new IllegalArgumentException("no store");
				}
				JsonObject detail = store.deepCopy();
				detail.addProperty("distance", distance(text(request, "ordinateH"), text(request, "ordinateV"), text(store, "ordinate")));
				JsonArray storeLives = new JsonArray();
				for (String liveId : lives.keySet()) {
					JsonObject live = lives.getAsJsonObject(liveId);
					if (text(live, "storeId").equals(text(store, "storeId"))) {
						JsonObject info = new JsonObject();
						info.addProperty("liveId", liveId);
						info.addProperty("liveName", text(live, "liveName"));
						info.addProperty("liveImgUrl", text(live, "liveImgUrl"));
						info.add("liveKeys", liveKeys(live));
						storeLives.add(info);
					}
				}
				detail.add("lives", storeLives);
				return detail;
			}
		});
		server.route("/live/Live/AuthKey", new StubServer.Route() {
			public Object answer(JsonObject request) {
				for (String liveId : lives.keySet()) {
					JsonObject live = lives.getAsJsonObject(liveId);
					if (text(live, "mac").equals(text(request, "jhmac")) && text(live, "no").equals(text(request, "jhno"))) {
						return result(true, freshAuthKey());
					}
				}
				return result(false, "直播不存在");
			}
		});
		server.route("/live/Live/Detail", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject sub = request.getAsJsonObject("getLiveDetailNewDTO");
				JsonObject live = lives.getAsJsonObject(text(sub, "liveId"));
				if (live == null) {
					throw new IllegalArgumentException("no live");
				}
				JsonObject store = stores.getAsJsonObject(text(live, "storeId"));
				JsonObject detail = new JsonObject();
				detail.addProperty("liveId", text(sub, "liveId"));
				detail.addProperty("liveName", text(live, "liveName"));
				detail.addProperty("livePic", text(live, "liveImgUrl"));
				detail.addProperty("storeId", text(store, "storeId"));
				detail.addProperty("storeName", text(store, "storeName"));
				detail.addProperty("distance", distance(text(sub, "ordinateH"), text(sub, "ordinateV"), text(store, "ordinate")));
				detail.add("liveKeys", liveKeys(live));
				return detail;
			}
		});
		StubServer.Route list = new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject sub = request.getAsJsonObject("getCommentListDto");
				boolean manager = "1".equals(text(sub, "isManageList"));
				JsonArray all = server.state().getAsJsonObject("comments").getAsJsonArray(text(sub, "storeId"));
				List<JsonObject> shown = new ArrayList<JsonObject>();
				for (JsonElement c : all == null ? new JsonArray() : all) {
					JsonObject comment = c.getAsJsonObject();
					if (manager || !comment.get("hidden").getAsBoolean()) {
						if (!manager && comment.get("top").getAsBoolean()) {
							shown.add(countTop(shown), comment);
						} else {
							shown.add(comment);
						}
					}
				}
				int size = Integer.parseInt(text(sub, "pageSize"));
				int from = (Integer.parseInt(text(sub, "pageIndex")) - 1) * size;
				JsonArray page = new JsonArray();
				for (int i = from; i < Math.min(from + size, shown.size()); i++) {
					page.add(shown.get(i));
				}
				JsonObject answer = new JsonObject();
				answer.add("comments", page);
				answer.addProperty("total", shown.size());
				return answer;
			}

			int countTop(List<JsonObject> shown) {
				int n = 0;
				while (n < shown.size() && shown.get(n).get("top").getAsBoolean()) {
					n++;
				}
				return n;
			}
		};
		server.route("/live/Comment/List", list);
		server.route("/live/Comment/ManagerList", list);
		server.route("/live/Comment/Praise", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject sub = request.getAsJsonObject("greateOperateDTO");
				JsonObject comment = comment(server, text(sub, "storeId"), text(sub, "commentId"));
				if (comment == null) {
					return result(false, "评论不存在");
				}
				add(comment, "greateNum", "1".equals(text(sub, "operateType")) ? 1 : -1);
				return result(true, text(comment, "greateNum"));
			}
		});
		server.route("/live/Comment/Reply", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject sub = request.getAsJsonObject("answerDTO");
				JsonObject comment = comment(server, text(sub, "storeId"), text(sub, "commentId"));
				if (comment == null || text(sub, "answerContent").isEmpty()) {
					return result(false, "回复失败");
				}
				JsonObject reply = new JsonObject();
				reply.addProperty("userName", text(sub, "userName"));
				reply.addProperty("userIcon", text(sub, "userIcon"));
				reply.addProperty("content", text(sub, "answerContent"));
				comment.getAsJsonArray("firstLevelComments").add(reply);
				add(comment, "answerNum", 1);
				return result(true, "回复成功");
			}
		});
		server.route("/live/Comment/Top", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject sub = request.getAsJsonObject("setCommentTopDTO");
				JsonObject comment = comment(server, text(sub, "storeId"), text(sub, "commentId"));
				String type = text(sub, "operateType");
				if (comment == null || !("0".equals(type) || "1".equals(type))) {
					return result(false, "置顶失败");
				}
				comment.addProperty("top", "1".equals(type));
				return result(true, "1".equals(type) ? "置顶成功" : "已取消置顶");
			}
		});
		server.route("/live/StoreApply/Detail", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject store = stores.getAsJsonObject(text(request, "storeId"));
				if (store == null) {
					throw new IllegalArgumentException("no store");
				}
				JsonObject apply = apply(store).deepCopy();
				apply.addProperty("storeId", text(store, "storeId"));
				return apply;
			}
		});
		server.route("/live/StoreApply/SubmitAudit", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject store = stores.getAsJsonObject(text(request, "storeId"));
				if (store == null) {
					return result(false, "门店不存在");
				}
				JsonObject apply = apply(store);
				if (text(request, "protocol").isEmpty()) {
					return result(false, "请先同意入驻协议");
				}
				if (apply.get("storeState").getAsInt() == 1) {
					return result(false, "资料审核中，请勿重复提交");
				}
				for (String section : new String[] { "baseInfoStatus", "extInfoStatus", "liveInfoStatus", "securityInfoStatus", "auditInfoStatus" }) {
					if (apply.get(section).getAsInt() != 1) {
						return result(false, "资料不完整");
					}
				}
				apply.addProperty("storeState", 1);
				apply.addProperty("auditMsg", "");
				return result(true, "提交成功");
			}
		});
		server.route("/live/StoreApply/Qualifications", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject store = stores.getAsJsonObject(text(request, "storeId"));
				if (store == null) {
					throw new IllegalArgumentException("no store");
				}
				if (!store.has("qualifications")) {
					JsonObject empty = new JsonObject();
					for (String flag : new String[] { "licenseReplying", "businessLicenseReplying", "levelReplying" }) {
						empty.addProperty(flag, "0");
					}
					return empty;
				}
				return store.get("qualifications");
			}
		});
		server.route("/live/StoreApply/SubmitQualifications", new StubServer.Route() {
			public Object answer(JsonObject request) {
				JsonObject store = stores.getAsJsonObject(text(request, "storeId"));
				if (store == null) {
					return result(false, "门店不存在");
				}
				if (store.has("apply") && store.getAsJsonObject("apply").get("storeState").getAsInt() == 1) {
					return result(false, "资料审核中，不能修改");
				}
				request.remove("appId");
				request.remove("storeId");
				store.add("qualifications", request);
				return result(true, "保存成功");
			}
		});
	}
}
