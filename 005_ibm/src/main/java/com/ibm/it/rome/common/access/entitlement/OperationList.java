/*
 * Keeps Operation objects in a Vector in insertion order. Membership goes through Vector.contains,
 * which calls Operation.equals and so matches by name. equals treats two lists as equal when their
 * sizes match and every element here is found in the other, ignoring order. sort reorders the
 * elements by name in place.
 */
package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class OperationList implements VisitableEntitlement, Serializable {
	public OperationList() {
		this.operations = new Vector();
	}


    public void accept(EntitlementVisitor visitor) {
		visitor.visitOperationList(this);
    }


    public boolean addOperation(Operation o) {
		return this.operations.add(o);
    }


//  ## operation: contains(Operation)
    public boolean contains(Operation other){
    	return this.operations.contains(other);
    }


//  ## operation: equals(OperationList)
    public final boolean equals(final OperationList other){
	    // Order is ignored and duplicates are not counted. [a,b] equals [b,a], and [a,a,b] equals
	    // [a,b,b], because both have three entries and each entry of the first has a namesake in
	    // the second.
	    if (this.size() == other.size()) {
		    for (int i=0; i<this.size(); i++) {
		    	if (!other.contains(this.getOperation(i))) return false;
		    }
		    return true;
	    }
	    return false;
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public final boolean equals(Object obj) {
		if (obj instanceof OperationList) return this.equals((OperationList) obj);
		return false;
	}


    public Operation getOperation(int i) {
		return (Operation) this.operations.elementAt(i);
    }


//  ## operation: isEmpty()
    public boolean isEmpty(){
    	return this.operations.isEmpty();
    }


//  ## operation: operations()
    public Enumeration operations(){
    	return this.operations.elements();
    }


//  ## operation: size()
    public int size(){
    	return this.operations.size();
    }
    
    
    public void sort() {
    	// Sorting works on an array copy and writes the result back with setElementAt, so the same
    	// Vector instance is kept. compare calls compareTo on the names, giving ascending String
    	// order, for example "edit" before "view".
    	Object[] operationsArray = operations.toArray();
    	Arrays.sort(operationsArray, new Comparator() {
			public boolean equals(Object obj) {
				return equals(obj);
			}

			public int compare(Object arg1, Object arg2) {
				// Presume arguments are Operations
				Operation op1 = (Operation) arg1;
				Operation op2 = (Operation) arg2;
				String opName1 = op1.getName();
				String opName2 = op2.getName();
				return opName1.compareTo(opName2);
			}
		});
    	
		// Copy sorted contents of array back to originals
		for (int i = 0; i < operationsArray.length; ++i) {
			operations.setElementAt(operationsArray[i], i);
		}
		
		
		
		// Release unused capacity
		operations.trimToSize();
	}


    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	return this.operations.toString();
    }
    
    
    protected Vector operations = null;
}
