package com.ibm.it.rome.slm.server;

import java.util.Date;

/**
 * Class that filters the insertion and deletion of events of type <b>Public 
 * License Agreement</b>. This class is a wrapper for the {@link IPLAData} class,
 * which computes the effective change of each event.
 */
public class LicenseHWMFilterIPLA extends AbstractHWMFilter {
    
    private static final String COPYRIGHT = "(C) Copyright Example Software 2003.  All rights reserved.";

    private IPLAData iplaData;
    
    /**
     * Constructor; creates an {@link IPLAData} object as well to manage and 
     * filter installations and releases.
     * @param initialDate the date from which the previous date should be initialized
     */
    public LicenseHWMFilterIPLA(Date initialDate) {
        super(initialDate);
        iplaData = new IPLAData();
    }

    /**
     * Inserts a single event and filters with {@link IPLAData} the number
     * installations and releases
     * @param eventType the type of event. The type must be one of {@link #EVENT_TYPE_GRANT} or 
     *                {@link #EVENT_TYPE_RELEASE}
     * @param dateTime the date/time of the event to insert at which the quantity must be 
     *        changed; <code>null</code> is handled as a date of 0
     * @param lparHash the lparHash of the LPAR
     * @param lparCapacity the processor capacity of the LPAR
     * @param poolHash the poolHash of the Capping Pool
     * @param poolCapacity the subcapacity of the Capping Pool
     * @param nodeHash the nodeHash of the PU Pool
     * @param nodeCapacity the processor capacity of the PU Pool
     * @return the quantity computed by {@link IPLAData} for the event, which was
     *         inserted as the event quantity
     */
    public int insertEvent(
            byte eventType,
            Date dateTime,
            Long lparHash, int lparCapacity,
            Long poolHash, int poolCapacity,
            Long nodeHash, int nodeCapacity
        ) {
        
        // A null date becomes 0, which AbstractHWMFilter treats as "no date".
        long date = ( dateTime == null ? 0 : dateTime.getTime() );
        int effectiveEventToAdd = 0;
        
        if ( eventType == EVENT_TYPE_GRANT ) {
            // The IPLAData delta is worked out first, then recorded as the event quantity, so the
            // HWM tracks capped node-level usage.
            effectiveEventToAdd += iplaData.grantEvent(
                    lparHash, lparCapacity,
                    poolHash, poolCapacity,
                    nodeHash, nodeCapacity
                );
        } else {
            // Any type other than a grant is treated as a release. releaseEvent returns a positive
            // decrease, and addEvent then negates it for the release type.
            effectiveEventToAdd += iplaData.releaseEvent(
                    lparHash, lparCapacity,
                    poolHash, poolCapacity,
                    nodeHash, nodeCapacity
                );
        }

        // The event is recorded even when the effective quantity is 0, which still advances the
        // current date and the average.
        addEvent(eventType, effectiveEventToAdd, date);
        return effectiveEventToAdd;
        
    }
    
}
