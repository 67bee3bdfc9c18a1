package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;

/**
 * A node of the operation tree; two operations are equal when their names are equal, regardless of
 * description, parent or children.
 */
public class Operation implements VisitableEntitlement, Serializable {
	private String operationName;
	private String description;
	
	public final static String DESCRIPTION = "operationDescription";
	public final static String NAME = "operationName";
	public final static String OPERATION = "operation";

	protected Operation parent;
	protected OperationList operationList = null;


	public final Operation getParent() {
		return this.parent;
	}

	/**
	 * @param parent
	 *            The parent to set.
	 */
	public final void setParent(Operation parent) {
		this.parent = parent;
	}
	
	/**
	 * @return Returns the description.
	 */
	public final String getDescription() {
		return this.description;
	}

	/**
	 * @param description The description to set.
	 */
	public final void setDescription(final String description) {
		// A null argument is ignored, so once set the description cannot be cleared back to null.
		if (null != description) {
			this.description = description;
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public final boolean equals(final Object obj) {
		if (obj instanceof Operation) return this.equals((Operation) obj);
		return false;
	}

	/**
	 * @return Returns the name.
	 */
	public final String getName() {
		return this.operationName;
	}

	/**
	 * @param opName The name to set.
	 */
	public final void setName(final String opName) {
		// As with the description, a null name leaves the current name in place.
		if (null != opName) {
			this.operationName = opName;
		}
	}


	public Operation() {
		this.operationName = null;
		this.description = null;
    }
	
	public Operation(final String name) {
		this();
		this.setName(name);
	}

//  ## operation: EntitlementVisitor::visitOperation
    public void accept(final EntitlementVisitor visitor){
    	visitor.visitOperation(this);
    }

//  ## operation: equals(Operation)
    public final boolean equals(final Operation other){
    	// Calls getName() on the argument first, so a null argument or an argument with a null
    	// name throws NullPointerException.
    	return other.getName().equals(this.getName());
	}

//  ## operation: hashCode(), consistent with equals
    public final int hashCode(){
    	return (null == this.operationName) ? 0 : this.operationName.hashCode();
	}


//  ## operation: getOperationList()
    public OperationList getOperationList(){
    	return this.operationList;
	}


//  ## operation: isLeaf()
    public boolean isLeaf(){
	    // An operation with no list and one with an empty list both count as leaves.
	    return (null == this.operationList || this.operationList.isEmpty());
    }


//  ## operation: isRoot()
    public boolean isRoot(){
	    // Only the parent link decides this; a node detached with setParent(null) counts as a
	    // root.
	    return (null == this.parent);
    }


//  ## operation: setOperationList(OperationList)
    public void setOperationList(final OperationList list){
    	this.operationList = list;
    }
    

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	StringBuffer buf = new StringBuffer("Operation [");
    	buf.append(this.operationName)
		.append("] Description[")
		.append(this.description)
		.append("]");
    	
    	return buf.toString();
    }
}
