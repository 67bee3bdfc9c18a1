/*
 * A session for users already authenticated by the runtime: every logon succeeds and no
 * entitlements are loaded.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.UserSession;

public final class SlmRuntimeAuthenticatedUserSession
		extends
		UserSession
{

	public SlmRuntimeAuthenticatedUserSession(String userId)
	{
		super(SlmAccessManager.getInstance(), userId);
	}

	protected void loadUserEntitlements()
	{
	}

	protected boolean logonImpl(String authenticatingInformation) 
	{
		return true;
	}
}
