/*
 * Keeps running totals of uncapped dedicated and shared quantities and, on each addQuantity call,
 * works out how much the capped total, split into a dedicated part and a shared part, changed
 * because of the quantities just added. The two uncapped fields grow across calls, while the two
 * delta fields are overwritten on every call. Callers invoke addQuantity first and then read the
 * result through the two getters. When the ratio flag is set, totals are rounded up to a multiple
 * of the processor ratio before they are split.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.Metric;


public
class
CappingManager
{
    static final String       COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Sum of every deltaQuantityShared passed to addQuantity so far; it starts at zero and is
     * never reset.
     */
    private int               uncappedShared;
    private int               uncappedDedicated;
    /**
     * Shared and dedicated deltas from the most recent addQuantity call only; both stay zero until
     * the first call.
     */
    private int               deltaShared;
    private int               deltaDedicated;

    private static final TraceHandler.TraceFeeder      trace               = new TraceHandler.TraceFeeder(CappingManager.class);


    /**
     * Package-private, so instances are created only from this package; every field starts at
     * zero.
     */
    CappingManager()
    {

    }


    /**
     * Computes the capped total twice, once before and once after adding this call's quantities,
     * using the same limits both times. Each total is split with the dedicated part first, up to
     * deltaCappingDedicated, and the rest shared. The differences between the two splits are
     * stored for the getters.
     */
    public
    void
    addQuantity
    (
        int                         deltaQuantityDedicated,
        int                         deltaQuantityShared,
        int                         uncappedQuantity,
        int                         deltaCappingDedicated,
        int                         deltaCappingShared,
        boolean                     useRatio
    )
    {

        int                         oldTotalQuantity;
        int                         oldQuantityDedicated;
        int                         oldQuantityShared;
        int                         newTotalQuantity;
        int                         newQuantityDedicated;
        int                         newQuantityShared;

        // Compute the old total quantity.
        oldTotalQuantity =  Math.min(uncappedShared, deltaCappingShared) +
                            Math.min(uncappedDedicated, uncappedQuantity - deltaCappingShared);
        // Shared uncapped is limited to deltaCappingShared and dedicated to uncappedQuantity minus
        // deltaCappingShared. For example, uncappedShared 3, uncappedDedicated 5, total 6 and
        // sharable 2 give min(3,2)+min(5,4)=6.
        if (useRatio)
        {
            // Rounding happens before the split, so the dedicated and shared parts together always
            // add up to the rounded total.
            oldTotalQuantity = getCeiledQuantity(oldTotalQuantity);
        }

        // Dedicated takes precedence: a total of 6 with a dedicated limit of 4 splits into 4
        // dedicated and 2 shared.
        oldQuantityDedicated = Math.min(oldTotalQuantity, deltaCappingDedicated);
        oldQuantityShared = oldTotalQuantity - oldQuantityDedicated;

        // Update the uncapped quantities.
        uncappedShared += deltaQuantityShared;
        // The running totals are updated between the two computations, so the old and new totals
        // differ only by what this call adds.
        uncappedDedicated += deltaQuantityDedicated;

        // Compute the new total quantity.
        newTotalQuantity =  Math.min(uncappedShared, deltaCappingShared) +
                            Math.min(uncappedDedicated, uncappedQuantity - deltaCappingShared);
        if (useRatio)
        {
            newTotalQuantity = getCeiledQuantity(newTotalQuantity);
        }

        newQuantityDedicated = Math.min(newTotalQuantity, deltaCappingDedicated);
        newQuantityShared = newTotalQuantity - newQuantityDedicated;

        // Continuing the example, a new total of 8 splits into 4 dedicated and 4 shared, giving
        // deltas of 0 dedicated and 2 shared. Negative added quantities can produce negative
        // deltas.
        deltaDedicated = newQuantityDedicated - oldQuantityDedicated;
        deltaShared = newQuantityShared - oldQuantityShared;

        // The input limits and the resulting values are traced only at trace level 8.
        if ( trace.isTraceable( 8 ) )
        {
            trace.jdata("addQuantity",
                "dedicatedToAdd=" + deltaQuantityDedicated + ", " +
                "sharedToAdd=" + deltaQuantityShared + ", " +
                "total=" + uncappedQuantity + ", " +
                "dedicated=" + deltaCappingDedicated + ", " +
                "sharable=" + deltaCappingShared + ", " +
                "newUncappedDedicated=" + uncappedDedicated + ", " +
                "newUncappedShared=" + uncappedShared + ", " +
                "newTotalCapped=" + newTotalQuantity + ", " +
                "newDedicated=" + newQuantityDedicated + ", " +
                "newShared=" + newQuantityShared + ", " +
                "deltaDedicated=" + deltaDedicated + ", " +
                "deltaShared=" + deltaShared
            );
        }
    }


    public
    int
    getLastDeltaDedicatedQuantity()
    {
        // Returns 0 if addQuantity has never been called.
        return  deltaDedicated;
    }


    public
    int
    getLastDeltaSharedQuantity()
    {
        return  deltaShared;
    }


    // Rounds the quantity up to the next multiple of the processor ratio.
    private static
    int
    getCeiledQuantity
    (
        int                         quantity
    )
    {
        int                         ceilDivisor;
        int                         r;

        // A ratio of zero would make the modulo below throw ArithmeticException.
        ceilDivisor = Metric.TOTAL_PROCESSORS.getRATIO();
        r = quantity % ceilDivisor;
        // With a ratio of 4, a quantity of 6 leaves r=2 and becomes 8; a quantity of 8 leaves r=0
        // and is returned unchanged; 0 stays 0.
        return  (r == 0) ? quantity : quantity + (ceilDivisor - r);
    }

}
