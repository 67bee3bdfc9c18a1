package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/*******************************************************************************
 * [EntitledOperationList MCO] [EntitledOperationList MCO-BR-]
 * 
 *@ibm-api 
 */

public class EntitledOperationList implements VisitableEntitlement,
    Serializable {

  /** Constant defining entitledOperationList. */
  public static final String ENTITLED_OPERATION_LIST = "entitledOperationList";

  /**
   * Protected so subclasses can reach it. The constructor creates it, so the null check in
   * addEntitledOperation only matters if a subclass clears the field.
   */
  protected Vector entitledOperationList = null;

  /***************************************************************************
   * EntitledOperationList constructor comment.
   **************************************************************************/
  public EntitledOperationList() {
    super();
    entitledOperationList = new Vector();
  }

  /***************************************************************************
   * Return true if the Entitled Operation List contains 
   * an entitled Operation whose name is equal to 
   * the operation name passed as a parameter.
   * 
   * @return boolean { true if the specified string 
   *                   is in the Entitleld Operation list }
   * @parm { Entitled Operation Name }
   **************************************************************************/
  public boolean contains(String string) {

    // Linear scan by operation name that stops at the first match. compareTo throws
    // NullPointerException if the argument or a stored name is null.
    for ( int index = 0 ; index < entitledOperationList.size() ; index++ )
      if ( ( (EntitledOperation)entitledOperationList.get( index ) ).getName()
          .compareTo( string ) == 0 ) return true;

    return false;

  }

  /***************************************************************************
   * This method send to the visitor that it visits this instance.
   * 
   * @param { Visitor }
   **************************************************************************/
  public void accept(EntitlementVisitor visitor) {

    visitor.visitEntitledOperationList(this);
  }

  /***************************************************************************
   * [EntitledOperationList MCO base-operation addEntitledOperation()]
   * 
   * @return boolean { true if the entitled operation was successfully added }
   * @parm { Entitled Operation }
   **************************************************************************/
  public boolean addEntitledOperation(
      EntitledOperation entitledOperation) {

    if ( entitledOperationList == null )
      entitledOperationList = new Vector();

    return entitledOperationList.add(entitledOperation);

  }

  /***************************************************************************
   * [EntitledOperationList MCO base-operation contains()]
   * 
   * @return boolean { true if the entitled operation is found }
   * @parm { Entitled Operation }
   **************************************************************************/
  public boolean contains(EntitledOperation entitledOperation) {

    // Uses EntitledOperation.equals(Object), so a match needs the same operation name and equal
    // context lists, not the same instance.
    return entitledOperationList.contains(entitledOperation);

  }

  /***************************************************************************
   * [EntitledOperationList MCO base-operation entitledOperationNames()]
   **************************************************************************/
  public Enumeration entitledOperationNames() {

    // Builds a snapshot of names in list order with duplicates kept. Operations added later do not
    // appear in the returned enumeration.
    Vector entitledNames = new Vector(entitledOperationList.size());

    for ( int index = 0 ; index < entitledOperationList.size() ; index++ )
      entitledNames
          .addElement( ( (EntitledOperation)entitledOperationList.get( index ) )
              .getName() );

    return entitledNames.elements();

  }

  /***************************************************************************
   * [EntitledOperationList MCO base-operation entitledOperations()]
   **************************************************************************/

  public Enumeration entitledOperations() {

    // Enumerates the live Vector, so changes made while iterating show through.
    return entitledOperationList.elements();

  }

  /***************************************************************************
   * [EntitledOperationList MCO base-operation equals()]
   **************************************************************************/

  public final boolean equals(
      EntitledOperationList entitledOperationList) {

    // Order is ignored. Sizes must match and every element of the argument must be in this list. A
    // null argument throws NullPointerException.
    if ( size() != entitledOperationList.size() ) return false;
    else return this.entitledOperationList
        .containsAll( entitledOperationList.entitledOperationList );
  }

  /***************************************************************************
   * [EntitledOperationList MCO base-operation equals()]
   **************************************************************************/

  public final boolean equals(Object entitledOperationList) {

    // instanceof is false for null, so equals(null) returns false.
    if ( entitledOperationList instanceof EntitledOperationList )
      return equals((EntitledOperationList)entitledOperationList);

    return false;

  }

  /***************************************************************************
   * [EntitledOperationList MCO base-operation getEntitledOperation()]
   **************************************************************************/
  public EntitledOperation getEntitledOperation(int index)
      throws IndexOutOfBoundsException {

    // Throws IndexOutOfBoundsException when index is negative or not less than size().
    return (EntitledOperation)entitledOperationList.get(index);

  }

  /***************************************************************************
   * [EntitledOperationList MCO base-operation getEntitledOperation()]
   **************************************************************************/
  public EntitledOperation getEntitledOperation(String name) {

    // Returns the first operation whose name matches, or null when none does. A null name throws
    // NullPointerException once the list is not empty.
    for ( int index = 0 ; index < entitledOperationList.size() ; index++ ) {

      EntitledOperation entOp = (EntitledOperation)entitledOperationList
          .get(index);

      if ( entOp.getName().compareTo(name) == 0 ) return entOp;

    }

    return null;

  }

  /***************************************************************************
   * [EntitledOperationList MCO base-operation isEmpty()]
   **************************************************************************/

  public boolean isEmpty() {

    return entitledOperationList.isEmpty();

  }

  /***************************************************************************
   * [EntitledOperationList MCO base-operation size()]
   **************************************************************************/

  public int size() {

    return entitledOperationList.size();

  }
}
