/*
 * Writes info-level, tab-separated timing lines: prefix, channel, service, elapsed milliseconds,
 * success count and failure count. The clock starts at construction or at setStartTime, and every
 * log call resets startTime to 0. A caller timing repeated rounds must therefore call setStartTime
 * before each one, as the batch loop in JobExecutor does.
 */
package com.ibm.it.th.collector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerformanceLogger {
	public final static Logger LOGGER = LoggerFactory.getLogger(PerformanceLogger.class);
	
	public final static String SEPARATOR = "\t";
	public final static String PREFIX = "[PERF]";

	private final String channel;
	private final String service;
	private long startTime;
	private int bufferSize;
	
	public PerformanceLogger(String channel, String service) {
		this.startTime = System.currentTimeMillis();
		this.channel = channel;
		this.service = service;
		this.bufferSize = PREFIX.length() + channel.length() + service.length() + (5 * SEPARATOR.length()) + 7 + 4 + 4;
	}
	
	public void setStartTime(final long startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * Elapsed time is now minus startTime: a start of 1000 and a call at 1250 log 250.
	 */
	public void log(final int okCount, final int koCount) {
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(new StringBuffer(bufferSize)
					.append(PREFIX)
					.append(SEPARATOR)
					.append(channel)
					.append(SEPARATOR)
					.append(service)
					.append(SEPARATOR)
					.append(System.currentTimeMillis() - startTime)
					.append(SEPARATOR)
					.append(okCount)
					.append(SEPARATOR)
					.append(koCount)
					.toString());
		}
		startTime = 0;
	}
	
	/**
	 * Logs the caller's elapsed time instead of the stored start, but still resets startTime.
	 */
	public void log(final int okCount, final int koCount, final long elapsedTime) {
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(new StringBuffer(bufferSize)
					.append(PREFIX)
					.append(SEPARATOR)
					.append(channel)
					.append(SEPARATOR)
					.append(service)
					.append(SEPARATOR)
					.append(elapsedTime)
					.append(SEPARATOR)
					.append(okCount)
					.append(SEPARATOR)
					.append(koCount)
					.toString());
		}
		startTime = 0;
	}
}
