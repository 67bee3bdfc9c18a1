package com.ibm.it.rome.slm.scp.util.old;

import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 *  A concrete container of Strings.
 *
 *
 */
public class ScpContainer extends Vector {

    /**
     *  Creates an empty container with the given initial size
     *  and growth factor.
     */
    public ScpContainer (int initialCapacity, int capacityIncrement) {
    	super (initialCapacity, capacityIncrement);
    } // ScpContainer


    /**
     *  Creates an empty container with the given initial size
     */
    public ScpContainer (int initialCapacity) {
    	super (initialCapacity);
    } // ScpContainer


    /**
     *  Creates an empty container.
     */
    public ScpContainer () {
    	super ();
    } // ScpContainer


    /**
     *  Creates a container containing the elements in the specified collection.
     */
    public ScpContainer (Collection c) {
    	super (c);
    } // ScpContainer



    // stores the value as its string form
    public final boolean add (int data) {
    	return super.add (String.valueOf(data));
    } // add


    // stores the value as its string form
    public final boolean add (long data) {
    	return super.add (String.valueOf(data));
    } // add

    // stores the value as its string form
    public final boolean add (boolean data) {
    	return super.add (String.valueOf(data));
    } // add


    // get method wrapper that returns a string.
	private String getData (int idx) {
		// Elements that are not strings are returned through toString; null entries stay null.
		return (get (idx) == null ? null : get(idx).toString());
	} // getData


    /**
     *  Creates a ScpIterator on this container.
     */
    public final ScpIterator scpIterator () {
		return new ScpIterator () {
		    int  count = 0;

		    // no need for sync
			public boolean hasNext () {
			    // Reads the live size, so elements added during iteration are also returned.
			    return (count < ScpContainer.this.size());
			} // hasNext


		    // no need for sync
			public int size () {
			    return ScpContainer.this.size();
			} // size


		    // no need for sync
		    public String firstDataElement () {
		    	// Throws NoSuchElementException on an empty container. A non-string element causes
		    	// a ClassCastException.
		    	return (String)ScpContainer.this.firstElement ();
		    } // firstDataElement


			// method next() is  synchronized
			public String next ()  {
				// Locks on the container, the same monitor Vector's methods use, so the check and
				// read are atomic against other Vector operations.
				synchronized (ScpContainer.this) {
				    if (count < ScpContainer.this.size()) {
						return (ScpContainer.this.getData(count++));
				    } else {
						throw (new NoSuchElementException ("ScpContainer ScpIterator"));
				    }
				}
			} // next


		    public Long nextLong () {
		    	String data = next();
		    	// Throws NumberFormatException if the element is not a decimal long.
		    	return (data == null ? null : new Long(data));
		    } // nextLong


			@Override
			public synchronized String toString () {
				return ScpContainer.this.toString();
			} // toString

		}; // ScpIterator
    } // scpIterator



}
