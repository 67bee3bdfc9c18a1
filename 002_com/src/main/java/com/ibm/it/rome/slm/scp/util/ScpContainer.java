/*
 * A Vector that stores ints, longs and booleans as their String.valueOf text and hands out a
 * cursor that reads elements back as Strings or Longs.
 */
package com.ibm.it.rome.slm.scp.util;

import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Substitute of Vector object for interprocess enviroment
 */
public class ScpContainer extends Vector {

	
	public ScpContainer(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}
	public ScpContainer(int initialCapacity) {
		super(initialCapacity);
	}
	public ScpContainer() {
		super();
	}
	public ScpContainer(Collection c) {
		super(c);
	}
	/**
	 * Stores the decimal text, e.g. add(42) stores "42", which nextLong can later parse back.
	 */
	public final boolean add(int i) {
		return super.add(String.valueOf(i));
	}
	
	public final boolean add(long i) {
		return super.add(String.valueOf(i));
	}
	
	public final boolean add(boolean b) {
			return super.add(String.valueOf(b));
		}
	
	/**
	 * Keeps null elements as null instead of failing on toString.
	 */
	private String getData(int i) {
		return this.get(i) == null ? null : this.get(i).toString();
	}

	public final ScpIterator scpIterator() {
		return new ScpIterator() {
			int i = 0;
			public boolean hasNext() {
				return i < ScpContainer.this.size();
			}
			
			public int size() {
				return ScpContainer.this.size();
			}
			
			public String firstDataElement() {
				// firstElement throws NoSuchElementException on an empty container, and the cast
				// assumes a String element.
				return  (String)ScpContainer.this.firstElement();
			}
				
			public String next() {
				// The size check and the read happen under the container's monitor, so the cursor
				// cannot read past an element removed by another synchronized Vector call between
				// the two.
				synchronized(ScpContainer.this) {
					if ( i < ScpContainer.this.size() )
						return ScpContainer.this.getData(i++);
				}
				throw new NoSuchElementException("ScpContainer ScpIterator");
			}
			// Parses the next element as a decimal long, e.g. "5" gives 5. Null passes through,
			// and non-numeric text throws NumberFormatException.
			public Long nextLong() {
				String s = next();
				if (s == null)
					return null;
				else
					return new Long(s);
			}
			public synchronized String toString(){
				return ScpContainer.this.toString();
			}
		
		};
	}
}
