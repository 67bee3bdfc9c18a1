package com.ibm.license.mgmt.ui.security;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import javax.servlet.http.HttpServletRequest;

/**
 * Class containing various utility methods related to security.
 * 
 */
public class SecurityHelper
{
	/**
	 * Copyright info.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * Tracing facility. 	
	 */
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SecurityHelper.class);
	
    
    /**
     * This method should be used to determine is current session
     * was autheticated. 
     * 
     * @param request instance of HttpServletRequest class needed
     *        to determine user role
     * @return true - user is autheticated
     */
    public static boolean isUserAuthenticated(HttpServletRequest request)
    {
    	// The session ID sent with the request must be valid and an existing session must be
    	// present; getSession(false) never creates one, so this check never opens a new session.
    	return (request.isRequestedSessionIdValid() &&
                request.getSession(false)     != null  );
    }

    /**
     * This method should be used to determine if current session is an LMT user.
     * 
     * @param request the instance of {@link HttpServletRequest} class needed
     *        to determine the user role
     * @return <code>true</code> if the user is an LMT user
     */
    public static boolean isLMTUser(HttpServletRequest request)
    {
       return (request.isUserInRole(RoleNames.ROLE_APPLICATION_ADMINISTRATOR) ||
               request.isUserInRole(RoleNames.ROLE_SOFTWARE_ASSET_MANAGER)    ||
               request.isUserInRole(RoleNames.ROLE_SOFTWARE_INVENTORY));
    }

    /**
     * This methods returns {@code true} if job is being done by authorized user,
     * otherwise - {@code false} .
     * 
     * @param request      - instance of {@code HttpServletRequest} class needed
     *                       to determine user role
     * @param requiredRole - security roles needed to use this operation
     * @return {@code true} if user has authorization to use an operation specified by 
     *         requiredRole, otherwise {@code false}
     */
    public static boolean isUserAuthorized(HttpServletRequest request, String[] requiredRole)
    {
        // This stays false for an unauthenticated session or an empty role array, so both deny
        // access once authentication is on.
        boolean isUserAuthorizedToUseSubmit = false;
                
        tracer.entry("isUserAuthorized");
        
        // A null auth type means the container did no authentication, so every caller is granted
        // access whatever roles are required.
        if (request.getAuthType() == null)
        {
            isUserAuthorizedToUseSubmit = true;
            tracer.jtrace("isUserAuthorized","Authentication is turned off for the application - user access granted by default");
        }
        else if (isUserAuthenticated(request) && requiredRole.length != 0) 
        { 
            // Only the first element is checked for a virtual role; any further entries are
            // ignored when it matches one of the two virtual names.
            if (RoleNames.VIRTUAL_ROLE_ALL_AUTHENTICATED_USERS.equals(requiredRole[0]))
            {
                isUserAuthorizedToUseSubmit = true;
                tracer.jtrace("isUserAuthorized","User authorized - VIRTUAL_ROLE_ALL_AUTHENTICATED_USERS");
            }
            else if (RoleNames.VIRTUAL_ROLE_ALL_AUTHENTICATED_LMT_USERS.equals(requiredRole[0]))
            {
                isUserAuthorizedToUseSubmit = isLMTUser(request);
                if (isUserAuthorizedToUseSubmit)
                {

                    tracer.jtrace("isUserAuthorized","User authorized - VIRTUAL_ROLE_ALL_AUTHENTICATED_LMT_USERS");
                }
            }
            else
            {
                // Ordinary role names are matched by roleMatches, which grants access when the
                // user holds any one of them.
                isUserAuthorizedToUseSubmit = roleMatches(request, requiredRole);
            }
        }
        
        tracer.exit("isUserAuthorized");
        
        return isUserAuthorizedToUseSubmit;
    }

    /**
     * Helper method determining if user has one of the roles indicated by the
     * requiredRoles parameter.
     * 
     * @param request the request
     * @param requiredRoles list of the roles acceptable to the user
     * @return <code>true</code> if the user has one of the roles defined by
     *         requiredRoles parameter
     */
    public static boolean roleMatches(HttpServletRequest request, String[] requiredRoles) {
    	tracer.entry("roleMatches");
        boolean matched = false;
        // An empty array never matches; the loop stops at the first role the user holds, so only
        // that role is traced.
        for (int i = 0; i < requiredRoles.length; i++) {
            if (request.isUserInRole(requiredRoles[i])) {
                matched = true;
                tracer.jtrace("roleMatches", "User role matched: "+requiredRoles[i]);
                break;
            }
        }
        tracer.exit("roleMatches");
        return matched; 
    }

}
