package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Enumeration;

/*******************************************************************************
 * [EntitledOperation MCO] This class defines an entitled operation. It contains
 * an operation and a list of operation context
 * 
 *@ibm-api 
 */


public class EntitledOperation implements VisitableEntitlement,
    Serializable {

  /**
   * Null until the constructor or setter sets it. getName, getDescription, toString and equals
   * dereference it without a check, so it must be set first.
   */
  private Operation operation = null;

  /**
   * Null by default. operationContexts() and equals dereference it, so it must be set before
   * either is called.
   */
  private OperationContextList operationContextList = null;
  
  /** Constant defining entitled operation */
  public static final String ENTITLED_OPERATION = "entitledOperation";
  
/******************************************************************************
 * Return the operation of this entitled operation
 * 
 * @return Operation
 * 
 *         [EntitledOperation MCO base-operation operation]
 ******************************************************************************/
  public final Operation getOperation() {

    return operation;

  }

/******************************************************************************
 * Return the operation context list of this entitled operation
 * 
 * @return Operation Context List
 * 
 *         [EntitledOperation MCO base-operation operationContextList]
 ******************************************************************************/

  public final OperationContextList getOperationContextList() {

    return operationContextList;
  }
  
/******************************************************************************
 * EntitledOperation constructor comment.
 ******************************************************************************/
public EntitledOperation() {

  // Leaves both fields null. EntitlementsFactory.createEntitledOperation fills them right after
  // calling this constructor.
  super();
  
}


/******************************************************************************
 * EntitledOperation constructor comment.
 * 
 * @param { Operation Object defines the entitled operation }
 * @param { Operation Context List Object defines the opera-}
 *        { tion context list }
 * 
 *        [EntitledOperation MCO operation-T-]
 ******************************************************************************/

public EntitledOperation(Operation operation,OperationContextList operationContextList) {

  this.operation = operation;
  this.operationContextList = operationContextList;

}


/******************************************************************************
 * This method send to the visitor that it visits this instance.
 * 
 * @param { Visitor }
 * 
 *        [EntitledOperation MCO access-T-]
 ******************************************************************************/
public void accept(EntitlementVisitor visitor) {

  // Double dispatch: the visitor chooses its handling from the static type passed here.
  visitor.visitEntitledOperation(this);
  
}

/******************************************************************************
 * Return true if the specified EntitledOperation Object is equal to this
 * EntitledOperation Object
 * 
 * @return boolean { true if the EntitledOperation Objects are equal }
 * @parm { EntitledOperation Object }
 * 
 *            [EntitledOperation MCO logic-C-]
 ******************************************************************************/

public final boolean equals(EntitledOperation entitledOperation) {

  // Equal when the operation names match (Operation.equals compares names only) and both context
  // lists hold the same contexts in any order with equal size. A null argument throws
  // NullPointerException.
  return entitledOperation.getOperation().equals(operation)
      && entitledOperation.getOperationContextList().equals(
          operationContextList);

}

/******************************************************************************
 * Return true if the specified Object is equal to this Object
 * 
 * @return boolean { true if the Objects are equal }
 * @parm { Object }
 * 
 *            [EntitledOperation MCO base logic-C-]
 ******************************************************************************/

public final boolean equals(Object entitledOperation) {

  // instanceof is false for null, so equals(null) returns false instead of throwing.
  if ( entitledOperation instanceof EntitledOperation )
    return equals((EntitledOperation)entitledOperation);

  return false;

}

/******************************************************************************
 * [EntitledOperation MCO base-operation getDescription()]
 
 ******************************************************************************/

public String getDescription() {

  // Delegates to the operation, so this throws NullPointerException while no operation is set.
  return operation.getDescription();

}

/******************************************************************************
 * [EntitledOperation MCO base-operation getName()]

 ******************************************************************************/

public String getName() {

  return operation.getName();

}

/******************************************************************************
 * [EntitledOperation MCO base-operation operationContexts()]

 ******************************************************************************/

public Enumeration operationContexts() {

  // Reads the live context list, which must be set.
  return operationContextList.operationContexts();

}

/******************************************************************************
 * [EntitledOperation MCO base-operation setOperation()]

 ******************************************************************************/

public void setOperation(Operation operation) {

  this.operation = operation;

}

/******************************************************************************
 * [EntitledOperation MCO base-operation setOperationContextList()]
 ******************************************************************************/

public void setOperationContextList(
    OperationContextList operationContextList) {

  this.operationContextList = operationContextList;

}

/******************************************************************************
 * [EntitledOperation MCO base-operation toString()]
 ******************************************************************************/
public String toString() {
  // Built from getName and getDescription, so it needs an operation to be set.
  StringBuffer buffer=new StringBuffer( "Entitled Operation ["  );
  buffer.append( getName() );
  buffer.append( "] Description[" );
  buffer.append( getDescription()  );
  buffer.append( "]"  );

  return buffer.toString() ;
}
}
