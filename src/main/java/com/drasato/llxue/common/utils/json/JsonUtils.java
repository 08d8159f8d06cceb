/*
 * Reads one string or boolean from JSON text or a JSONObject and returns the caller's default when
 * the input is null or empty or when parsing fails. The static logErrors switch decides whether
 * caught JSONExceptions print their stack traces.
 */
package com.drasato.llxue.common.utils.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static boolean logErrors = true;

	public static String getJsonString(String jsonStr, String key, String defValue) {

		if (!StringUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);

				return optJsonString(jsonObject, key, defValue);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return defValue;
	}

	public static String optJsonString(JSONObject jsonObject, String key, String defaultValue) {
		if (jsonObject != null && !StringUtils.isEmpty(key)) {
			// The default is used only for a null object or an empty key. An absent key goes to
			// optString's own fallback instead.
			return jsonObject.optString(key);
		}
		return defaultValue;
	}

	
	public static boolean getJsonBoolean(JSONObject jsonObject, String name, Boolean default_value) {
		if (jsonObject == null || StringUtils.isEmpty(name)) {
			return default_value;
		}

		boolean value;
		try {
			// getBoolean throws for a missing or non-boolean value, so that case lands in the
			// catch.
			value = jsonObject.getBoolean(name);
		} catch (JSONException e) {
			if (logErrors) {
				e.printStackTrace();
			}
			value = default_value;
		}

		return value;
	}
	
}
