/*
 * Integer codes for tracing failures, with zero meaning no error.
 */
package com.ibm.it.rome.common.trace;

public interface TraceErrors {

    public static final int NO_ERROR = 0;

    public static final int JLOG_LOGMANAGER_ERROR = 1;

    public static final int JLOG_DATASTORE_ERROR = 2;

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
}
