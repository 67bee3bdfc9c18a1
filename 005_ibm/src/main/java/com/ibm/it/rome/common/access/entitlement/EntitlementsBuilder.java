/*
 * Declares factory steps for a user's entitlements. buildUser reads a UserSession, and each result
 * type is the next method's input: from User to entitled operations, to operation contexts, to
 * their aliases. buildOperationHierarchy takes no input.
 */
package com.ibm.it.rome.common.access.entitlement;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;

public abstract class EntitlementsBuilder {
	protected EntitlementsBuilder() {
		super();
	}

	public abstract EntitledOperationList buildEntitledOperationList(final User users) throws CmnException;
	public abstract OperationContextList buildOperationContextList(final EntitledOperationList entitledOperations);
	public abstract OperationContextsAliasList buildOperationContextsAliasList(final OperationContextList contexts) throws CmnException;
	public abstract OperationHierarchy buildOperationHierarchy() throws CmnException;
	public abstract User buildUser(final UserSession userSession) throws CmnException;
}
