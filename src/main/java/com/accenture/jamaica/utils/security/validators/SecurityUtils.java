package com.accenture.jamaica.utils.security.validators;

import com.liferay.portal.kernel.servlet.HttpHeaders;

import javax.portlet.ResourceResponse;

/**
 * SecurityUtils
 */
public final class SecurityUtils {

	private SecurityUtils() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Sets the headers that stop HTTP caching of the reply.
	 */
	public static void noCacheResponse(ResourceResponse response) {
		response.setProperty(HttpHeaders.CACHE_CONTROL, HttpHeaders.CACHE_CONTROL_NO_CACHE_VALUE);
		response.setProperty(HttpHeaders.PRAGMA, HttpHeaders.PRAGMA_NO_CACHE_VALUE);
		// HTTP treats an invalid Expires date such as 0 as already in the past.
		response.setProperty(HttpHeaders.EXPIRES, "0");
	}

}
