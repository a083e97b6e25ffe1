package com.cymetec.unicloud.util;

import com.google.gson.Gson;

/**
 * Converts between JSON text and objects with Gson.
 */
public class JsonConverter {

	private final Gson gson = new Gson();

	public Object jsonToObject(String json, Class<?> type) {
		// The caller must cast. Null or empty text gives null; malformed text throws.
		return gson.fromJson(json, type);
	}

	public String objectToJson(Object object) {
		return gson.toJson(object);
	}
}
