package com.ibm.it.rome.slm.admin.blaggregation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * An utility class that filter a set of dates based on a list of intervals and an upper-bound date.
 */
public class InventoryDateFilter {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2008. All rights reserved.";

    /**
     * Upper bound for every interval end; it is also the base for the lower clamp in
     * getMidnightBefore.
     */
    private Date upperMidnight;

    /**
     * datesBefore and datesAfter are parallel lists: index i of each holds the start and end of
     * interval i.
     */
    private List datesBefore = new ArrayList();

    private List datesAfter = new ArrayList();


    /**
     * Initializes the filter setting the upper date bound.
     * 
     * @param maxBoundaries
     *            the upper date bound
     */
    public InventoryDateFilter(final Date maxBoundaries) {
        this.upperMidnight = maxBoundaries;
    }


    /**
     * Adds a new time interval to this filter, clamping it to the day before the upper bound
     * and to the upper bound itself.
     * 
     * @param referenceDateBefore
     *            the start of the interval
     * @param referenceDateAfter
     *            the end of the interval
     */
    public void addDates(final Date referenceDateBefore, final Date referenceDateAfter) {
        Date beforeTmp = referenceDateBefore;
        Date afterTmp = referenceDateAfter;

        // Starts earlier than one day before the upper bound are raised to it; e.g. with bound 10
        // March 00:00, a start of 5 March becomes 9 March 00:00.
        if (getMidnightBefore().after(beforeTmp)) {
            beforeTmp = getMidnightBefore();
        }
        // Ends later than the upper bound are lowered to it. A start later than the end is kept as
        // it is.
        if (this.upperMidnight.before(afterTmp)) {
            afterTmp = this.upperMidnight;
        }
        datesBefore.add(beforeTmp);
        datesAfter.add(afterTmp);
    }


    /**
     * Merges this filter interval with another filter that uses the same maximum upper boundaries.
     * 
     * @param anotherTimeAggregator
     *            another InventoryDateFilter It is assumed that only InventoryDateFilter objects with the same
     *            upper boundaries are used.
     */
    public void addDates(final InventoryDateFilter anotherTimeAggregator) {
        // Iterates only on the other filter's starts; the parallel end list always has the same
        // length because addDates adds to both. Each interval is clamped again with this filter's
        // bound.
        for (Iterator before = anotherTimeAggregator.datesBefore.iterator(), after = anotherTimeAggregator.datesAfter
                .iterator(); before.hasNext();) {
            addDates((Date) before.next(), (Date) after.next());
        }

    }

    /**
     * Filters out a set of dates that do not belong to the time interval set in this filter.
     * 
     * @param dates
     *            the dates to filter
     * @return the set of date that are inside any of the filters intervals
     */
    public Set filterDatesOutsideOfRage(final Set dates) {
        final Set ret = new HashSet();

        // The result is the union over every interval; with no intervals it is empty.
        for (Iterator before = this.datesBefore.iterator(), after = this.datesAfter.iterator(); before.hasNext();) {
            ret.addAll(getDatesWithinRange((Date) before.next(), (Date) after.next(), dates));
        }

        return ret;
    }


    /**
     * Gets a list of dates starting from a given reference date and grouping
     * dates inside that interval.
     * Of the dates at or before the start of the interval, only the
     * highest one is taken.
     * 
     * @param referenceDateBefore
     *            the lower date limit
     * @param referenceDateAfter
     *            the upper date limit
     * @param dates
     *            the list of dates to check
     * @return a Set of Date objects that grouped within the reference dates
     */
    private Set getDatesWithinRange(final Date referenceDateBefore, final Date referenceDateAfter,
            final Set dates) {
        final Set ret = new HashSet();

        Date earliestDate = null;

        for (Iterator timestamps = dates.iterator(); timestamps.hasNext();) {
            final Date currentDate = (Date) timestamps.next();

            // Dates at or before the start are not kept. Only the latest of them is added at the
            // end, the value in force when the interval opens.
            if (currentDate.before(referenceDateBefore) || currentDate.equals(referenceDateBefore)) {
                // we have to find, outside of the included dates, the last
                // element
                if (null != earliestDate) {
                    if (earliestDate.before(currentDate)) {
                        earliestDate = currentDate;
                    }
                } else {
                    earliestDate = currentDate;
                }
            } else {
                // Both bounds are exclusive here: a date equal to the end of the interval is
                // dropped.
                if (currentDate.after(referenceDateBefore) && currentDate.before(referenceDateAfter)) {
                    ret.add(currentDate);
                }
            }
        }
        if (null != earliestDate) {
            ret.add(earliestDate);
        }
        
        return ret;
    }


    /**
     * Gets the date one day before the upper bound
     * 
     * @return the upper bound moved back by one day
     */
    private Date getMidnightBefore() {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(this.upperMidnight);
        // Calendar is lenient by default, so day 0 rolls back to the last day of the previous
        // month; e.g. 1 March gives 28 or 29 February. The default time zone is used.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);

        return cal.getTime();
    }

}
