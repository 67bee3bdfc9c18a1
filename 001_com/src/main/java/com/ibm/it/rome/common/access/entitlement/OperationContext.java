package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;

/**
 * This file is a relevant class of the Entitlement library of Rome Common Access Layer.
 * It represents an operation context object with its related type and value.
 */

public class OperationContext implements VisitableEntitlement, Serializable
{
	/** The type of the operation context. */
	private String type=null;
	/** The value of the operation context. */
	private String value=null;

	/** The OPERATION_CONTEXT embrace label. */
    public static final String OPERATION_CONTEXT = "operationContext";
	/** The TYPE attribute label. */
    public static final String TYPE = "operationContextType";
    /** The VALUE atribute. */
    public static final String VALUE = "operationContextValue";
    
    /**
     * Default constructor.
     *
     */
    public OperationContext()
    {
        
    }
    
    /**
     * Partial constructor.
     * @param type the type of the operation context.
     * @param value the value of the operation context.
     */
    public OperationContext(String type, String value)
    {
        this.type = type;
        this.value = value;
    }

    public void accept(EntitlementVisitor visitor)
    {
        visitor.visitOperationContext(this);
    }
    
	/**
	 * Equal when type and value match exactly. Both objects must have a non-null type and value,
	 * or compareTo throws a NullPointerException.
	 */
	public boolean equals(OperationContext opCtx)
	{
		return opCtx.getType().compareTo(this.getType())==0 && opCtx.getValue().compareTo(this.getValue())==0;
	}
	
	public boolean equals(Object opCtx)
	{
		if (opCtx instanceof OperationContext)
			return equals((OperationContext)opCtx);
		else
			return false;
	}       
	
	/**
	 * 
	 * @return the type of the operation context
	 */
	public final String getType() 
	{
		return type;
	}

	/**
	 * 
	 * @return the value of the operation context
	 */
	public final String getValue()
	{
		return value;
	}
	
	/**
	 * Consistent with equals, because equal type and value give the same sum. For example, type
	 * "a" (97) and value "b" (98) give 39 * 195 = 7605. A null type or value throws a
	 * NullPointerException.
	 */
	public final int hashCode()
	{
		return 39 * (type.hashCode() + value.hashCode());
	}

	/**
	 * 
	 * @param type set the type of the operation context.
	 */
	public void setType(String type)
	{
		// Changing type or value changes hashCode, so do not mutate a context while it sits in a
		// hashed collection.
		this.type = type;
	}
	
	/**
	 * 
	 * @param value set the value of the operation context.
	 */
	public void setValue(String value)
	{
		this.value = value;
	}
	
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("Operation Context [");
        buffer.append(getType());        
        buffer.append(", ");        
        buffer.append(getValue());        
        buffer.append("]");
        return buffer.toString();
    }     
}
