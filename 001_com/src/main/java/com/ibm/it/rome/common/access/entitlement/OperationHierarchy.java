package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * This file is a relevant class of the Entitlement library of Rome Common Access Layer.
 * It implements an operation hierarchy tree.
 */

public class OperationHierarchy  implements VisitableEntitlement, Serializable
{
	/** The list of operations. */
    private Hashtable operationMap;
	/** The root operation. */
    private Operation root;
    /** The current operation. */
    private Operation currentOperation;
    /** The OPERATION_HIERARCHY label. */    
    public static final String OPERATION_HIERARCHY = "operationHierarchy";
    
    /**
     * Default constructor.
     */
    protected OperationHierarchy()
    {
        // The name map is built lazily by the first lookup and then cached.
        operationMap = null;
        root = null;
        currentOperation = null;
    }

    public void accept(EntitlementVisitor visitor)
    {
        visitor.visitOperationHierarchy(this);
    }
    
    /**
     * 
     * @param operation the operation to search for in the hierarchy.
     * @return true if an operation with the same name is in the hierarchy.
     */
    public boolean contains(Operation operation)
    {
        // Matches by name only, so any operation with the same name counts, even a different
        // instance.
        if(operationMap == null)
            fillMap(root);
        return operationMap.containsKey(operation.getName());
    }    

    /**
     * If the object is not exists, for every operation in the enumeration
     * of every operation list, it fills the Map variable.
     * To fill the Map variable it calls recursively the child operation.
     * @param operation the operation.
     */
    private void fillMap(Operation operation)
    {
        // Walks the tree depth-first, keyed by name, so a later operation with a duplicate name
        // replaces an earlier one. A null child list, as isLeaf accepts, adds no children.
        if(operationMap == null)
            operationMap = new Hashtable();
        // A null root leaves an empty map, so lookups find nothing instead of failing.
        if(operation == null)
            return;
        else
        {
            operationMap.put(operation.getName(), operation);            
            if(operation.getOperationList() == null)
                return;
            Enumeration e = operation.getOperationList().operations();
            while(e.hasMoreElements()) 
            {
                fillMap((Operation)e.nextElement());
            }
        }
    }

    /**
     * Follows the parent links of the argument object itself, not of the stored operation with
     * that name. For C under B under A, the result is [C, B, A]. An unknown name gives an empty
     * list.
     */
    public List getAscendantPath(Operation operation)
    {
        if(operationMap == null)
            fillMap(root);
        List opList = new LinkedList();
        if(contains(operation))
        {
            Operation op = operation;
            opList.add(operation);
            while((op = op.getParent()) != null) 
                opList.add(op);
        }
        return opList;
    }
    
    
    public Operation getCurrentOperation()
    {
        return currentOperation;
    }

    /**
     * 
     * @param operation the operation whose name is looked up
     * @return the operation object in the hierarchy with the same name
     */
    public Operation getOperation(Operation operation)
    {
        return getOperation(operation.getName());
    }
    
	/**
	 * 
	 * @param operationName the name of the operation to look up
	 * @return the operation object with name operationName
	 */
    public Operation getOperation(String operationName)
    {
        if(operationMap == null)
            fillMap(root);
        // A null name makes Hashtable.get throw a NullPointerException.
        return (Operation)operationMap.get(operationName);
    }
    
    /**
     * 
     * @return an array of operation names 
     */
    public String[] getOperationNames()
    {
        if(operationMap == null)
            fillMap(root);
        // Hashtable key order is unspecified, so the names come out unsorted.
        Object objList[] = operationMap.keySet().toArray();
        String namesList[] = new String[objList.length];
        System.arraycopy(objList, 0, namesList, 0, objList.length);
        return namesList;
    }
    
	/**
	 * 
	 * @return the root
	 */
    public Operation getRoot()
    {
        return root;
    }
    
    /**
     * 
     * @return the enumeration of names in the map
     */
    public Enumeration operationNames()
    {
        if(operationMap == null)
            fillMap(root);
        return operationMap.keys();
    }

    /**
     * 
     * @return an enumeration of elements inside the map
     */
    public Enumeration operations()
    {
        if(operationMap == null)
            fillMap(root);
        return operationMap.elements();
    }
    
    /**
     * Sets the current operation; if no root is set yet, it also becomes the root.
     */
    public void setCurrentOperation(Operation operation)
    {
        // Only the first operation set becomes the root. Later calls change only the current
        // operation.
        if(root == null)
            root = operation;
        currentOperation = operation;
    }
    
    /**
     * The map is cached, so changes to the tree are seen only after this rebuild.
     */
    public void updateOperationHierarchy()
    {
        if(operationMap != null)
            operationMap.clear();
        fillMap(root);
    }

	/**
	 * 
	 * @param root the new root of the hierarchy
	 */
	public void updateOperationHierarchy(Operation root)
    {
        if(operationMap != null)
            operationMap.clear();
        // The root is replaced before rebuilding, so fillMap walks the new tree.
        this.root = root;
        fillMap(root);
    }    
    
}
