package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;

/*******************************************************************************
 * [Operation MCO] Defines an operation type. An operation can access a list of
 * operation and participate in several lists of operation. An operation can
 * belong to a hierarchy of operation.
 * 
 *@ibm-api 
 ******************************************************************************/

public class Operation implements VisitableEntitlement, Serializable {

  static final String COPYRIGHT   = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  /**
   * Parent link used by isRoot and OperationHierarchy.getAscendantPath. Null marks a root. Adding
   * an operation to a list does not set its parent, so setParent must be called explicitly.
   */
  protected Operation parent;
  
  /**Operation name. */
  private String operationName = null;
  
  /**Operation description. */
  private String description = null;
  
  /**String constant defining the operation description. */
  public static final String DESCRIPTION = "operationDescription";
  
  /**String constant defining the operation name. */
  public static final String NAME = "operationName";
  
  /**String constant defining the operation. */
  public static final String OPERATION = "operation";
  
  /**Operation list. */
  protected OperationList operationList = null;

  /*******************************************************************************
   * get operation's parent
   ******************************************************************************/
  public final Operation getParent() {
    return parent;
  }

  /*******************************************************************************
   * set operation's parent
   ******************************************************************************/
  public final void setParent ( Operation parent ) {
    this.parent = parent ;
  }
  
  /*******************************************************************************
   * Return the description of the Operation
   * 
   * @return String -- { description }
   ******************************************************************************/

  public final String getDescription() {

    return description;

  }

  /*******************************************************************************
   * Set the description of the Operation
   * 
   * @param string The description of the operation
   * 
   ******************************************************************************/

  public final void setDescription(String string) {

    // Null is ignored, so once set the description cannot be cleared back to null.
    if ( string != null ) description = string;

  }

  /*******************************************************************************
   * Return true if the specified Object is an Operation equal to this Operation.
   * 
   * @param operation The object to compare
   * 
   ******************************************************************************/

  public final boolean equals(Object operation) {

    // instanceof is false for null, so equals(null) returns false. Vector.contains in
    // OperationList reaches the name comparison through this method.
    if ( operation instanceof Operation )
      return equals((Operation)operation);

    return false;

  }

  /*******************************************************************************
   * Return a hash code based on the operation name, consistent with equals.
   * 
   ******************************************************************************/

  public final int hashCode() {

    return ( operationName == null ) ? 0 : operationName.hashCode();

  }

  /*******************************************************************************
   * Return the name of the operation object
   * 
   * @return String -- { The name of the operation  }
   * @param None
   * 
   ******************************************************************************/

  public final String getName() {

    return operationName;

  }

  /*******************************************************************************
   * Set the operation name of the operation object.
   * 
   ******************************************************************************/

  public final void setName(String operationName) {

    // Null is ignored, so a name once set cannot be cleared. OperationHierarchy and the sort in
    // OperationList rely on names being non-null.
    if ( operationName != null ) this.operationName = operationName;

  }

  /*******************************************************************************
   * Operation constructor comment.
   ******************************************************************************/
  public Operation() {

    super();
  }

  /*******************************************************************************
   * This method send to the visitor that it visits this instance.
   * 
   * @param { Visitor }
   * 
   *        [Operation MCO access-T-]
   ******************************************************************************/
  public void accept(EntitlementVisitor visitor) {

    visitor.visitOperation(this);
  }

  /**
   * Operation constructor with a String parameter
   * 
   * @param anOperationName String
   *  
   */
  public Operation(String anOperationName) {

    // Goes through setName, so a null argument leaves the name null.
    this();
    this.setName(anOperationName);

  }

  /*******************************************************************************
   * Return true if the specified Operation is equal to this Operation.
   * 
   * @return boolean -- { true if the operations are equals.  }
   * @param operation -- {Operation }
   * 
   *        [Operation MCO logic-C-]
   ******************************************************************************/
  public final boolean equals(Operation operation) {

    // Equality is by name only: description, parent and child list are ignored. Throws
    // NullPointerException if either name is null.
    return operation.getName().equals(getName());
  }

  /*******************************************************************************
   * Return the list of operation that this operation can access.
   * 
   * @return OperationList
   * @param None
   * 
   *        [Operation MCO BR-getOperationList-]
   ******************************************************************************/
  public OperationList getOperationList() {

    return operationList;
  }

  /*******************************************************************************
   * Return true if this operation can access no other operation.
   * 
   * @return boolean { true if this operation is a leaf }
   * @param None
   * 
   *        [Operation MCO logic-C-]
   ******************************************************************************/
  public boolean isLeaf() {

    // A null list and an empty list both count as a leaf.
    return ( ( operationList == null ) || ( operationList.isEmpty() ) );

  }

  /*******************************************************************************
   * This method return true if this instance is a root.
   * 
   * @param { None }
   * @return { boolean }
   * 
   *        [Operation MCO logic-C-]
   ******************************************************************************/
  public boolean isRoot() {

    // Any operation never given a parent through setParent also counts as a root.
    return ( parent == null );

  }

  /*******************************************************************************
   * Set the Operation list of this operation. An empty Operation List means that
   * the operation doesn't give access to other operations.
   * 
   * @param OperationList 
   * 
   *        [Operation MCO BR-setOperationList-]
   ******************************************************************************/

  public void setOperationList(OperationList operationList) {

    // Null is accepted here, and isLeaf treats it as empty. OperationHierarchy.fillMap
    // dereferences the list, so operations in a hierarchy need a non-null list.
    this.operationList = operationList;

  }
  
  /*******************************************************************************
   * toString method
   ******************************************************************************/
  public String toString() {

    StringBuffer buffer=new StringBuffer( "Operation [" );

    // Null fields print as the text "null".
    buffer.append( operationName );
    buffer.append( "] Description[" );
    buffer.append( description );
    buffer.append( "]" );

    return buffer.toString();

  }
}
