package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * This file is a relevant class of the Entitlement library of Rome Common Access Layer.
 * It presents the list of operation contexts.
 */

public class OperationContextList implements VisitableEntitlement, Serializable
{
    /** Operation Context List container. */
    private List operationContexts;
    /** The OPERATION_CONTEXT_LIST label. */
    public static final String OPERATION_CONTEXT_LIST = "operationContextList";

    /**
     * Default constructor.
     */
    public OperationContextList()
    {
        operationContexts = null;
        operationContexts = new Vector();
    }
    
	public void accept(EntitlementVisitor visitor)
	{
	    visitor.visitOperationContextList(this);
	}

	/**
	 * Adds a new operation context at the end of the list.
	 * @param operationContext the operation context to add in the list.
	 * @return true if the operation context is added to the list.
	 * 			false if the operation has not be added.
	 */
    public boolean addOperationContext(OperationContext operationContext)
    {
        // Recreates the list if the field holds null.
        if(operationContexts == null)
            operationContexts = new Vector();
        return operationContexts.add(operationContext);
    }
    
    /**
     * 
     * @param operationContext the operation context to search for
     * @return true, if it contains it.
     */
    public boolean contains(OperationContext operationContext)
    {
        // Matches by type and value through OperationContext.equals, not by identity.
        return operationContexts.contains(operationContext);
    }
    
    /**
     * 
     * @param operationContextList the operation context list to search for.
     * @return true if the current list contains all the element of operationContextList
     */
    public boolean equals(OperationContextList operationContextList)
    {
        // Only this typed overload compares contents. It is chosen when the static argument type
        // is OperationContextList, as in EntitledOperation.equals. Equal when the sizes match and
        // every context here is in the other list, in any order.
        if(size() == operationContextList.size())
        {
            for(int i = 0; i < size(); i++)
                if(!operationContextList.contains((OperationContext)operationContexts.get(i)))
                    return false;

            return true;
        } else
        {
            return false;
        }
    }

    /**
     * @param index the operation context index in the list.
     * @return the operation context in the position index.
     */
    public OperationContext getOperationContext(int index)
    {
        // An index outside 0 to size()-1 throws an ArrayIndexOutOfBoundsException.
        return (OperationContext)operationContexts.get(index);
    }

	/**
	 * 
	 * @return true if the list is empty
	 * 		   false if not
	 */
	public boolean isEmpty()
    {
        return operationContexts.isEmpty();
    }
    
	/**
	 * 
	 * @return the enumeration of operation context in the list.
	 */
    public Enumeration operationContexts()
    {
        // The enumeration iterates the live list. Adding contexts while it is in use throws a
        // ConcurrentModificationException.
        return Collections.enumeration(operationContexts);
    }
    
    /**
     * 
     * @return the size of the list
     */
    public int size()
    {
        return operationContexts.size();
    }       
}
