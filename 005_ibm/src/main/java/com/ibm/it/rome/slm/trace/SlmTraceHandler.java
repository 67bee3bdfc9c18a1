package com.ibm.it.rome.slm.trace;

import com.ibm.it.rome.common.trace.TraceConstants;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.File;

/**
 *
 *  Class SlmTraceHandler
 *
 *
 */
public class SlmTraceHandler extends TraceHandler implements TraceConstants {

 
	 /**
	 * SlmTraceHandler constructor.
	 * Initialize the class
	 */
	private SlmTraceHandler(String traceHeaderOptions,
                            String messageLogPath,
                            String traceLevel,
                            String messageLevel,
                            String traceFunctions,
                            String traceExceptions,
                            String traceType,
                            int traceLogMaxSize,
                            int traceLogCount,
                            int numberOfTraceRecords,
                            int immediateTraceLevel,
                            int traceLogDataLimit,
                            int traceRecordLength,
                            boolean useMruCache) {
		// The trace is configured by the logging toolkit (see ItlmLogManager), so none of these
		// settings reaches the superclass.
		super();
	}
	
	/**
	 * Method to allocate a SlmTraceHandler instance.
         * The trace itself is configured by the logging toolkit; the arguments are not used.
	 */
	public static void createInstance(String traceLogPath,
                                          String messageLogPath,
                                          String traceFunctions,
                                          int traceLogMaxSize,
                                          int traceLogCount,
                                          int numberOfTraceRecords,
                                          int immediateTraceLevel,
                                          int traceLogDataLimit,
                                          int traceRecordLength) {
		
		// The builders copy the caller's paths so the separator can be appended without touching
		// the arguments; a null path fails here with a NullPointerException.
		StringBuffer correctTraceLogPath = new StringBuffer(traceLogPath);
		StringBuffer correctMessageLogPath = new StringBuffer(messageLogPath);
		
		//Adjust the paths if they do NOT end with a separator
		if (!correctTraceLogPath.toString().endsWith(File.separator)) {
			// Appending only when missing keeps one separator at the end, so "logs" becomes
			// "logs/" on Unix while "logs/" stays as it is.
			correctTraceLogPath.append(File.separator);
		}
		if (!correctMessageLogPath.toString().endsWith(File.separator)) {
			correctMessageLogPath.append(File.separator);
		}
	
		// The paths and sizes are taken by the logging toolkit configuration instead.
		TraceHandler.createInstance();
	}

	
}
