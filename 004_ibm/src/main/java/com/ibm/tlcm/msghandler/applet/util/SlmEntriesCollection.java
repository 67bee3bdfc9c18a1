package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.ArrayList;

/**
 * This class represents a collection of SlmEntry
 * objects.  A SlmEntry object represent a single row
 * in the *.slm file. 
 */
public class SlmEntriesCollection implements Cloneable {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	
	private ArrayList<SlmEntry> mapping = new ArrayList<SlmEntry>();
	
	/**
	 * This method stores a SlmEntry object in its list.
	 * @param elem a SlmEntry object that will be stored in the
	 * 					internal list.
	 */
	public final void addElement(SlmEntry elem) {		 
		mapping.add(elem);
	}
	
	/**
	 * This method returns the first element in the list.
	 * @return the first SlmEntry object in the list.
	 */
	public final SlmEntry firstElement() {
		// Throws IndexOutOfBoundsException on an empty collection; check size first.
		return mapping.get(0);
	}
	
	/**
	 * This method returns the total number of elements in the
	 * list.
	 * @return the total number of SlmEntry elements in the list
	 * 			or returns 0 if the list is empty.
	 */
	public final int size() {
		return mapping.size();
	}

	/**
	 * This method removes the specified element from the list.
	 * 
	 * @param num the element number that will be removed.
	 * @return the SlmEntry element that was removed.
	 */
	public final SlmEntry remove(int num) {
		// Removal shifts later entries left, so indexes held by callers move down by one.
		return mapping.remove(num);
	}

	
	/**
	 * This method returns the list element
	 * in the position denoted by num.  If the input
	 * parameter is out of bounds, IndexOutOfBounds
	 * is thrown.
	 * @param num the index position of the element
	 * @return the SlmEntry object denoted by num
	 */
	public final SlmEntry elementAt(final int num) {
		return mapping.get(num);
	}
	
	
	/**
	 * Creates and returns a copy of this object. 
	 * 
	 * @return  a clone of this instance.
	 * @exception  OutOfMemoryError
	 *             if there is not enough memory.
	 * @see        java.lang.Cloneable
	 */
	public Object clone() {
		try {
			SlmEntriesCollection entryCol = (SlmEntriesCollection) super.clone();
			// A fresh list is required here; super.clone alone would let the copy and the original
			// change each other's list.
			entryCol.mapping = (ArrayList<SlmEntry>)mapping.clone();
			return entryCol;
		} catch (CloneNotSupportedException cnse) {
			throw new InternalError(cnse.toString());
		}
	}	
	
}
