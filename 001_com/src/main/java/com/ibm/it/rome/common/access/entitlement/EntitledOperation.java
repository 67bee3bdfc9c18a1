package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * This file is a relevant class of the Entitlement library of Rome Common Access Layer.
 * It represents an entitled operation (i.e. an operation with all its declared operation contexts.)
 */
public class EntitledOperation implements VisitableEntitlement, Serializable
{
	/** The principal operation. */
	private Operation operation=null;
	/** The operation contexts. */
	private OperationContextList operationContextList=null;
	
	/** The ENTITLED_OPERATION label. */
	public static final String ENTITLED_OPERATION="entitledOperation";
	
	/**
	 * Deafult constuctor. 
	 */
	public EntitledOperation()
	{
		
	}
	
	/**
	 * A partial constructor.
	 * @param op the operation
	 * @param contexts the related operation contexts 
	 */
	public EntitledOperation(Operation op, OperationContextList contexts)
	{
		this.operation=op;
		this.operationContextList=contexts;
	}

	public void accept(EntitlementVisitor visitor)
	{
		visitor.visitEntitledOperation(this);
	}
	
	/**
	 * Equal when the operations share a name and the context lists hold the same contexts in any
	 * order. The argument's operation and both context lists must be non-null.
	 */
	public boolean equals(EntitledOperation entOp)
	{
		return entOp.getOperation().equals(operation) && entOp.getOperationContextList().equals(operationContextList);
	}
	/**
	 * Non-EntitledOperation arguments give false. Vector.contains in EntitledOperationList reaches
	 * the typed comparison through this method.
	 */
	public boolean equals(Object entOp)
	{
		if (entOp instanceof EntitledOperation)
			return equals((EntitledOperation)entOp);
		else
			return false;
	}
	/**
	 * Delegates to the operation, so this throws a NullPointerException until an operation is set,
	 * for example after the default constructor.
	 */
	public String getDescription() 
	{
		return operation.getDescription();
	}
	public String getName() 
	{
		return operation.getName();
	}
	/**
	 * 
	 * @return the associated operation
	 */
	public final Operation getOperation() 
	{
		return operation;
	}
	/**
	 * 
	 * @return the operation contexts
	 */
	public final OperationContextList getOperationContextList() 
	{
		return operationContextList;
	}	
	
	/**
	 * 	
	 * @return the enumeration of the related operation contexts
	 */
	public Enumeration operationContexts()
	{
		return operationContextList.operationContexts();
	}
	
	/**
	 * 
	 * @param operation set the related operation
	 */
	public void setOperation(Operation operation)
	{
		this.operation=operation;
	}
	
	/**
	 * 
	 * @param contextList set the associated context list
	 */
	public void setOperationContextList(OperationContextList contextList)
	{
		this.operationContextList=contextList;		
	}
	
    /**
     * Uses getName and getDescription, so it also needs an operation to be set.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("Entitled Operation [");
        buffer.append(getName());        
        buffer.append("] Description[");        
        buffer.append(getDescription());        
        buffer.append("]");
        return buffer.toString();
    }	
}
