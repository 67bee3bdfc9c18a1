/*
 * Shared constants for the event log handler: property key names for event file size and file
 * count, their defaults and minimums, and three reload result codes, alongside the
 * reloadInfoFilter method that implementers provide.
 */
package com.ibm.it.rome.slm.event;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Configuration keys, defaults and reload results for the event log handler.
 */
public interface ILogHandler {
    public static final String COPYRIGHT =  Copyright.COPYRIGHT_2001; 
    public static final String EVENT_FILE_SIZE = "eventFileSize";
    public static final String EVENT_FILES_NUMBER = "eventFilesNumber";

    public static final int EVENT_RELOAD_OK = 0;
    public static final int EVENT_RELOAD_ERROR = 1;
    public static final int EVENT_RELOAD_WARNING = 2;

    public static final int EVENT_FILE_SIZE_DEFAULT = 30;
    public static final int EVENT_FILES_NUMBER_DEFAULT = 10;
    public static final int EVENT_MIN_FILE_SIZE = 1;
    public static final int EVENT_MIN_FILES_NUMBER = 1;

    public int reloadInfoFilter();

}
