/*
 * Builds one shared access manager lazily, picking its entitlements controller from the configured
 * authentication system, and wraps session lookup so that a failed lookup also expires the
 * browser's userReference cookie. UserLibraryFactory must be initialized before the current JAAS
 * entry is read, so getInstance does that first.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.AccessManager;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.EntitlementsController;
import com.ibm.it.rome.slm.access.entitlement.LdapEntitlementsController;
import com.ibm.it.rome.slm.access.entitlement.SlmEntitlementsControllerImpl;
import com.ibm.it.rome.slm.access.entitlement.SlmEntitlementsControllerRuntimeImpl;
import com.ibm.it.rome.slm.access.library.InconsistentConfigException;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.system.SlmSystem;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public final class SlmAccessManager
		extends
		AccessManager
{
	private static SlmAccessManager uniqueInstance = null;
	
	public static final SlmAccessManager getInstance()
	{
		if (uniqueInstance == null)
		{
			Class lockClass = SlmAccessManager.class;
			synchronized (lockClass)
			{
				if (uniqueInstance == null) 
				{
					EntitlementsController entitlements = null;
					try
					{
						// This must run first because every branch below reads the current JAAS
						// entry or the tlmroot user id from UserLibraryFactory.
						UserLibraryFactory.initialize(SlmSystem.getInstance().getProperty("authenticationSystem"));
					}
					catch (InconsistentConfigException e)
					{
						// The exception is thrown before uniqueInstance is assigned, so it stays
						// null and the next call tries again.
						throw new IllegalStateException("Inconsistent authentication configuration");
					}
					// On a runtime server the runtime controller is used whatever the JAAS entry
					// is.
					if (SlmSystem.getInstance().isRuntime())
					{
						entitlements = new SlmEntitlementsControllerRuntimeImpl();
					}
					else
					{
						// Database authentication
						if ( UserLibraryFactory.getCurrentJaasEntry().equals("TLCM_DB_Authentication") ) 
						{
							entitlements = new SlmEntitlementsControllerImpl();
						}
						
						// LDAP authentication
						if ( UserLibraryFactory.getCurrentJaasEntry().equals("TLCM_LDAP_Authentication") ) 
						{
							// With LDAP login, the profile source decides between
							// LdapEntitlementsController and SlmEntitlementsControllerImpl, and
							// both get the tlmroot user id.
							if (UserLibraryFactory.isProfilesFromLdap())
							{
								entitlements = new LdapEntitlementsController(UserLibraryFactory.getTlmrootUserId());
							}
							else
							{
								entitlements = new SlmEntitlementsControllerImpl(UserLibraryFactory.getTlmrootUserId());
							}
						}								
					}

					// If the JAAS entry matches neither name, entitlements is still null here and
					// the manager is built with it.
					SlmAccessManager tmp = new SlmAccessManager(entitlements);
					uniqueInstance = tmp;
				}
			}
		}
		return uniqueInstance;
	}
	
	/**
	 * The session of the user reference. When there is none, or it expired, the browser's
	 * userReference cookie is cleared before the CmnException is passed on.
	 */
	public UserSession getUserSession(String userRef, HttpServletResponse response) throws CmnException
	{
		try
		{
			return getUserSession(userRef);
		}
		catch (CmnException e)
		{
			// A null response skips the cookie reset, and the exception is rethrown either way.
			if (response != null)
			{
				Cookie cookie = new Cookie("userReference", "");
				// An empty value with max age zero tells the browser to delete the cookie.
				cookie.setMaxAge(0);
				response.addCookie(cookie);
			}
			throw e;
		}
	}

	private SlmAccessManager(EntitlementsController entitlementsController)
	{
		// Each manager gets its own SlmAccessFactory, so the sessions it creates are
		// SlmJAASUserSession objects.
		super(new SlmAccessFactory(), entitlementsController);
	}
	
}
