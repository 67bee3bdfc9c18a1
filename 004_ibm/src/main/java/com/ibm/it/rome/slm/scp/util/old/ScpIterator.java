package com.ibm.it.rome.slm.scp.util.old;

import java.util.NoSuchElementException;

/**
 *  Interface defining iterators on a scp container like objects.
 *  Provides some additional methods.
 *
 *
 */
public interface ScpIterator {

	public boolean hasNext ();

	/**
	 * Throws NoSuchElementException when no elements remain.
	 */
	public String next ()   throws NoSuchElementException;

	public Long nextLong () throws NoSuchElementException;

	public int size ();

	public String firstDataElement ()   throws NoSuchElementException;

}
