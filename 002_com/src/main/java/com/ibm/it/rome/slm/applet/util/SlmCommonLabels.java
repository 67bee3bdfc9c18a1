/*
 * Key names shared by the applet label bundle, which maps each one to its display text.
 */
package com.ibm.it.rome.slm.applet.util;

/**
 * Interface SlmCommonLabels
 * Defines some constants.
 */
public interface SlmCommonLabels {

	public static final String DOWNLOAD_FILE_LABEL = "downloadFileLabel";
	
	public static final String BYTES_READ_LABEL = "bytesReadLabel";
	
	public static final String BYTES_TOTAL_LABEL = "totalBytesReadLabel";
	
	public static final String PERCENT_STRING = "percentString";  

}
