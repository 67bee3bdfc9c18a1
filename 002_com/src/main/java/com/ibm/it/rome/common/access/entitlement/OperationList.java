package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/*******************************************************************************
 * The OperationList class defines a list of operation
 * 
 *@ibm-api 
 */

public class OperationList implements VisitableEntitlement,
    Serializable {

  static final String COPYRIGHT   = "(C) Copyright IBM Corporation 2010. All rights reserved.";

  /**Vector of operations*/
  protected Vector operations = null;
  
  /***************************************************************************
   * OperationList constructor comment.
   **************************************************************************/
  public OperationList() {
    super();
    operations = new Vector();
  }

  /***************************************************************************
   * This method send to the visitor that it visits this instance.
   * 
   * @param { Visitor }
   * 
   *        [OperationList MCO access-T-]
   **************************************************************************/

  public void accept(EntitlementVisitor visitor) {

    visitor.visitOperationList(this);

  }

  /***************************************************************************
   * [OperationList MCO B-base-operation addOperation()]
   **************************************************************************/

  public boolean addOperation(Operation operation) {

    // Duplicates are allowed, and the added operation's parent is left untouched.
    return operations.add(operation);

  }

  /***************************************************************************
   * [OperationList MCO B-base-operation contains()]
   **************************************************************************/

  public boolean contains(Operation operation) {

    // Matches by name, through Operation.equals(Object).
    return operations.contains(operation);

  }

  /***************************************************************************
   * [OperationList MCO B-base-operation equals() ]
   **************************************************************************/

  public final boolean equals(OperationList operationList) {

    // Order-insensitive: sizes must match and every operation here must be found in the argument
    // by name. A null argument throws NullPointerException.
    if ( size() == operationList.size() ) {

      for ( int index = 0 ; index < size() ; index++ )
        if ( !operationList.contains( getOperation( index )

        )

        ) return false;

      return true;

    }

    return false;

  }

  /***************************************************************************
   * The method returns true only if both objects are OperationList and of same
   * length and only if every Operation of the first list is found in the second
   * list
   * 
   * @return { boolean }
   * @param Object
   * 
   *  
   **************************************************************************/
  public final boolean equals(Object operationList) {

    // instanceof is false for null, so equals(null) returns false.
    if ( operationList instanceof OperationList ) return equals((OperationList)operationList);

    return false;

  }

  /***************************************************************************
   * [OperationList MCO B-base-operation getOperation()]
   **************************************************************************/

  public Operation getOperation(int index) {

    // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size()-1.
    return ( (Operation)operations.elementAt(index) );

  }

  /***************************************************************************
   * [OperationList MCO B-base-operation isEmpty()]
   **************************************************************************/

  public boolean isEmpty() {

    return operations.isEmpty();

  }

  /***************************************************************************
   * [OperationList MCO B-base-operation operations()]
   **************************************************************************/

  public Enumeration operations() {

    return operations.elements();

  }

  /***************************************************************************
   * [OperationList MCO B-base-operation size()]
   **************************************************************************/

  public int size() {

    return operations.size();

  }

  /***************************************************************************
   * [OperationList MCO B-base-operation sort()]
   **************************************************************************/

  public void sort() {

    // Sorts a copy and writes it back slot by slot, so the Vector keeps its size. Every name must
    // be non-null for compareTo. Arrays.sort on objects is stable, so equal names keep their
    // relative order.
    Object[] op = operations.toArray();

    // sort by operation name
    Arrays.sort(op,

    new Comparator() {

      public int compare(Object op1, Object op2) {

        return ( ( (Operation)op1 ).getName() ).compareTo( ( (Operation)op2 )
            .getName() );

      }

      public boolean equals(Object object) {

        return equals(object);

      }

    });

    for ( int index = 0 ; index < op.length ; index++ )
      operations.setElementAt(op[index], index);

    // Drops only spare capacity. The contents are already in sorted order.
    operations.trimToSize();

  }

  /**
   * The toString method.
   * 
   * @return java.lang.String
   */

  public String toString() {

    // Vector.toString prints each element's toString inside brackets.
    return operations.toString();

  }
}
