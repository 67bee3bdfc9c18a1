package com.ibm.it.rome.common.trace;

/** * 
 * You can use a marker to close an opened block. Use a marker
 * as following.
 * <pre><code>
 *      SomeClass someClassInstance = new SomeClass(...);
 *      Marker m = someClassInstance.start();
 *      .....
 * 
 * 		someClassInstance.stop(m);
 * </code><pre>
 * Or you could mark the last section in this way
 * <pre><code>
 *      SomeClass someClassInstance = new SomeClass(...); 
 *      Marker m = someClassInstance.start();
 *      .....
 * 
 * 		m.close();
 * </code><pre>
 * The last way and the first one are logically equivalent, but it's 
 * logically better to mark the instance that generate the block.
 * */
class Marker
{
	/**
	 * Only a flag; closing twice has no further effect.
	 */
	private boolean closed = false;
    
    /** Default constructor */
    public Marker() {
    }
    
    /** Closes the marker */
    public void close(){
        // Closing is one-way: no method reopens a marker.
        closed = true;
    }
    
    /**
     * Inquiry on the status of the marker
     */
    public boolean isClosed(){
        return closed;
    } 

}
