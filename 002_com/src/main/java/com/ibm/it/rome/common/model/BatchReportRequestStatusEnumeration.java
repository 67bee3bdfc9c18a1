/*
 * Maps each batch report request status code to its display name in a given locale. The five
 * status constants are read by position from BatchReportQueue.REPORT_STATUS, and initEnumeration
 * pairs each one with a label looked up by key in DisplayNamesBundle.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.admin.report.export.BatchReportQueue;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BatchReportRequestStatusEnumeration extends LocalizedEnumeration {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    /**
     * Indexes 0 to 4 of the queue's status array give queued, running, completed, failed and too
     * complex; moving entries in that array changes which code each constant holds.
     */
    public static final String QUEUED = BatchReportQueue.REPORT_STATUS[0];
    public static final String RUNNING = BatchReportQueue.REPORT_STATUS[1];
    public static final String COMPLETED = BatchReportQueue.REPORT_STATUS[2];
    public static final String FAILED = BatchReportQueue.REPORT_STATUS[3];
    public static final String TOO_COMPLEX = BatchReportQueue.REPORT_STATUS[4];
    
    public BatchReportRequestStatusEnumeration(Locale l) {
        super(l);
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.common.model.LocalizedEnumeration#initEnumeration(java.util.Locale)
     */
    protected Map initEnumeration(Locale locale) {
        // Keys are the queue's status codes and values the localized labels; insertion order does
        // not matter, since a HashMap keeps none.
        Map statuses = new HashMap();
        statuses.put(COMPLETED, DisplayNamesBundle.getStringFromBundle(locale, "batchReportRequestCompletedStatus"));
        statuses.put(QUEUED, DisplayNamesBundle.getStringFromBundle(locale, "batchReportRequestQueuedStatus"));
        statuses.put(RUNNING, DisplayNamesBundle.getStringFromBundle(locale, "batchReportRequestRunningStatus"));
        statuses.put(FAILED, DisplayNamesBundle.getStringFromBundle(locale, "batchReportRequestFailedStatus"));
        statuses.put(TOO_COMPLEX, DisplayNamesBundle.getStringFromBundle(locale, "batchReportRequestTooComplexStatus"));
        return statuses;
    }
}
