package com.ibm.it.rome.slm.scp.util;

import java.util.NoSuchElementException;

/**
 * Return the SCP Container intented as an iterator
 */
public interface ScpIterator {
	/**
	 * The abstract method returns true if there are other element in the external container structure
	 * @return boolean true if the iterator has another element
	 */
	public boolean hasNext();
	/**
	 * The abstract method returns a String form the next element in the external container strucure
	 * @return String matching the content of the cursor pointed to the underline container 
	 */
	public String next() throws NoSuchElementException;
	/**
	 * The abstract method returns a Long form the next element in the external container strucure
	 * @return Long matching the content of the cursor pointed to the underline container
	 */
	public Long nextLong() throws NoSuchElementException;
	/**
	 * The abstract method returns the size of the external container structure
	 * @return int matching the size of the underline container 
	 */
	
	public int size();
	
	/**
	 * The abstract method returns a String form the first element in the external container strucure
	 * @return String matching the first element of the underline container
	 */
	public String firstDataElement() throws NoSuchElementException;
	
}
