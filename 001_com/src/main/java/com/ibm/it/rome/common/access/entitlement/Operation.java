package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;

/**
 * This file is a relevant class of the Entitlement library of Rome Common Access Layer.
 * It represents an operation with its relatives attributes.
 *
 */
public class Operation implements VisitableEntitlement, Serializable
{
	/** The name of the operation. */
	private String operationName=null;
	/** The attribute Description of the operation. */
	private String description=null;
    /** The DESCRIPTION label. */
    public static final String DESCRIPTION = "operationDescription";
    /** The NAME label. */
    public static final String NAME = "operationName";
    /** The OPERATION label. */
    public static final String OPERATION = "operation";
    /** The parent operation. */
    protected Operation parent;
    /** The list of children. */
    protected OperationList operationList = null;
    
    /**
     * Default constructor.
     */
    public Operation()
    {
        
    }
    
    /**
     * Partial constructor.
     * @param operationName the operation name.
     */
    public Operation(String operationName)
    {
    	this();
        setName(operationName);
    }

    public void accept(EntitlementVisitor visitor)
    {
        visitor.visitOperation(this);
    }
    
	/**
	 * Only the name is compared; description, parent and children are ignored. The argument's name
	 * must be non-null. A null name on this side gives false.
	 */
	public boolean equals(Operation operation)
	{
		return operation.getName().equals(this.getName());
	}
	
	public boolean equals(Object operation)
	{
		if (operation instanceof Operation)
			return equals((Operation)operation);
		else
			return false;
	}

	/**
	 * The hash code of the name, consistent with equals.
	 */
	public int hashCode()
	{
		return (operationName == null) ? 0 : operationName.hashCode();
	}
	
	/**
	 * 
	 * @return the attribute description
	 */
	public final String getDescription() 
	{
		return description;
	}

	/**
	 * 
	 * @return the name of the operation
	 */
	public final String getName()
	{
		return operationName;
	}

    public OperationList getOperationList()
    {
        return operationList;
    }

    /**
	 * 
	 * @return the parent of this operation
	 */
    public final Operation getParent()
    {
        return parent;
    }
    
    /**
     * A missing child list and an empty one both mean a leaf.
     */
    public boolean isLeaf()
    {
        return operationList == null || operationList.isEmpty();
    }

    /**
     * setOperationList does not set the children's parent, so callers must keep both links in
     * step. getAscendantPath follows parents, while the hierarchy map follows children.
     */
    public boolean isRoot()
    {
        return parent == null;
    }	

	/**
	 * 
	 * @param description set the attribute description
	 */
	public final void setDescription(String description)
	{
		// A null argument is ignored and the previous description stays, so the description cannot
		// be cleared.
		if (description!=null)
			this.description=description;
	}

	/**
	 * 
	 * @param operationName the operation name to set.
	 */
	public final void setName(String operationName)
	{
		// A null argument is ignored, so a name once set cannot be cleared.
		if (operationName != null)
			this.operationName = operationName;
	}

    public void setOperationList(OperationList operations)
    {
        operationList = operations;
    }
    
    /**
     * 
     * @param operation the parent to set to this operation.
     */
    public final void setParent(Operation operation)
    {
        parent = operation;
    }
    
    /**
     * StringBuffer appends "null" for an unset name or description.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("Operation [");
        buffer.append(operationName);        
        buffer.append("] Description[");        
        buffer.append(description);        
        buffer.append("]");
        return buffer.toString();
    }    
}
