package com.accenture.jamaica.utils.strings;

import com.google.gson.Gson;

/**
 * StringUtils
 *
 * @category Strings
 * @package com.accenture.jamaica.utils.strings
 */
public final class StringUtils {

	private StringUtils() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * The object as JSON.
	 */
	public static String convertToGson(Object object) {
		return new Gson().toJson(object);
	}

}
