package com.ibm.it.rome.common.access.entitlement;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;

/*******************************************************************************
 * [EntitlementsController MCO] The EntitlementsController class retrieves and
 * manages entitlements information.
 * 
 *@ibm-api 
 */

public interface EntitlementsController {

  /**String constant defining full DN*/
  public static final String LDAP_FULL_DN = "LDAP_FULL_DN"; 
  /**String constant defining group name list*/
  public static final String LDAP_GROUP_NAME_LIST = "LDAP_GROUP_NAME_LIST";
  /**Is Root ?*/
  public static final String IS_ROOT = "IS_ROOT"; 
/***************************************************************************
 * Return in a OperationContextsAliasList all the Operation Contexts that the
 * user is authorized to. If the user is a super user, he is authorized to have
 * all the operation contexts.
 * 
 * @return OperationContextsAliasList
 * @param UserSession
 * @exception CmnException
 * 
 *            [EntitlementsController MCO BR-assignOperationContextsAliasList]
 **************************************************************************/
public OperationContextsAliasList assignEntitlements(UserSession userSession) throws CmnException;

/***************************************************************************
 * Assign an operation context object as user profile attribute.
 * 
 * @return void
 * @param UserSession
 * @param OperationContext
 *            aliasEntitledOperationContext
 * @exception CmnException
 * 
 *            [EntitlementsController MCO BR]
 **************************************************************************/

public void assignOperationContext(UserSession userSession,
    OperationContext aliasEntitledOperationContext) throws CmnException;

/***************************************************************************
 * Assign an operation context object as user profile attribute taking the name
 * of this object as input.
 * 
 * @return void
 * @param UserSession
 * @param String
 *            aliasEntitledOperationContextName
 * @exception CmnException
 * 
 *            [EntitlementsController MCO BR]
 **************************************************************************/

public void assignOperationContext(UserSession userSession,
    String aliasEntitledOperationContextName) throws CmnException;


/***************************************************************************
 * Verify that the user of the session is entitled to perform the given
 * action, else throw an exception.
 * 
 * @param UserSession
 * @param Action
 * @exception CmnException
 **************************************************************************/

public void checkEntitlement(UserSession userSession,Action action) throws CmnException;

}
