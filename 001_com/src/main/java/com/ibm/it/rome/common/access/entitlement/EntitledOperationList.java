package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This file is a relevant class of the Entitlement library of Rome Common Access Layer.
 * It represents the list of entitled operations
 *
 */
public class EntitledOperationList implements VisitableEntitlement, Serializable
{
    /** The ENTITLED_OPERATION_LIST label. */
    public static final String ENTITLED_OPERATION_LIST = "entitledOperationList";
    /** The list of entitled operations. */
    protected Vector entitledOperationList;

    /**
     * Default constructor.
     */
    public EntitledOperationList()
    {
        entitledOperationList = null;
        entitledOperationList = new Vector();
    }

    public void accept(EntitlementVisitor visitor)
    {
        visitor.visitEntitledOperationList(this);
    }

    /**
     * 
     * @param entitledOperation add a new entitled operation in the list
     * @return true if the object has been added to the list
     *          false if not
     */
    public boolean addEntitledOperation(EntitledOperation entitledOperation)
    {
        // Recreates the vector if the protected field holds null.
        if(entitledOperationList == null)
            entitledOperationList = new Vector();
        return entitledOperationList.add(entitledOperation);
    }

	/**
	 * 
	 * @param operation the operation to search for
	 * @return true, if the searched operation has been found
	 * 			false, if not
	 */
    public boolean contains(EntitledOperation operation)
    {
        // Matches through EntitledOperation.equals, so a different instance with the same
        // operation name and the same contexts counts as contained.
        return entitledOperationList.contains(operation);
    }
    
    /**
     * 
     * @param operationName the operationName to search for
     * @return true, if the searched operation name has been found
     * 			false, if not
     */
    public boolean contains(String operationName)
    {
        // Matching is exact and case-sensitive, and stops at the first hit. A null operationName,
        // or an element without a name, throws a NullPointerException from compareTo.
        String eoName;
        for(int i = 0; i < entitledOperationList.size(); i++)
        {
            eoName = ((EntitledOperation)entitledOperationList.get(i)).getName();
            if(eoName.compareTo(operationName) == 0)
                return true;
        }

        return false;
    }
    
    /**
     * 
     * @return Return the enumeration of entitled operations names
     */
    public Enumeration entitledOperationNames()
    {
        // Names come out in list order, and duplicates are kept.
        EntitledOperation eo;
        Vector entitledOperationNames;
        entitledOperationNames = new Vector(entitledOperationList.size());
        for(int i = 0; i < entitledOperationList.size(); i++)
        {
            eo = (EntitledOperation)entitledOperationList.get(i);
            entitledOperationNames.addElement(eo.getName());
        }

        return entitledOperationNames.elements();
    }
    
    /**
     * 
     * @return the enumeration of entitled operations
     */
    public Enumeration entitledOperations()
    {
        return entitledOperationList.elements();
    }
    
    /**
     * Equal when the sizes match and every element of the other list is found here. Order does not
     * matter, so [a, b] equals [b, a].
     */
    public boolean equals(EntitledOperationList entitledOpList)
    {
        if(size() == entitledOpList.size() && entitledOperationList.containsAll(entitledOpList.entitledOperationList))
            return true;
        else
            return false;
    }
    
	public boolean equals(Object entitledOpList)
	{
		if (entitledOpList instanceof EntitledOperationList)
			return equals((EntitledOperationList)entitledOpList);
		else
			return false;
	}
	
	/**
	 * 
	 * @param index the index in the list
	 * @return the entitled operation object in the position indexed by index
	 * @throws IndexOutOfBoundsException
	 */
    public EntitledOperation getEntitledOperation(int index)
        throws IndexOutOfBoundsException
    {
        return (EntitledOperation)entitledOperationList.get(index);
    }

	/**
	 * 
	 * @param operationName the entitled operation's name to search for
	 * @return the entitled operation object with operation name operationName
	 * 		   null if the object has not been found
	 */
    public EntitledOperation getEntitledOperation(String operationName)
    {
        // Returns the first element whose name matches exactly, or null if none does. A null
        // operationName throws a NullPointerException.
        String eoName;
        EntitledOperation eo;
        for(int i = 0; i < entitledOperationList.size(); i++)
        {
            eo = (EntitledOperation)entitledOperationList.get(i);
            eoName = eo.getName();
            if(eoName.compareTo(operationName) == 0)
                return eo;
        }

        return null;
    }

    /**
     * 
     * @return true if the list is empty
     * 		   false if not
     */
    public boolean isEmpty()
    {
        return entitledOperationList.isEmpty();
    }

    /**
     * 
     * @return the size of the list
     */
    public int size()
    {
        return entitledOperationList.size();
    }    
    
}
