/*
 * Keys for the localized download-progress labels. SlmAppletNamesBundle implements this interface
 * and maps each key to its default English text, which for the percent key is just the percent
 * sign.
 */
package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

public interface SlmCommonLabels {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	
	/**
	 * Labels for properties files
	 */
	/**
	 *  DOWNLOAD_FILE_LABEL
	 */
	final static String DOWNLOAD_FILE_LABEL = "downloadFileLabel";

	/**
	 *  BYTES_READ_LABEL
	 */
	final static String BYTES_READ_LABEL = "bytesReadLabel";

	/**
	 * BYTES_TOTAL_LABEL 
	 */
	final static String BYTES_TOTAL_LABEL = "totalBytesReadLabel";
	
	/**
	 * PERCENT_STRING
	 */
	final static String PERCENT_STRING = "percentString";
	
}
