/*
 * Writes any object as JSON with a fresh default Gson on each call, so null fields are left out
 * and a null object gives the text null.
 */
package com.accenture.jamaica.utils.strings;

import com.google.gson.Gson;

/**
 * StringUtils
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
