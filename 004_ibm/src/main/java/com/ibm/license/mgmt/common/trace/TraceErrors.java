package com.ibm.license.mgmt.common.trace;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This interface lists the constants that classes use for the trace machinery.
 */
public interface TraceErrors {

    /**
     * The copyright string.
     */
    public static final String COPYRIGHT = 
        Copyright.COPYRIGHT_2001;

    // Error indicating no errors.
    /**
     * The error code <code>0</code> indicates that no error calls occurred.
     */
    public static final int NO_ERROR = 0;
    // error while updating TraceTarget log manager
    /**
     * When a log manager update fails, this error code is enabled.
     */
    public static final int JLOG_LOGMANAGER_ERROR = 1;
    // error while writing in datastore
    /**
     * When a write to message store fails, this error code
     * is enabled.
     */
    public static final int JLOG_DATASTORE_ERROR = 2;

}
