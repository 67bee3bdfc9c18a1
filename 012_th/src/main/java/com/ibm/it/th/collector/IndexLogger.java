/*
 * Writes one info-level, tab-separated line per key, tagged with a fixed prefix plus the channel
 * and service given at construction: channel A, service B and key k give "[INDEX]\tA\tB\tk".
 */
package com.ibm.it.th.collector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndexLogger {
	public final static Logger LOGGER = LoggerFactory.getLogger(IndexLogger.class);
	
	public final static String SEPARATOR = "\t";
	public final static String PREFIX = "[INDEX]";

	private final String channel;
	private final String service;
	private final int bufferSize;
	
	public IndexLogger(String channel, String service) {
		this.channel = channel;
		this.service = service;
		// Only the buffer's starting capacity, so a longer key just makes the buffer grow; a null
		// channel or service fails here.
		this.bufferSize = PREFIX.length() + channel.length() + service.length() + (3 * SEPARATOR.length()) + 36;
	}
	
	public void log(final String key) {
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(new StringBuffer(bufferSize)
					.append(PREFIX)
					.append(SEPARATOR)
					.append(channel)
					.append(SEPARATOR)
					.append(service)
					.append(SEPARATOR)
					.append(key)
					.toString());
		}
	}
}
