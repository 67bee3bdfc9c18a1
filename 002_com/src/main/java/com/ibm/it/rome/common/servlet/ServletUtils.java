package com.ibm.it.rome.common.servlet;

import com.ibm.it.rome.common.trace.TraceHandler;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class ServletUtils {

    /**
     * The class is resolved by name once and cached in servletUtilsClass, so later reads reuse the
     * same Class object.
     */
    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ServletUtils.servletUtilsClass == null ? ServletUtils.servletUtilsClass = classForName("com.ibm.it.rome.common.servlet.ServletUtils") : ServletUtils.servletUtilsClass);

    public static String getUserReferenceFromCookie(HttpServletRequest request)
    {
        tracer.entry("getUserReferenceFromCookie");

        String user = null;

        Cookie[] cookies = request.getCookies();
        if (cookies != null)
        {
            // Every cookie is scanned with no early exit, so if several cookies are named
            // userReference, the last one wins.
            for (int i = 0; i < cookies.length; i++)
            {
            	Cookie cookie = cookies[i];
                if ("userReference".equals(cookie.getName()))
                {
                    user = cookie.getValue();
                    tracer.trace("Found user reference: {0} in the cookie.", user);
                }
            }
        }

        tracer.exit("getUserReferenceFromCookie");

        // This is null when the request has no cookies or none is named userReference.
        return user;
    }
    
    /**
     * Returns the Class associated to className.
     * 
     * @param className
     * @return underlying class
     */
    static Class classForName(String className) {
    	// A missing class is rethrown as NoClassDefFoundError, an unchecked error, so callers such
    	// as the static initializer need no try block.
    	try	{
    		return java.lang.Class.forName(className);
    	}
    	catch	(java.lang.ClassNotFoundException x)	{
    		throw new java.lang.NoClassDefFoundError(x.getMessage());
    	}
    }
    
    static Class servletUtilsClass;
}
