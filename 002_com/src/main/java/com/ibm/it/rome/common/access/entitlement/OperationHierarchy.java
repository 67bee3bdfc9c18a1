package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/*******************************************************************************
 *[OperationHierarchy MCO] Maintains the operation hierarchy.
 * 
 *@ibm-api 
 */
public class OperationHierarchy implements
    VisitableEntitlement, Serializable {

  /** Operation map (Hashtable containing all operations).  */
  private Hashtable operationMap = null;

  /** Current operation. */
  private Operation currentOperation = null;

  /** Root operation.  */
  private Operation root = null;

  /** Operation Hierarchy. */
  public static final String OPERATION_HIERARCHY = "operationHierarchy";

  /***************************************************************************
   * OperationHierarchy constructor comment.
   **************************************************************************/

  protected OperationHierarchy() {

    // Protected, so instances come from EntitlementsFactory or a subclass. Every field starts
    // null.
    super();

  }

  /***************************************************************************
   * [OperationHierarchy MCO B-BR-fillMap] This method fill the operation hashtable
   * starting from the checking in an element whose key is the name of the operation.
   **************************************************************************/

  private void fillMap(Operation operation) {

    // Builds a name-to-operation cache lazily, on first lookup or on update.
    if ( operationMap == null ) operationMap = new Hashtable();

    if ( operation != null ) {
      // Hashtable rejects null keys, so every operation in the tree needs a name. Two operations
      // with the same name leave only the one visited last.
      operationMap.put(operation.getName(), operation);

      // Depth-first recursion into the children; a leaf whose OperationList is null has none.
      // The children must form a tree without cycles for the walk to end.
      if ( operation.getOperationList() == null ) return;
      for (Enumeration e = operation.getOperationList().operations() ; e
          .hasMoreElements();)
        fillMap(((Operation) e.nextElement()));

    } else return;

  }

  /***************************************************************************
   * [OperationHierarchy MCO getOperation() ]
   **************************************************************************/

  public Operation getOperation(Operation searchedOp) {

    return getOperation( ( searchedOp.getName() ) );

  }

  /***************************************************************************
   * [OperationHierarchy MCO getOperation() ]
   **************************************************************************/
  public Operation getOperation(String operationName) {

    // A null root leaves the map empty, so the lookup returns null.
    if ( operationMap == null ) fillMap(root);

    return (Operation)operationMap.get(operationName);

  }

  /***************************************************************************
   * [OperationHierarchy MCO getOperationNames() ]
   **************************************************************************/

  public String[] getOperationNames() {

    if ( operationMap == null ) fillMap(root);

    // Names come out in Hashtable order, not hierarchy order.
    Object[] operationNames = operationMap.keySet().toArray();

    String[] names = new String[operationNames.length];

    // Copies the keys into a String[]. This works because every key stored by fillMap is a String
    // name.
    System.arraycopy(operationNames, 0, names, 0, operationNames.length);

    return names;

  }

  /***************************************************************************
   * [OperationHierarchy MCO base logic contains() ]
   **************************************************************************/

  public boolean contains(Operation searchedOperation) {

    if ( operationMap == null ) fillMap(root);

    return operationMap.containsKey( searchedOperation.getName() );

  }

  /***************************************************************************
   * This method send to the visitor that it visits this instance.
   * 
   * @param { Visitor }
   * 
   *        [OperationHierarchy MCO access-T-]
   **************************************************************************/
  public void accept(EntitlementVisitor visitor) {

    visitor.visitOperationHierarchy(this);

  }

  /***************************************************************************
   * [OperationHierarchy MCO base-operation getAscendantPath() ]
   **************************************************************************/

  public List getAscendantPath(Operation searchedOperation) {

    if ( operationMap == null ) fillMap(root);

    List list = new LinkedList();

    // Membership is checked by name. The walk then starts from the passed instance and follows its
    // parent links, so the list runs from that operation up to a root and is empty when the name
    // is unknown.
    if ( contains(searchedOperation) ) {

      Operation operation = searchedOperation;

      list.add(operation);

      while ( ( operation = operation.getParent() ) != null )
        list.add(operation);

    }

    return list;

  }

  /***************************************************************************
   * [OperationHierarchy MCO base-operation getCurrentOperation() ]
   **************************************************************************/

  public Operation getCurrentOperation() {

    return currentOperation;

  }

  /***************************************************************************
   * [OperationHierarchy MCO base-operation getRoot() ]
   **************************************************************************/

  public Operation getRoot() {

    return root;

  }

  /***************************************************************************
   * [OperationHierarchy MCO base-operation operationNames() ]
   **************************************************************************/

  public Enumeration operationNames() {

    if ( operationMap == null ) fillMap(root);

    return operationMap.keys();

  }

  /***************************************************************************
   * [OperationHierarchy MCO base-operation operations() ]
   **************************************************************************/

  public Enumeration operations() {

    if ( operationMap == null ) fillMap(root);

    return operationMap.elements();

  }

  /***************************************************************************
   * [OperationHierarchy MCO base-operation setCurrentOperation() ]
   **************************************************************************/

  public void setCurrentOperation(Operation operation) {

    // The first operation ever set becomes the root. Later calls only move the current operation.
    if ( root == null ) root = operation;

    currentOperation = operation;

  }

  /*******************************************************************************
   * [OperationHierarchy MCO base-operation updateOperationHierarchy() ]
   ******************************************************************************/

  public void updateOperationHierarchy() {

    // The cache is only rebuilt here, so call this after changing the tree. Otherwise lookups keep
    // the old names.
    if ( operationMap != null ) operationMap.clear();

    fillMap(root);

  }

  /***************************************************************************
   * [OperationHierarchy MCO base-operation updateOperationHierarchy() ]
   **************************************************************************/

  public void updateOperationHierarchy(Operation rootOp) {

    if ( operationMap != null ) operationMap.clear();

    // Replaces the root before rebuilding, so the cache reflects only the new tree.
    this.root = rootOp;

    fillMap(root);

  }

}
