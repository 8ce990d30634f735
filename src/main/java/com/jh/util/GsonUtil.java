package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtil {

	/** Dates go as "yyyy-MM-dd HH:mm:ss", as the server writes them. */
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static String format(Object obj) {
		return GSON.toJson(obj);
	}

	public static <T> T parseMessage(String json, Type type) {
		return GSON.fromJson(json, type);
	}
}
