/*
 * Holds a collection of OperationContext entries backed by a Vector, as one part of an
 * EntitledOperation. Contexts are appended in call order, and duplicates are kept. Lookups,
 * membership and equality all go through OperationContext.equals, which matches on type and value
 * rather than identity. EntitledOperation compares its context lists with the typed equals here,
 * and visitors reach this object through accept.
 */
package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/*******************************************************************************
 * [OperationContextList MCO] [OperationContextList MCO-BR-]
 * 
 *@ibm-api 
 */

public class OperationContextList implements
    VisitableEntitlement, Serializable {
 
  /**
   * Backing store; the indexes used by getOperationContext follow insertion order.
   */
  private List operationContexts = null;
  /** operation context list */
  public static final String OPERATION_CONTEXT_LIST = "operationContextList";

  /***************************************************************************
   * OperationContextList constructor comment.
   **************************************************************************/
  public OperationContextList() {

    super();
     operationContexts = new Vector();

  }
  /***************************************************************************
   * This method send to the visitor that it visits this instance.
   * 
   * @param { Visitor }
   * 
   *        [OperationContextList MCO Accept]
   **************************************************************************/

  public void accept(EntitlementVisitor visitor) {

    // Double dispatch: the visitor gets this list and decides for itself whether to walk the
    // contexts.
    visitor.visitOperationContextList(this);

  }

  /***************************************************************************
   * [OperationContextList MCO base-operation addOperationContext() ]
   **************************************************************************/

  public boolean addOperationContext(OperationContext operationContext) {

    // Guard so that adding never fails on a null list; the other methods have no such guard and
    // rely on the constructor having created it.
    if ( operationContexts == null ) operationContexts = new Vector();

    // Vector.add always returns true, so duplicates are accepted and the result is never false.
    return operationContexts.add(operationContext);

  }

  /***************************************************************************
   * [OperationContextList MCO base-operation contains() ]
   **************************************************************************/

  public boolean contains(OperationContext operationContext) {

    // Matches by type and value, so a different instance with the same pair counts as present; a
    // null type or value on either side makes that comparison throw.
    return operationContexts.contains(operationContext);

  }

  /***************************************************************************
   * [OperationContextList MCO base-operation equals() ]
   **************************************************************************/

  public final boolean equals(OperationContextList operationContextList) {

    // Order is ignored: with contexts A and B, [A, B] equals [B, A] because the sizes match and
    // each element of this list is found in the other.
    if ( size() == operationContextList.size() ) {

      for ( int index = 0 ; index < size() ; index++ )
        if ( !operationContextList.contains( (OperationContext)operationContexts
            .get(index)) ) return false;

      return true;

    }

    return false;

  }

  /***************************************************************************
   * [OperationContextList MCO base-operation getOperationContext() ]
   **************************************************************************/

  public OperationContext getOperationContext(int index) {

    // The index follows insertion order; an index outside 0 to size()-1 throws from Vector.get.
    return (OperationContext)operationContexts.get(index);

  }

  /***************************************************************************
   * [OperationContextList MCO base-operation isEmpty() ]
   **************************************************************************/

  public boolean isEmpty() {

    return operationContexts.isEmpty();

  }

  /***************************************************************************
   * [OperationContextList MCO base-operation operationContexts() ]
   **************************************************************************/

  public Enumeration operationContexts() {

    // Collections.enumeration wraps an iterator over the live list, so adding contexts while
    // enumerating may raise ConcurrentModificationException.
    return Collections.enumeration(operationContexts);

  }

  /***************************************************************************
   * [OperationContextList MCO base-operation size() ]
   **************************************************************************/

  public int size() {

    return operationContexts.size();

  }

}
