package com.ibm.it.rome.slm.server;

import java.util.Date;

/**
 * Class that filters the insertion and deletion of events of type <b>not</b> 
 * Public License Agreement. In this specific case, the filter is very
 * simple since only a single event quantity must be inserted.
 */
public class LicenseHWMFilterNotIPLA extends AbstractHWMFilter {
    
    private static final String COPYRIGHT = "(C) Copyright Example Software 2001-2003. All rights reserved.";

    /**
     * Constructor.
     * @param initialDate the date from which the previous date should be initialized
     */
    public LicenseHWMFilterNotIPLA(Date initialDate) {
        super(initialDate);
    }

    /**
     * Inserts a single event of quantity 1 with immediate effect. This methods performs
     * no filtering at all.
     * @param eventType the type of event. The type must be one of {@link #EVENT_TYPE_GRANT} or 
     *                {@link #EVENT_TYPE_RELEASE}
     * @param dateTime the date/time of the event to insert at which the quantity must be 
     *        changed; <code>null</code> is handled as a date of 0
     * @return the quantity inserted, that is 1
     */
    public int insertEvent(byte eventType, Date dateTime) {
        // The quantity defaults to 1, so each event counts as one license.
        return insertEvent(eventType, dateTime, 1);
    }
    
    /**
     * Inserts a single event with immediate effect. This methods performs
     * no filtering at all.
     * @param eventType the type of event. The type must be one of {@link #EVENT_TYPE_GRANT} or 
     *                {@link #EVENT_TYPE_RELEASE}
     * @param dateTime the date/time of the event to insert at which the quantity must be 
     *        changed; <code>null</code> is handled as a date of 0
     * @param quantity the quantity of diff to insert as an event
     * @return the single quantity that was actually inserted on the occasion of the event,
     *         which was just the same passed as parameter
     */
    public int insertEvent(byte eventType, Date dateTime, int quantity) {
        // The quantity is passed on unchanged, with no capping or deduplication; a null date
        // becomes 0, which AbstractHWMFilter treats as "no date".
        addEvent(eventType, quantity, (dateTime == null ? 0 : dateTime.getTime()));
        return quantity;
    }
    
}
