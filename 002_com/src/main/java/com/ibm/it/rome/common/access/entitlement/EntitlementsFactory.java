package com.ibm.it.rome.common.access.entitlement;

/*******************************************************************************
 * [EntitlementsFactory MCO] The EntitlementsFactory class builds factory
 * 
 *@ibm-api 
 */

public class EntitlementsFactory {

  /***************************************************************************
   * EntitlementsFactory constructor comment.
   **************************************************************************/
  public EntitlementsFactory() {
    super();
  }

  /***************************************************************************
   * Create an entitled operation
   * 
   * @return EntitledOperation
   * @param None
   * 
   *         [EntitlementsFactory MCO create]
   **************************************************************************/
  public EntitledOperation createEntitledOperation() {

    // Each create method wires fresh empty children, so results never carry null lists. Here the
    // EntitledOperation gets an Operation with an empty OperationList and an empty
    // OperationContextList.
    EntitledOperation entitledOperation = new EntitledOperation();

    entitledOperation.setOperation( createOperation() );

    entitledOperation.setOperationContextList( createOperationContextList() );

    return entitledOperation;

  }


  /**
   * method to create an EntitledOperationList
   * 
   * @param None
   * 
   *  
   */
  public EntitledOperationList createEntitledOperationList() {

    return new EntitledOperationList();

  }

  /***************************************************************************
   * Create an operation
   * 
   * @return Operation
   * @param None
   * 
   *            [EntitlementsFactory MCO BR create]
   **************************************************************************/

  public Operation createOperation() {

    // The empty OperationList makes isLeaf() true until operations are added. No parent is set, so
    // isRoot() is also true.
    Operation operation = new Operation();

    operation.setOperationList( createOperationList() );

    return operation;

  }

  /***************************************************************************
   * Create a new operation context
   * 
   * @return OperationContext
   * @param None
   * 
   *            [EntitlementsFactory MCO create]
   **************************************************************************/

  public OperationContext createOperationContext() {

    // Type and value stay null. Set both before equals, hashCode or any map or list lookup uses
    // the context.
    return new OperationContext();

  }

  /***************************************************************************
   * Create a new operation context list
   * 
   * @return OperationContextList
   * @param None
   * 
   *            [EntitlementsFactory MCO create]
   **************************************************************************/

  public OperationContextList createOperationContextList() {

    return new OperationContextList();

  }

  /***************************************************************************
   * Create operation hierarchy
   * 
   * @return OperationHierarchy
   * @param None
   * 
   *            [EntitlementsFactory MCO create]
   **************************************************************************/

  public OperationHierarchy createOperationHierarchy() {

    // Same package, so the protected OperationHierarchy constructor is reachable here. Code
    // outside the package obtains hierarchies through this method or a subclass.
    return new OperationHierarchy();

  }

  /***************************************************************************
   * Create operation list
   * 
   * @return OperationList
   * @param None
   * 
   *            [EntitlementsFactory MCO create]
   **************************************************************************/

  public OperationList createOperationList() {

    return new OperationList();

  }

  /***************************************************************************
   * Create a user
   * 
   * @return User
   * @param None
   * 
   *  
   **************************************************************************/

  public User createUser() {

    // Revoked starts as FALSE and the user id as null. Only the profile list is filled in.
    User user = new User();

    user.setUserProfileList( createUserProfileList() );

    return user;

  }

  /***************************************************************************
   * Create a user profile
   * 
   * @return UserProfile
   * @param None
   * 
   *            [EntitlementsFactory MCO create]
   **************************************************************************/

  public UserProfile createUserProfile() {

    // Name and description stay null. UserProfile.equals needs a name before the profile is
    // compared or searched for.
    UserProfile userProfile = new UserProfile();

    userProfile.setEntitledOperationList( createEntitledOperationList() );

    return userProfile;

  }

  /***************************************************************************
   * Create a user profile list
   * 
   * @return UserProfileList
   * @param None
   * 
   *  
   **************************************************************************/

  public UserProfileList createUserProfileList() {

    return new UserProfileList();

  }
}
