/*
 * Authenticates a user through JAAS, using the login entry that UserLibraryFactory currently
 * selects and a callback handler fed with the user id and password. Entitlements cannot be loaded
 * through this session: that call always throws.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class SlmJAASUserSession extends UserSession {
	private final static String ENTITLEMENTS_NOT_SUPPORTED = "The entitlements loading from user session is no longer supported!";
	
	public SlmJAASUserSession(String userId) 
	{
		// Building a session calls SlmAccessManager.getInstance, so the first session built also
		// initializes the manager and UserLibraryFactory.
		super(SlmAccessManager.getInstance(), userId);
	}

	@Override
	protected void loadUserEntitlements() {
		throw new UnsupportedOperationException(ENTITLEMENTS_NOT_SUPPORTED);
	}

	@Override
	protected boolean logonImpl(String password) throws LoginException 
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
		tracer.entry("logonImpl");
		if (password == null)
		{
			tracer.trace("The password is null, cannot authenticate");
			// A null password is rejected before any login context is created.
			throw new LoginException("The password is null, cannot authenticate");
		}
		
		
		tracer.trace("Creating JAAS login context using jaas entry "+ UserLibraryFactory.getCurrentJaasEntry());
		LoginContext loginContext = new LoginContext(UserLibraryFactory.getCurrentJaasEntry(), new UserNamePasswordCallBackHandler(userId, password.toCharArray()));
		
		tracer.trace("Performing login...");
		// login throws LoginException when authentication fails, so reaching the return means
		// success and false is never returned.
		loginContext.login();				
		
		tracer.exit("logonImpl");
		return true;
	}
}
