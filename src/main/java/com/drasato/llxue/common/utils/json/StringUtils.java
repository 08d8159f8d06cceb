/*
 * Null-safe emptiness check that the JSON helpers use to guard their inputs.
 */
package com.drasato.llxue.common.utils.json;

public class StringUtils {
	
	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}
}
