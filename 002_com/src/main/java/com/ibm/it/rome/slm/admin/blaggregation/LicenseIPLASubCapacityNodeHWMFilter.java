package com.ibm.it.rome.slm.admin.blaggregation;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Per-node accumulator of quantities summed by event date.
 */
public class LicenseIPLASubCapacityNodeHWMFilter {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2008. "
                                    + "All rights reserved.";

    private Map/*<Date, Integer>*/dateToValues = new HashMap();

    /**
     * Insert a new event
     * @param agDate the event date
     * @param quantityProcessed the number of processors to add (could be negative or 0)
     */
    public void insertEvent(Date agDate, int quantityProcessed) {
        // Several events on the same date add together, so the peak reflects their combined value.
        Integer entry = (Integer) dateToValues.get(agDate);
        if( entry != null ) {
            Integer newValue = new Integer(entry.intValue() + quantityProcessed);
            dateToValues.put(agDate, newValue);
        } else {
            dateToValues.put(agDate, new Integer(quantityProcessed));
        }
    }
    
    /**
     * Returns the maximum value between all events
     * @return an integer greater or equal to zero
     */
    public int getCurrentHwm() {
        // Starts at 0, so when all sums are negative or there are no events the result is 0.
        int hwm = 0;
        for (Iterator iter = dateToValues.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry)iter.next();
            hwm = Math.max(hwm, ((Integer)entry.getValue()).intValue());
        }
        return hwm;
    }

}
