/*
 * Reads the caller's user reference from the cookies of an HTTP request and returns null when it
 * is absent.
 */
package com.ibm.it.rome.common.servlet;

import com.ibm.it.rome.common.trace.TraceHandler;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class ServletUtils {

    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ServletUtils.class);

    public static String getUserReferenceFromCookie(HttpServletRequest request)
    {
        tracer.entry("getUserReferenceFromCookie");

        String user = null;

        Cookie[] cookies = request.getCookies();
        // getCookies returns null when the request carries no cookies, so this check keeps the
        // loop from failing on such requests.
        if (cookies != null)
        {
            for (int i = 0; i < cookies.length; i++)
            {
            	Cookie cookie = cookies[i];
                // The loop does not stop at the first match, so if several cookies have this name
                // the last one wins.
                if ("userReference".equals(cookie.getName()))
                {
                    user = cookie.getValue();
                    tracer.trace("Found user reference: {0} in the cookie.", user);
                }
            }
        }

        tracer.exit("getUserReferenceFromCookie");

        return user;
    }
    
}
