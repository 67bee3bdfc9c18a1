package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This file is a relevant class of the Entitlement library of Rome Common Access Layer.
 * It represent the object devoted to gather the OperationContextsAlias.
 */

public class OperationContextsAliasList implements Serializable
{
	/** The opersation context container. */
	private SortedMap table=null;
    /** The OPERATION_CONTEXTS_ALIAS_LIST label. */
    public static final String OPERATION_CONTEXTS_ALIAS_LIST = "operationContextsAliasList";
    /** The OPERATION_CONTEXT_ALIAS label. */
    public static final String OPERATION_CONTEXT_ALIAS = "operationContextAlias";
    
    /**
     * Dafault constructor. 
     */
    public OperationContextsAliasList()
    {
        // A TreeMap keeps alias names in ascending order, so aliasNames and lookups follow that
        // order. A null key makes TreeMap throw a NullPointerException.
        table = new TreeMap();
    }
    
    /**
     * 
     * @return the iterator of the operation context alias name.
     */
    public Iterator aliasNames()
    {
        return table.keySet().iterator();
    }
    
    /**
     * Method to search an alias name starting from an operation context.
     * @param oc the operation context whom to search reverse its alias name.
     * @return null if the operation context is not in the list.
     * 		  the alias name if the operation context is in the list.
     */
    public String findOperationContextAliasName(OperationContext oc)
    {
    	String ocAlias = null;
        // Both the containsValue check and the key walk below are linear scans. The first alias,
        // in ascending order, whose context equals oc is returned. oc must be non-null.
        if(table.containsValue(oc))
        {
            Iterator tableKeys = table.keySet().iterator();
            do
            {
                if(!tableKeys.hasNext())
                    break;
                ocAlias = (String)tableKeys.next();
                if(oc.equals((OperationContext)table.get(ocAlias)))
                    return ocAlias;
            } while(true);
        }
        return null;

    }
    
	/**
	 *
	 * @param aliasName the name of the operation context
	 * @return the operation context if found, null if not
	 */
    public OperationContext getOperationContext(String aliasName)
    {
        // A null alias is answered here, because TreeMap.get(null) would throw a
        // NullPointerException.
        if(aliasName == null)
            return null;
        else
            return (OperationContext)table.get(aliasName);
    }
    
    /**
     * 
     * @return true, if the list is empty
     * 		   false, if not
     */        
    public boolean isEmpty()
    {
        return table.isEmpty();
    }    
 
    /**
     * Returns the operation contexts, in the sorted order of their aliases.
     */
    public Iterator operationContexts()
    {
        return table.values().iterator();
    }
    
    /**
     * Put in the memory the object
     * @param aliasName the name of the context
     * @param context the object context
     * @return true if the object has been added to the list
     * 		   false if not
     */
    public boolean put(String aliasName, OperationContext context)
    {
        // The first binding wins. A duplicate alias leaves the stored context unchanged and
        // returns false.
        if(!table.containsKey(aliasName))
        {
            table.put(aliasName, context);
            return true;
        } else
        {
            return false;
        }
    }
    
	/**
	 * 
	 * @return the size of this object
	 */
    public int size()
    {
        return table.size();
    }
}
