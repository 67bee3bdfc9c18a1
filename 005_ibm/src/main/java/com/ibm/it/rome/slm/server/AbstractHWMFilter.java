package com.ibm.it.rome.slm.server;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Date;

/**
 * Class that keeps track of events in time and manages the High Water Mark value at any point in time.
 * An event must have a type and an associated date.
 * Events dated before the starting date only change the starting and current quantities;
 * this is a convenience for stored events from the database.
 * All dates are stored in the internal representation of <code>long</code>. 0 means "no date".
 * <P>
 * The client must never insert events not in a chronological sequence; it is the client's
 * responsibility to ensure that.
 */

public abstract class AbstractHWMFilter {
    
    private static final String COPYRIGHT = "(C) Copyright Example Software 2001-2003. All rights reserved.";

    private int startQuantity;          // the quantity at the starting time (after a reset of HWM)
    private long startDate;             // the starting date (after a reset of HWM)
    private int hwm;                    // the High Water Mark
    private long hwmDate;               // the date when the High Water Mark first took that value
    private int currentQuantity;        // the current quantity
    private long currentDate;           // the current date
    private long currentAverage;        // the accumulated quantity (measured in milliseconds*quantity)
    
    private static final TraceHandler.TraceFeeder trace 
    	= new TraceHandler.TraceFeeder(AbstractHWMFilter.abstractHWMFilterClass == null ? AbstractHWMFilter.abstractHWMFilterClass = loadClass("com.ibm.it.rome.slm.server.AbstractHWMFilter") : AbstractHWMFilter.abstractHWMFilterClass);
    
    /**
     * Event type for grant events (it may represent a grant/install/whatever...)
     */
    public static final byte EVENT_TYPE_GRANT = 1;
    
    /**
     * Event type for release events (it may represent a release/uninstall/whatever...)
     */
    public static final byte EVENT_TYPE_RELEASE = 2;
    
    /**
     * Protected constructor (base for subclasses)
     * @param startDate the starting date
     */
    protected AbstractHWMFilter(Date startDate) {
        this.currentDate = ( startDate == null ? 0 : startDate.getTime() );
        this.currentQuantity = 0;
        this.currentAverage = 0;
        resetHwm();
    }
    
    /**
     * Obtains the quantity at the starting time, just after the last reset of HWM.
     * @return the quantity
     */
    public int getStartQuantity() {
        return startQuantity;
    }

    /**
     * Obtains the date at the starting time, just after the last reset of HWM.
     * If no reset has been done, the date the filter was created will be obtained.
     * @return the date (<code>null</code>) if never specified
     */
    public Date getStartDate() {
        // Zero stands for "no date", so it maps to null rather than to the epoch; a fresh Date is
        // built on each call, so callers can't alter the stored value.
        return ( startDate == 0 ? null : new Date(startDate) );
    }
    
    /**
     * Obtains the current high water mark.
     * @return the current high water mark
     */
    public int getCurrentHwm() {
        return hwm;
    }
    
    /**
     * Obtains the current date when high water mark took that value.
     * @return the date when high water mark took that value (<code>null</code> if never)
     */
    public Date getCurrentHwmDate() {
        return ( hwmDate == 0 ? null : new Date(hwmDate) );
    }
    
    /**
     * Obtains the current quantity.
     * @return the current quantity
     */
    public int getCurrentQuantity() {
        return currentQuantity;
    }
    
    /**
     * Obtains the date of the current event.
     * @return the current event (<code>null</code> if never specified)
     */
    public Date getCurrentEventDate() {
        return ( currentDate == 0 ? null : new Date(currentDate) );
    }
    
    /**
     * Obtains the running average since the last reset.
     * @return the running average since the last reset; if the calculated period 
     *         of time is 0, the same value as the current quantity is returned
     */
    public double getCurrentAverage() {
        // Despite the name, this is a difference in milliseconds, since all dates are
        // Date.getTime() values; currentAverage is kept in the same unit, so the ratio is a
        // quantity.
        long minutes = currentDate - startDate; 
        // A zero span would divide by zero; the current quantity is returned instead. Example:
        // quantity 2 held for 1000 ms, then 4 for 3000 ms, gives (2000 + 12000) / 4000 = 3.5.
        return ( minutes == 0 ? currentQuantity : (double) currentAverage / minutes );
    }
    
