/*
 * Converts objects to and from JSON with one shared Gson instance, reaching org.json JSONObject by
 * way of the JSON string.
 */
package com.vallenix.android.json;

import com.vallenix.android.common.exception.JsonException;
import com.google.gson.Gson;

import org.json.JSONObject;

public class JsonMapper {

	private final static Gson GSON = new Gson();

	public static <T extends IJsonable> T parseJsonObject(JSONObject json,
			Class<T> clazz) {
		return parseJsonObject(json.toString(), clazz);
	}

	public static <T extends IJsonable> T parseJsonObject(String json,
			Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	public static <T extends IJsonable> JSONObject toJsonObject(T obj)
			throws JsonException {
		try {
			// Gson's output is reparsed into a JSONObject, and a failure in either step is
			// rethrown wrapped in JsonException.
			return new JSONObject(toJson(obj));
		} catch (Throwable t) {
			throw new JsonException(t);
		}
	}

	public static <T extends IJsonable> String toJson(T obj) {
		return GSON.toJson(obj);
	}

	public static <T> String arrayToJson(T[] array, Class<T> clazz) {
		return GSON.toJson(array);
	}

	/**
	 * Pass an array class such as Foo[].class to get an array back.
	 */
	public static <T> T jsonToArray(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}
}
