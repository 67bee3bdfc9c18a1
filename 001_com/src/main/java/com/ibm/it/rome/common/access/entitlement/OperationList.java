package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This file is a relevant class of the Entitlement library of Rome Common Access Layer.
 * It represents a list of operations.
 */

public class OperationList implements VisitableEntitlement, Serializable
{
	/** The list of operations. */
	protected Vector operations;
    
    /**
     * Default constructor.
     */
    public OperationList()
    {
        operations = null;
        operations = new Vector();
    }

    public void accept(EntitlementVisitor visitor)
    {
        visitor.visitOperationList(this);
    }

    /**
     * This method adds to the list the operation.
     * @param operation the operation to add.
     * @return true if it is added to the list, false if not
     */
    public boolean addOperation(Operation operation)
    {
        return operations.add(operation);
    }
   
	/**
	 * 
	 * @param operation the operation to search.
	 * @return true if the operations belongs to the operation list.
	 */
    public boolean contains(Operation operation)
    {
        // Uses Operation.equals, so operations with the same name count as contained.
        return operations.contains(operation);
    }
    
	/**
	 * 
	 * @param operationList the operation list to search.
	 * @return true if the current list contains the operation list passed as input.
	 */
    public boolean equals(OperationList operationList)
    {
        // Equal when the sizes match and each name here is found in the other list. Order does not
        // matter.
        if(size() == operationList.size())
        {
            for(int i = 0; i < size(); i++)
                if(!operationList.contains(getOperation(i)))
                    return false;

            return true;
        } else
        {
            return false;
        }
    }

    public boolean equals(Object obj)
    {
        if(obj instanceof OperationList)
            return equals((OperationList)obj);
        else
            return false;
    }
	
	/**
	 * 
	 * @param index the position in the operation list
	 * @return the operation at the position identified by index
	 */
    public Operation getOperation(int index)
    {
        // An index outside 0 to size()-1 throws an ArrayIndexOutOfBoundsException.
        return (Operation)operations.elementAt(index);
    }
    
	/**
	 * 
	 * @return true, if the operation list is empty.
	 */
    public boolean isEmpty()
    {
        return operations.isEmpty();
    }
    
    /**
     * 
     * @return the enumeration of operations in the list.
     */
    public Enumeration operations()
    {
        return operations.elements();
    }
    
    /**
     * 
     * @return the size of the list
     */
    public int size()
    {
        return operations.size();
    }
     
    /**
     * Sorts the list in ascending order of operation name.
     */
    public void sort()
    {       
        // export list to array
        Object elements[] = operations.toArray();

        // sort by name
        Arrays.sort(elements, new Comparator() {
            // Compares names case-sensitively. A null name throws a NullPointerException.
            // Arrays.sort on objects is stable, so equal names keep their relative order. For
            // example, b, a, c becomes a, b, c.
            public int compare(Object x, Object y)
            {
                return ((Operation)x).getName().compareTo(((Operation)y).getName());
            }

            public boolean equals(Object obj)
            {                 
                return super.equals(obj);
            }
        });

        // copy the sorted array back into the list
        for(int i = 0; i < elements.length; i++)
            operations.setElementAt(elements[i], i);

        // Shrinks only the capacity. The contents and their order are unchanged.
        operations.trimToSize();
    }
    
    public String toString()
    {
        // Vector.toString prints each Operation through Operation.toString.
        return operations.toString();
    }   
    
}
