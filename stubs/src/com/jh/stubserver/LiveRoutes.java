/*
 * Stand-in for the app's server: the live component's URLs, answered from the seeded stores.
 */
package com.jh.stubserver;

import com.google.gson.JsonObject;

public class LiveRoutes {

	static JsonObject store(StubServer server, JsonObject request) {
		String storeId = request.has("storeId") ? request.get("storeId").getAsString() : null;
		JsonObject stores = server.state().getAsJsonObject("stores");
		return storeId == null ? null : stores.getAsJsonObject(storeId);
	}

	static JsonObject result(boolean success, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("IsSuccess", success);
		result.addProperty("Message", message);
		return result;
	}

	public static void install(final StubServer server) {
		server.route("/live/LiveStore/Praise", new StubServer.Route() {
			@Override
			public Object answer(JsonObject request) {
				JsonObject store = store(server, request);
				if (store == null) {
					return result(false, "门店不存在");
				}
				int num = store.get("praiseNum").getAsInt() + ("1".equals(request.get("operateType").getAsString()) ? 1 : -1);
				store.addProperty("praiseNum", Math.max(num, 0));
				return result(true, String.valueOf(store.get("praiseNum").getAsInt()));
			}
		});
	}
}
