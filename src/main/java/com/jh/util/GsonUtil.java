package com.jh.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

	private static final Gson GSON = new Gson();

	public static String format(Object obj) {
		return GSON.toJson(obj);
	}

	public static <T> T parseMessage(String json, Type type) {
		return GSON.fromJson(json, type);
	}
}
