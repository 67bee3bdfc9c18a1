package com.ibm.it.rome.common.access.entitlement;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;

/*******************************************************************************
 * The EntitlementsBuilder builds entitlements information.
 * 
 *@ibm-api 
 */

public abstract class EntitlementsBuilder {

  static final String COPYRIGHT   = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
 
 /***************************************************************************
 * EntitlementsBuilder constructor comment.
 **************************************************************************/
  protected EntitlementsBuilder() {
    // Only subclasses can instantiate this class. They must implement all five builders.
    // buildOperationContextList is the only one that declares no CmnException, so an
    // implementation of it cannot throw that checked exception. buildEntitledOperationList works
    // from the user's UserProfileList, and buildOperationContextsAliasList maps each context of
    // its argument to an alias.
    super();
  }
  
/******************************************************************************
 * Enumerates UserProfileList for specified user and builds the
 * EntitledOperationList .
 * 
 * @return EntitledOperationList
 * @param User
 * @exception CmnException
 * 
 *            [EntitlementsBuilder MCO BR]
 ******************************************************************************/

abstract public EntitledOperationList buildEntitledOperationList(
    User user) throws CmnException;

/******************************************************************************
 * Builds the OperationContextsAliasList for the given operation contexts.
 * 
 * @param OperationContextList
 * @exception CmnException
 * 
 *            [EntitlementsBuilder MCO BR build-15]
 ******************************************************************************/

public abstract OperationContextsAliasList buildOperationContextsAliasList(
    OperationContextList operationContextList) throws CmnException;

/******************************************************************************
 * Builds the OperationContextList for the given EntitledOperationList.
 * 
 * @return OperationContextList
 * @param EntitledOperationList
 * 
 *            [EntitlementsBuilder MCO BR]
 ******************************************************************************/

public abstract OperationContextList buildOperationContextList(
    EntitledOperationList entitledOperationList);

/******************************************************************************
 * Build and return the operation hierarchy
 * 
 * @return OperationHierarchy
 * @param None
 * @exception CmnException
 * 
 *            [EntitlementsBuilder MCO BR]
 ******************************************************************************/

abstract public OperationHierarchy buildOperationHierarchy()
    throws CmnException;

/******************************************************************************
 * Builds a user from the information contained in the UserSession.
 * 
 * @return User
 * @param UserSession
 * @exception CmnException

 ******************************************************************************/

abstract public User buildUser(UserSession userSession)
    throws CmnException;

}
