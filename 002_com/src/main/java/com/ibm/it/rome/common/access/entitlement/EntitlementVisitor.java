package com.ibm.it.rome.common.access.entitlement;

/*******************************************************************************
 * [EntitlementVisitor.java MCO] This class visits all classes of the
 * com.ibm.it.rome.common.access.entitlement package EntitlementVisitor is an
 * abstract class. Concrete visitors that need to do processing upon
 * entitlement objects must extend this class.
 * 
 *@ibm-api 
 */

public abstract class EntitlementVisitor {
  /***************************************************************************
   * Visit a EntitledOperation object
   **************************************************************************/
  public abstract void visitEntitledOperation(
      EntitledOperation entitledOperation);

  /***************************************************************************
   * Visit a EntitledOperationList object
   **************************************************************************/
  public abstract void visitEntitledOperationList(
      EntitledOperationList entitledOperationList);

  /***************************************************************************
   * Visit a Operation object
   **************************************************************************/
  public abstract void visitOperation(Operation operation);

  /***************************************************************************
   * Visit an OperationContext object
   **************************************************************************/
  public abstract void visitOperationContext(
      OperationContext operationContext);

  /***************************************************************************
   * Visit an OperationContextList object
   **************************************************************************/
  public abstract void visitOperationContextList(
      OperationContextList operationContextList);

  /***************************************************************************
   * Visit a OperationHierarchy object
   **************************************************************************/
  public abstract void visitOperationHierarchy(
      OperationHierarchy operationHierarchy);

  /***************************************************************************
   * Visit a OperationList object
   **************************************************************************/
  public abstract void visitOperationList(
      OperationList operationList);

  /***************************************************************************
   * Visit a User object
   **************************************************************************/
  public abstract void visitUser(User user);

  /***************************************************************************
   * Visit a UserProfile object
   **************************************************************************/
  public abstract void visitUserProfile(UserProfile userProfile);

  /***************************************************************************
   * Visit a UserProfileList object
   **************************************************************************/
  public abstract void visitUserProfileList(
      UserProfileList userProfileList);
}
