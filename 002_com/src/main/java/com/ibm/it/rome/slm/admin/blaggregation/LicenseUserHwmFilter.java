package com.ibm.it.rome.slm.admin.blaggregation;

import java.util.Date;

/**
 * <b>LicenseUserHwmFilter<b> -> <code>AbstractHWMFilter</code> 
 * <pre>
 * It accepts every insert event.
 * </pre>
 */
public class LicenseUserHwmFilter extends AbstractHWMFilter {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";


    public LicenseUserHwmFilter(Date dateToUse) {
        super(dateToUse);
    }

    /**
     * Summary algorithm this method accepts every event.
     */
    public int insertEvent(byte eventType, Date date, Agent agent) {
        // Every event counts as one unit whatever the agent; a null date is recorded at time 0
        // instead of failing.
        addEvent(eventType,1,  date == null ? 0 : date.getTime());
        return 1;
    }
 
}
