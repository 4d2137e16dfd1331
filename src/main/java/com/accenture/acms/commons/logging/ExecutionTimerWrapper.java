package com.accenture.acms.commons.logging;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * ExecutionTimerWrapper
 *
 * Remembers when each named timer of one execution started, for the log of the given class.
 */
public class ExecutionTimerWrapper {

	private final String id;
	private final Log log;
	private final Map<String, Long> timers = new HashMap<>();

	public ExecutionTimerWrapper(String id, Class<?> clazz) {
		this.id = id;
		this.log = LogFactoryUtil.getLog(clazz);
	}

	public void startTimer(String name) {
		long now = System.currentTimeMillis();
		timers.put(name, now);
		if (log.isDebugEnabled()) {
			log.debug(id + " timer " + name + " started at " + now);
		}
	}

}
