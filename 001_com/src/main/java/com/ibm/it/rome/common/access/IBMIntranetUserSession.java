/*
 * Authenticates the session's user by passing the stored, trimmed and lower-cased user id and the
 * given password to an external directory check; a zero return code triggers the subclass
 * entitlement hook and reports success, any other code reports failure.
 */
package com.ibm.it.rome.common.access;

import swat.ReturnCode;
import swat.cwa;

public abstract class IBMIntranetUserSession extends UserSession
	{
	public IBMIntranetUserSession(final AccessManager accessManager, final String theUserId) {
		super(accessManager, theUserId);
	}

	/** Load user entitlements. */
	protected abstract void loadUserEntitlements();

	/**
		Authenticates the user against the LDAP server.
	*/
	protected boolean logonImpl(final String password)
		{
		final String IBMADDR = "ldap.directory.example";
		String ldapserver = IBMADDR;
		ReturnCode rc = null;
		int code = -1;
		
		System.out.println("UserId: " + userId);
		System.out.println("ldap server: " + ldapserver);
		rc = cwa.authenticate(ldapserver,userId,password);
		code = rc.getCode();
		if (code == 0)
			{
			System.err.println("From IBMIntranetUserSession: logon is OK");
			// Entitlements load only after a successful check, so a failed logon leaves them
			// unloaded and makes UserSession.logon throw.
			loadUserEntitlements();
			return true;
			}
		System.err.println("From IBMIntranetUserSession: logon is KO! Return code is: "+code);
		return false;
		}
	}
