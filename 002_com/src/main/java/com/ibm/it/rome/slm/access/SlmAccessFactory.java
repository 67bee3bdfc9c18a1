/*
 * Supplies the access layer with JAAS-backed user sessions and no operation hierarchy; each
 * createUserSession call returns a new SlmJAASUserSession.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.AccessFactory;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationHierarchy;

public class SlmAccessFactory
	extends
	AccessFactory
{
	
	public static final String ANONYMOUS_USER_ID = "Anonymous"; 
	
	public UserSession createUserSession(String userId)
	{
		return new SlmJAASUserSession(userId);
	}
	
	public OperationHierarchy createOperationHierarchy()
	{
		return null;
	}

}
