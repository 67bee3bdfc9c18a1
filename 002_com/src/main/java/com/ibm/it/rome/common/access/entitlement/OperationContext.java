package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;

/*******************************************************************************
 * [OperationContext MCO] Defines an operation context. An operation context is
 * defined by a type and a value (a value defined by its range). It can be used
 * by an operation for accessing data.
 * 
 *@ibm-api 
 ******************************************************************************/

public class OperationContext implements VisitableEntitlement,
    Serializable {

  /**
   * Null after the no-argument constructor. equals and hashCode dereference both fields.
   */
  private String type = null;

  private String value = null;

  /***************************************************************************
   * Return the type of the Operation Context.
   * 
   * @return { type }
   * @param None
   * 
   *        [OperationContext MCO base logic-C-]
   ***************************************************************************/

  public final String getType() {

    return type;

  }

  /***************************************************************************
   * Return the value of the Operation Context.
   * 
   * @return { value }
   * @param None
   ***************************************************************************/

  public final String getValue() {

    return value;

  }

  /***************************************************************************
   * OperationContext constructor.
   * 
   * @param {operationContextType }
   * @param {operationContextValue }
   * 
   *        [OperationContext MCO operationContextType-T-]
   ***************************************************************************/
  public OperationContext(String operationContextType,
      String operationContextValue) {

    // No null check, so a context built with null parts fails later in equals or hashCode.
    type = operationContextType;

    value = operationContextValue;

  }

  /***************************************************************************
   * Return true if the specified Object is equal to this.
   * 
   * @return { boolean true if the specified OperationContext is equal to this }
   *         
   * @param { operationContext type Object }
   * 
   *        [OperationContext MCO op-context-T-]
   ***************************************************************************/

  public final boolean equals(Object operationContext) {

    // instanceof is false for null, so equals(null) returns false. List.contains and
    // Map.containsValue reach the field comparison through this method.
    if ( operationContext instanceof OperationContext )
      return equals((OperationContext)operationContext);

    return false;

  }

  /***************************************************************************
   * Returns a hash code computed from type and value.
   * 
   * @param { None }
   * @return { int }
   * 
   *        [OperationContext MCO logic]
   ***************************************************************************/
  public final int hashCode() {
    // Sum of the two string hashes times 39, wrapping on int overflow. For example, hashes 1 and 2
    // give 117. Swapping type and value gives the same hash, which still keeps equal contexts
    // hashing equal. A null type or value throws NullPointerException.
    return 39 * ( type.hashCode() + value.hashCode() );
  }
  /*******************************************************************************
   * OperationContext constructor comment.
   ******************************************************************************/
  public OperationContext() {

    super();
  }

  /***************************************************************************
   * This method send to the visitor that it visits this instance.
   * 
   * @param { Visitor }
   * 
   *        [OperationContext MCO access-T-]
   ***************************************************************************/

  public void accept(EntitlementVisitor visitor) {

    visitor.visitOperationContext(this);

  }

  /***************************************************************************
   * Return true if the specified OperationContext is equal to this.
   * 
   * @return { boolean true if the specified OperationContext is equal to this }
   *         
   * @param { operationContext }
   * 
   *        [OperationContext MCO op-context-T-]
   ***************************************************************************/

  public final boolean equals(OperationContext operationContext) {

    // compareTo on both fields gives the same result as String.equals, but every type and value
    // involved must be non-null.
    return ( operationContext.getType().compareTo(getType()) == 0 )
        && ( operationContext.getValue().compareTo(getValue()) == 0 );

  }
  /*******************************************************************************
   * Set the type of operation context
   ******************************************************************************/

  public void setType(String string) {

    // Accepts null, which breaks later equals and hashCode calls on this context.
    type = string;

  }

  /*******************************************************************************
   * Set the value of operation context
   ******************************************************************************/

  public void setValue(String string) {

    value = string;

  }
  
  /*******************************************************************************
   * toString method
   ******************************************************************************/
 public String toString(){
   StringBuffer buffer=new StringBuffer( "Operation Context [" );
   // Null parts print as "null" instead of throwing.
   buffer.append( getType() );
   buffer.append( ", " );
   buffer.append( getValue() );
   buffer.append( "]" );
  return buffer.toString();
 }
 
 /**
  * Operation context type
  */
 
 public static final String TYPE = "operationContextType";
 
 /**
  * Operation context value
  */
 
 public static final String VALUE = "operationContextValue";
 
 /**
  * operation context
  */
 
 public static final String OPERATION_CONTEXT = "operationContext";

}
