/*
 * Holds SlmEntry objects in insertion order in an ArrayList and casts each stored element back to
 * SlmEntry. An empty collection or an out-of-range index makes firstElement, elementAt and remove
 * throw IndexOutOfBoundsException.
 */
package com.ibm.it.rome.slm.applet.util;

import java.util.ArrayList;

/**
 * A SlmEntry holder class
 * */

public class SlmEntriesCollection implements Cloneable{
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	
	private ArrayList mapping = new ArrayList();     
    	
    public final void addElement(SlmEntry slmEntry){
    	mapping.add(slmEntry);
    }
    
    public final SlmEntry firstElement(){
    	return (SlmEntry)mapping.get(0);       	
    }
    
    public final int size(){
    	return mapping.size();
    }
    
    public final SlmEntry remove(int i){
    	return (SlmEntry)mapping.remove(i);       	
    }
    
    public final SlmEntry elementAt(int i){
    	return (SlmEntry)mapping.get(i);
    }
	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		try {
			SlmEntriesCollection other = (SlmEntriesCollection) super.clone();
			// The copied list gives the clone its own list, so adding or removing on one
			// collection leaves the other alone; the SlmEntry objects themselves stay shared, not
			// cloned.
			other.mapping = (ArrayList)mapping.clone();
			return other;
		} catch (CloneNotSupportedException e) {
			// Unreachable in practice, because the class implements Cloneable.
			throw new InternalError(e.toString());
		}
	}
	
}
