/*
 * Decides which of five trace levels pass, using a Properties list read at construction and again
 * on each reload call. A numeric traceLevel property turns on every level from 0 up to its value.
 * Each level can also be turned on by itself when its own named property is "1". passFilter then
 * looks the level up in the flag array.
 */
package com.ibm.it.rome.common.trace;

import com.ibm.it.rome.common.filter.NegativeFilter;

import java.util.Properties;

public class TraceLevelFilter
	extends NegativeFilter
	implements TraceConstants {

	// Boolean flags
	private boolean[] traceEnabled;
	// Property list which fed the filter
	private Properties propertyList;

	//
	// ********** Constructor ************
	//
	public TraceLevelFilter(Properties pl) {
		propertyList = pl;
		traceEnabled = new boolean[5];
		reload();
	}

	//
	// ********** Method section ************
	//

	public boolean passFilter(int level) {
		try {
			// A level outside 0..4 throws ArrayIndexOutOfBoundsException, which is caught, so the
			// level is filtered out instead of raising an error.
			return traceEnabled[level];
		} catch (Exception e) {
		}
		return false;
	}

	public void reload() {
		int traceLevel;

		try {
			traceLevel =
				Integer.parseInt(propertyList.getProperty("traceLevel").trim());
		} catch (Exception e) {
			// A missing traceLevel (getProperty gives null, so trim throws) or a non-numeric one
			// yields -1, so only the per-level properties count.
			traceLevel = -1;
		}

		try {
			// With traceLevel 2, flags 0, 1 and 2 are set and the property lookup is skipped. Flag
			// 3 is set only if the data property is "1".
			traceEnabled[0] =
				traceLevel >= 0
					|| propertyList.getProperty("error").trim().equals("1");
		} catch (Exception e) {
			traceEnabled[0] = false;
		}

		try {
			traceEnabled[1] =
				traceLevel >= 1
					|| propertyList.getProperty("debug").trim().equals("1");
		} catch (Exception e) {
			traceEnabled[1] = false;
		}
		try {
			traceEnabled[2] =
				traceLevel >= 2
					|| propertyList.getProperty("trace").trim().equals("1");
		} catch (Exception e) {
			traceEnabled[2] = false;
		}
		try {
			traceEnabled[3] =
				traceLevel >= 3
					|| propertyList.getProperty("data").trim().equals("1");
		} catch (Exception e) {
			traceEnabled[3] = false;
		}
		try {
			traceEnabled[4] =
				traceLevel >= 4
					|| propertyList.getProperty("time").trim().equals("1");
		} catch (Exception e) {
			traceEnabled[4] = false;
		}
	}

}
