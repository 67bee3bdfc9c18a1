/*
 * Maps alias names to OperationContext objects in a TreeMap, so aliasNames and operationContexts
 * both follow the aliases' natural String order. put keeps the first context given for an alias;
 * lookups go by alias or, by a linear scan, by context.
 */
package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class OperationContextsAliasList implements Serializable {

	public static final String OPERATION_CONTEXTS_ALIAS_LIST = "operationContextsAliasList";
	public static final String OPERATION_CONTEXT_ALIAS = "operationContextAlias";
	
    private SortedMap table = null;


    public OperationContextsAliasList(){
		this.table = new TreeMap();
    }


//  ## operation: aliasNames()
    public Iterator aliasNames(){
    	return this.table.keySet().iterator();
    }

//  ## operation: findOperationContextAliasName(OperationContext)
    public String findOperationContextAliasName(OperationContext oc){
		// The containsValue check lets an absent context return null at once. Otherwise the keys
		// are scanned in sorted order and the first alias whose context equals oc wins, so a
		// context stored under both "a" and "b" yields "a".
		if (this.table.containsValue(oc)) {
			for (Iterator it = this.table.keySet().iterator(); it.hasNext();) {
				String aliasName = (String) it.next();
				OperationContext tmp = (OperationContext) table.get(aliasName);
				if (oc.equals(tmp)) return aliasName;
			}
		}
    	return null;
    }


//  ## operation: getOperationContext(String)
    public OperationContext getOperationContext(String aliasName){
		// A TreeMap with natural ordering throws NullPointerException on a null key, so a null
		// alias is answered here with null instead.
		if (null == aliasName) return null;
		return (OperationContext) this.table.get(aliasName);
    }


    /**
     * Returns an iterator over the operation contexts, in the sorted order of their aliases.
     */
    public java.util.Iterator operationContexts() {
    	return this.table.values().iterator();
    }


//  ## operation: put(String, OperationContext)
    public boolean put(String aliasName, OperationContext oc){
		boolean result = true;
		if (this.table.containsKey(aliasName)) {
			result = false;
		} else {
			this.table.put(aliasName, oc);
		}
		return result; 
    }


//  ## operation: isEmpty()
    public boolean isEmpty(){
    	return this.table.isEmpty();
    }


//  ## operation: size()
    public int size(){
    	return this.table.size();
    }
}
