package com.ibm.it.rome.slm.server;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains a complete snapshot of the current state of
 * Public Licensing Agreement (IPLA) sub&ndash;capacity licenses in the system.
 * The state of the objects of this class is changed through the 
 * the {@link #grantEvent} and the {@link #releaseEvent} methods, which 
 * accept all necessary information about the IPLA licences and return
 * the increase/decrease that this event causes in the number of granted
 * licences (note that even if an event was stored, the number is 0
 * if the subcapacity limit was already achieved).
 * <P>
 * Grants are registered through the {@link #grantEvent} method and 
 * releases through {@link #releaseEvent}; events must be inserted in a 
 * chronological order.
 * <P>
 */
final public class IPLAData {
    
    // Map containing the total of all installed hashes at three levels;
    // the key is the hash, the value is the quantity; associated keys 
    // are deleted when the total reaches 0
    private final Map lparMap;
    /**
     * These maps hold Quantity values keyed by hash, one map per level: LPAR feeds pool, and pool
     * feeds node.
     */
    private final Map poolMap;
    private final Map nodeMap;
    
    /**
     * The class object is resolved lazily by name and cached in iplaDataClass.
     */
    private static final TraceHandler.TraceFeeder trace 
    	= new TraceHandler.TraceFeeder(IPLAData.iplaDataClass == null ? IPLAData.iplaDataClass = loadClass("com.ibm.it.rome.slm.server.IPLAData") : IPLAData.iplaDataClass);
    /**
     * Class representing a quantity and its capped value.
     */
    private static class Quantity {
        
        /**
         * total is the raw sum of the deltas; capped is that sum limited by the level's capacity
         * and, at node level, rounded up to a multiple of 100.
         */
        private int total = 0;
        private int capped = 0;
        
        Quantity() {
        	
        }
        
        /**
         * Gets the total of the Quantity.
         * 
         */
        public int getTotal() {
            return total;
        }

        /**
         * Sets the total of the Quantity.
         */
        public void setTotal(int total) {
            this.total = total;
        }
        
        /**
         * Gets the capped value of the Quantity.
         */
        public int getCapped() {
            return capped;
        }        

        /**
         * Sets the capped value of the Quantity.
         */
        public void setCapped(int capped) {
            this.capped = capped;
        }
        
        public String toString() {
            return new StringBuffer()
                .append("[total=").append(total)
                .append(";capped=").append(capped)
                .append("]")
                .toString();
        }

    }
    
    /**
     * Constructor for a new object (with no initial quantity).
     */
    public IPLAData() {
        lparMap = new HashMap();
        poolMap = new HashMap();
        nodeMap = new HashMap();
    }
    
    /**
     * Notifies that a license for a given IPLA server was granted.
     * @param lparHash the lparHash of the LPAR
     * @param lparCapacity the processor capacity of the LPAR
     * @param poolHash the poolHash of the Capping Pool
     * @param poolCapacity the subcapacity of the Capping Pool
     * @param nodeHash the nodeHash of the PU Pool
     * @param nodeCapacity the processor capacity of the PU Pool
     * @return the delta change in the subcapacity at the node level; if 
     *         the returned value is greater than 0, a new "install" 
     *         must be effectively generated (the real one or just a 
     *         simulated one, for forecasting)
     */
    public int grantEvent(
            Long lparHash, int lparCapacity,
            Long poolHash, int poolCapacity,
            Long nodeHash, int nodeCapacity
        ) {
        return addEvent(
                lparHash, lparCapacity,
                poolHash, poolCapacity,
                nodeHash, nodeCapacity,
                +1);
    }

    /**
     * Notifies that a license for a given IPLA server was released.
     * The total corresponding to the specified hashes should not fall 
     * below 0 at any instant.
     * @param lparHash the lparHash of the LPAR
     * @param lparCapacity the processor capacity of the LPAR
     * @param poolHash the poolHash of the Capping Pool
     * @param poolCapacity the subcapacity of the Capping Pool
     * @param nodeHash the nodeHash of the PU Pool
     * @param nodeCapacity the processor capacity of the PU Pool
     * @return the decrease in the subcapacity at the node level (the 
     *         negated delta); if the returned value is greater than 0, a 
     *         new "uninstall" must be effectively generated (the real one 
     *         or just a simulated one, for forecasting)
     */
    public int releaseEvent(
            Long lparHash, int lparCapacity,
            Long poolHash, int poolCapacity,
            Long nodeHash, int nodeCapacity
        ) {
        // The sign is flipped, so a release that lowers the node's capped value returns a positive
        // count.
        return -addEvent(
                lparHash, lparCapacity,
                poolHash, poolCapacity,
                nodeHash, nodeCapacity,
                -1);
    }

    public String toString() {
        return new StringBuffer()
            .append("LPAR MAP: ").append(lparMap).append("; ")
            .append("POOL MAP: ").append(poolMap).append("; ")
            .append("NODE MAP: ").append(nodeMap)
            .toString();
    }

    /**
     * This method is called by both the {@link #grantEvent} and the 
     * {@link #releaseEvent} methods to propagate the changes through the
     * various maps.
     * 
     * @param lparHash
     * @param lparCapacity
     * @param poolHash
     * @param poolCapacity
     * @param nodeHash
     * @param nodeCapacity
     * @param coefficient
     */
    private int addEvent(
            Long lparHash, int lparCapacity,
            Long poolHash, int poolCapacity,
            Long nodeHash, int nodeCapacity,
            int coefficient
        ) {
        
        // Each level receives only the change in the capped value of the level below, so growth
        // beyond a cap never reaches the node.
        int deltaFromLparTotal = 0;
        int deltaFromPoolTotal = 0;
        int deltaFromNodeTotal = 0;
        
        if(trace.isTraceable( 8 )) {
        	trace.data( "addEvent" );
        	
        	// The coefficient is only ever +1 or -1 from the two public callers.
        	trace.data( ( coefficient == 1 ? "This is a REQUEST" : "This is a RELEASE" ) );      	
        	trace.data( "lparHash: " + lparHash + ", lparCap: " + lparCapacity );
        	trace.data( "poolHash: " + poolHash + ", poolCap: " + poolCapacity );
        	trace.data( "nodeHash: " + nodeHash + ", nodeCap: " + nodeCapacity );
        	
        }

        // Calculates the first information (the delta that shall be
        // added at the node level) taking into account only that
        // one at the LPAR level, if in IPLA; if not, the actual
        // delta - adjusted with the coefficient - is obtained
        // and will be applied at the node level
        if (lparHash !=null) {

        trace.debug( "Calculating delta use at the LPAR level ..." );

        // The LPAR level caps on its own capacity and is not rounded.
        deltaFromLparTotal = updateMap(
                lparMap,
                lparHash,
                coefficient * lparCapacity,
                lparCapacity,
                false
            );

        if (poolHash != null) {

            // Updates the pool map taking into account the gathered information
            // from the LPAR attribute; the value to cap on is the pool capacity
            trace.debug( "Calculating delta use at the POOL level ..." );

            deltaFromPoolTotal = updateMap(
                    poolMap,
                    poolHash,
                    deltaFromLparTotal,
                    poolCapacity,
                    false
                );
            
        } else {

            // No pool: the delta at the LPAR level is propagated
            deltaFromPoolTotal = deltaFromLparTotal;

        }

        } else {

            // In this case the total change in that specific
            // server must be considered
            deltaFromPoolTotal = coefficient * nodeCapacity;
        }

        // Updates the node map; the value to cap on is always
        // the node capacity
        trace.debug( "Calculating delta use at the NODE level ..." );

        // A null nodeHash is still used as a map key; HashMap accepts it, so all such events share
        // a single entry.
        deltaFromNodeTotal = updateMap(
                nodeMap,
                nodeHash,
                deltaFromPoolTotal,
                nodeCapacity,
                true
            );

        if(trace.isTraceable( 8 )) {	
        	trace.data(	"Final delta returned is " + deltaFromNodeTotal );
        	trace.data(	"addEvent" );
        }

        return deltaFromNodeTotal;

    }
    
    /**
     * This method is called from {@link #addEvent} to propagate the 
     * changes through a single map. If the key already exists, its 
     * value is modified by the given delta, subject to the capped value;
     * otherwise, the delta (still subject to the capped value) is inserted.
     * @param map the map to process; it may be empty
     * @param key the key to add
     * @param delta the delta value to add
     * @param capAboveAndRoundToHundred the value (after the modification of the delta value)
     *                above which the value must be capped; the value below it is also rounded
     *                to the upper multiple of 100, if <code>roundToHundred</code> is <code>true</code>
     * @param roundToHundred if <code>true</code>, the value will also be rounded to be multiple
     *        of 100 (that is, it is rounded to the upper value)
     * @return the change of the capped value, to propagate to the upper level
     */
    private int updateMap(
            Map map,
            Long key,
            int delta,
            int capAboveAndRoundToHundred,
            boolean roundToHundred
        ) {
        
        // Obtains the old key from the map; if it does not exist, it creates it
        Quantity quantity = (Quantity) map.get(key);
        if (quantity == null) {
            quantity = new Quantity();
            map.put(key, quantity);
        }
        
        // Despite the names, oldCappedTotal holds the raw total and oldTracedTotal holds the
        // previous capped value.
        int oldCappedTotal = quantity.getTotal();
        int oldTracedTotal = quantity.getCapped();

        if ( trace.isTraceable( 8 ) ) {
        	trace.data( "Old quantity: " + quantity );
        }

        // Adjusts the value inside the current entry, subject to the capping value
        quantity.setTotal( oldCappedTotal + delta );
        // Capping applies to the cumulative total, not to the delta. Example: cap 150 with a total
        // going from 120 to 180 gives capped 150, so the delta is +30.
        quantity.setCapped( capValue(quantity.getTotal(), capAboveAndRoundToHundred, roundToHundred) );
        
        if ( trace.isTraceable( 8 ) ) {
        	
        	trace.data( "New quantity: " + quantity );
        }

        // If the value is finally 0, removes the key
        if (quantity.getTotal() == 0) {
            // An entry is removed only when its raw total is exactly zero; a negative total stays
            // in the map.
            map.remove(key);
        }
        
        // Note that the returned delta will be of course negative
        // if the capped quantity was diminished in its amount
        int deltaToBeAddedAtUpperLevel = quantity.getCapped() - oldTracedTotal;
        if ( trace.isTraceable( 8 ) ) {
        	trace.data( "Delta of this level is " + deltaToBeAddedAtUpperLevel );
        }

        return deltaToBeAddedAtUpperLevel;
        
    }
    
    
    private int capValue(int value, int maxValue, boolean roundToHundred) {
        // The cap is checked before rounding, so a rounded value can exceed the cap. Example:
        // value 130, cap 150, rounded gives 200.
        if (value > maxValue) {

        	return maxValue;

        } else {

            return ( roundToHundred ? roundValue(value) : value );
            
        }
    }
    
    /**
     * Rounds the value to the nearest upper value that is a multiple of 100.
     * If that value is exactly a multiple, the value is returned.
     * @param value the value to round
     * @return the rounded value
     */
    private int roundValue(int value) {
        
        // For a negative value the remainder is negative and the result moves toward zero.
        // Example: -30 gives -30 + 130 = 100.
        int rest = value % 100;
        
        if (rest != 0) {

        	return (value + (100 - rest));
        	
        } else {

        	return value;
        	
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
	static Class iplaDataClass;
    
}
