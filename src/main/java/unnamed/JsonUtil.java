/*
 * Wraps Gson for the app. Parsing goes through a plain Gson, while serializing goes through a
 * second Gson with DoubleSerializer registered, so whole-number doubles are written as integers:
 * 3.0 becomes 3, and 2.5 stays 2.5. Each instance is built on first use under the class lock and
 * then reused.
 */
package unnamed;

import com.vallenix.android.network.IJsonable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONObject;

/**
 * 	<p>Json 解析，序列化工具 (使用了Gson库). </p>
 */
public class JsonUtil {
	private static final GsonBuilder plainBuilder = new GsonBuilder();
	private static final GsonBuilder doubleAdapterBuilder = new GsonBuilder().registerTypeAdapter(Double.class, new DoubleSerializer());
	private static Gson doubleGson;
	private static Gson plainGson;

	public static <FORM extends IJsonable> FORM parseObject(JSONObject jsonObject, Class<FORM> clazz)
			throws ResponseFailureException {
		return parseString(jsonObject.toString(), clazz);
	}

	/**
	 * Json 字符串反序列化内部对象。
	 */
	public static <FORM extends IJsonable> FORM parseString(String json, Class<FORM> clazz)
			throws ResponseFailureException {
		try {
			// Any Throwable, including Gson syntax errors, is rethrown as a
			// ResponseFailureException whose message carries the offending JSON text.
			return JsonUtil.getGson().fromJson(json, clazz);
		} catch (Throwable throwable) {
			throw new ResponseFailureException("json=" + json, throwable);
		}
	}

	/**
	 * Java 对象 序列化成 Json 字符串。
	 */
	public static <FORM extends IJsonable> String toJsonString(FORM formi) {
		return JsonUtil.getDoubleGson().toJson(formi);
	}

	/**
	 * 通过 Type 反序列化成 Map。
	 */
	@SuppressWarnings("unchecked")
	public static <K, V> Map<K, V> parseMap(String json, TypeToken<Map<K, V>> typeToken) {
		// Gson returns the map untyped here, and the cast relies on the TypeToken matching K and
		// V.
		return (Map) JsonUtil.getGson().fromJson(json, typeToken.getType());
	}

	/**
	 * 安全序列化 Java 对象 成 Json 字符串。
	 */
	public static String toJsonSafe(Object object) {
		String json = null;
		try {
			// Any Exception is logged and null is returned, so callers must cope with a null
			// result.
			json = JsonUtil.getDoubleGson().toJson(object);
		} catch (Exception e) {
			AppUtils.logException(JsonUtil.class.getSimpleName(), e);
		}
		return json;
	}

	public static Gson getGson() {
		Gson gson = JsonUtil.plainGson;
		if (gson == null) {
			synchronized (JsonUtil.class) {
				if (JsonUtil.plainGson == null) {
					JsonUtil.plainGson = JsonUtil.plainBuilder.create();
				}
				gson = JsonUtil.plainGson;
			}
		}
		return gson;
	}

	public static Gson getDoubleGson() {
		Gson gson = JsonUtil.doubleGson;
		if (gson == null) {
			synchronized (JsonUtil.class) {
				if (JsonUtil.doubleGson == null) {
					JsonUtil.doubleGson = JsonUtil.doubleAdapterBuilder.create();
				}
				gson = JsonUtil.doubleGson;
			}
		}
		return gson;
	}
}