    /**
     * Resets the High Water Mark to the current quantity, which will also be the new 
     * starting quantity; the average is also reset, but not the current date and the
     * current quantity. The average can be considered as being reset at the time of 
     * the last event.
     */
    public void resetHwm() {
        // The start date moves to the last event, so the average and the HWM both restart at that
        // point.
        startDate = currentDate;
        startQuantity = currentQuantity;
        hwm = currentQuantity;
        hwmDate = startDate;
        // This seeds the accumulator with the bare quantity rather than quantity times time; it is
        // a fixed offset and adds no elapsed time.
        currentAverage = currentQuantity;
    }

    /**
     * Obtains an informative string.
     * @return an informative string
     */
    public String toString() {
        return new StringBuffer()
            .append("[startQuantity=").append(startQuantity)
            .append(", startDate=").append( new Date(startDate) )
            .append(", hwm=").append(hwm).append(" at ").append( new Date(hwmDate) ) 
            .append(", currentQuantity=").append(currentQuantity).append(" at ").append( new Date(currentDate) )
            .append(", average=").append( getCurrentAverage() )
            .append("]")
            .toString();
    }

    /**
     * Adds an event to the time/quantity current series, updating the average (also with 
     * respect to the current date, if necessary) and the HWM information.
     * <P>
     * Events with a positive date prior to the starting date are considered only to update
     * the starting and current quantities; the HWM is set to the current quantity.
     * @param type the type of event. The type must be one of {@link #EVENT_TYPE_GRANT} or 
     *             {@link #EVENT_TYPE_RELEASE}
     * @param quantity the quantity of diff to insert as an event
     * @param timeInstant the date/time of the event to insert at which the quantity must be 
     *        changed; it becomes the new current date; a value earlier than the current 
     *        date adds nothing to the average
     */
    public void addEvent(byte type, int quantity, long timeInstant) {
        
        // Only a grant adds; any other type, not just a release, subtracts the quantity.
        int value = ( type == EVENT_TYPE_GRANT ? quantity : -quantity );
        // A date of 0 means "no date" and never takes this branch; such an event goes through the
        // normal path with a negative time span.
        if ( ( timeInstant > 0 ) && ( timeInstant < startDate ) ) {
            
            // Prior to the starting date: actually must vary the quantities only
            startQuantity += value;
            currentQuantity += value;
            // Before the start date, no HWM date is recorded; the HWM just follows the quantity.
            hwm = currentQuantity;
            
        } else {
            
            // Clamping at 0 keeps an out-of-order or undated event from taking time off the
            // accumulated average, though the current date still moves back to it.
            long nMinutes = Math.max(timeInstant - currentDate, 0);
            currentAverage += nMinutes * currentQuantity;
            currentDate = timeInstant;
            currentQuantity += value;
            // Only a strict increase updates hwmDate, so it keeps the first instant the peak was
            // reached.
            if ( hwm < currentQuantity ) {
                hwm = currentQuantity;
                hwmDate = currentDate;
            }

        }

    }
    
    /**
     * Moves the current date/time forward at the specified value, without modifying
     * any event quantity; this is useful to obtain an updated average.
     * @param timeInstant the new current time instant to set; it must be greater than
     *                    the previous value of the current date
     */
    public void moveCurrentTime(Date timeInstant) {
        long currentTimeInstant = timeInstant.getTime();
        // There is no clamp here, unlike addEvent: an earlier instant subtracts from the
        // accumulated average, and a null argument throws NullPointerException.
        long nMinutes = currentTimeInstant - currentDate;
        currentAverage += nMinutes * currentQuantity;
        currentDate = currentTimeInstant;
    }
    
    /**
     * Obtains an instance of a filter that adds no behaviour to the base class.
     * @param initialDate the date from which the previous date should be initialized
     * @return an empty filter
     */
    public static AbstractHWMFilter getEmptyFilter(Date initialDate) { 
        return new EmptyHWMFilter(initialDate);
    }

    /**
     * This is a concrete class that exposes the base behaviour unchanged, for callers that need no
     * per-event filtering.
     */
    private static class EmptyHWMFilter extends AbstractHWMFilter {
        
        // Nothing to override
        private EmptyHWMFilter(Date initialDate) {
            super(initialDate);
        }

    }

	
	// Resolves a class by name
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}    
	static Class abstractHWMFilterClass;
}
