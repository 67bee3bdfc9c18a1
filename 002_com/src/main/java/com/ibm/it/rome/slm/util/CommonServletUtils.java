/*
 * Static helpers for servlet code: renaming the current thread after a service while keeping a
 * numeric suffix, writing a fixed HTML error page, and building absolute URLs from a request or an
 * earlier URL. The URL builders put scheme, host, port and path together with java.net.URL. The
 * secure variants read the secureData and securePort properties from SlmSystem and fall back to
 * the plain builders when secureData is not "true". Each URL failure is traced at debug level and
 * rethrown as CmnException CODIF1509E, carrying host:port or the input URL. The only shared state
 * is the thread counter, which is updated under the class lock.
 */
package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

public class CommonServletUtils {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. " +
			"All rights reserved.";

	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(CommonServletUtils.class);

    /**
     * Starts at -1 so that the first increment hands out 0; only incrementThreadCounter touches
     * it.
     */
    private static short threadCounter = -1;

    public static final String USER_REFERENCE = "userReference";
    public static final String ADMINISTRATION_SERVER_FRONT_END_SERVLET_NAME = "FrontEnd";
    public static final String ADMINISTRATION_SERVER_LOGIN_SERVLET_NAME = "Login";
    public static final String RUNTIME_SERVER_FRONT_END_SERVLET_NAME = "main";
    public static final String RUNTIME_SERVER_LOGIN_SERVLET_NAME = "login";
    

	/**
	 * This constructor is empty and declared private because this class should never be
     * really instantiated.
	 */
	private CommonServletUtils() {}

    /**
     * Keeps everything from the last '#' on, so repeated calls keep one suffix: "Worker#7" renamed
     * to "Login" becomes "Login#7". A name with no '#', or with '#' only at index 0, gets a fresh
     * number, e.g. "Login#0" on the first such call.
     */
    public static final void setCurrentThreadName(String serviceName) {
        Thread currentThread = Thread.currentThread();
        String oldThreadName = currentThread.getName();
        int position = oldThreadName.lastIndexOf('#');
        String threadID = null;

        if ( position > 0 ) {
            threadID = oldThreadName.substring(position);
        } else {
            threadID = "#" + incrementThreadCounter();
        }

        currentThread.setName(serviceName + threadID);
    }

    /**
     * Synchronized because request threads share the counter; once a short passes 32767 it wraps
     * negative, and the reset to 0 keeps every suffix non-negative.
     */
    private static synchronized long incrementThreadCounter() {
        threadCounter++;
        if ( threadCounter < 0 ) {
            threadCounter = 0;
        }
        return (long) threadCounter;
    }

    /**
     * Writes an HTML error page; the stack trace of the given throwable goes to the server's
     * standard error stream, not to the page.
     * @param t The throwable to report
     * @param writer The writer receiving the page
     */
    public static final void printUnmanageableException(Throwable t, PrintWriter writer) {
    
    	writer.println("<html lang=\"en-US\">");
    	writer.println("<head>");
    	writer.println("<title>");
    	writer.println("IBM Tivoli License Manager Console - Critical Error");
    	writer.println("</title>");
    	writer.println("</head>");
    	writer.println("<body>");
    	writer.println("<left>");
    	writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+3\">");
    	writer.println("<b>");
    	writer.println("An unpredictable error has occurred.");
    	writer.println("</b>");
    	writer.println("</font>");
        writer.println("<br/><br/>");
        writer.println("<left>");
        writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+2\">");
        writer.println("<b>");
    	writer.println("IBM Tivoli License Manager Console received the below message from application core:");
        writer.println("</b>");
    	writer.println("</font>");
        writer.println("<br/><br/>");
    	writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
        writer.println("<b>");
    	t.printStackTrace();
    	writer.println("Details have been written to the server log.");
        writer.println("</b>");
    	writer.println("</font>");
        writer.println("<br/><br/><br/>");
    	writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
    	writer.println("Please contact IBM Software support.");
    	writer.println("</font>");
    	writer.println("</left>");
    	writer.println("</body>");
    	writer.println("</html>");
    	
    }
    
    /**
	 * 
	 * @throws CmnException 
	 * @return The full URL of the Web Server
	 */
	public static final String getRequestRealURL(HttpServletRequest request) throws CmnException {
		try {
			URL url = new URL(request.getScheme(),request.getServerName(),request.getServerPort(), request.getRequestURI());
			return url.toString();
		} catch (MalformedURLException e) {
			tracer.debug("MalformedURLException: {0}.", e.getMessage());
			throw new CmnException("CODIF1509E", new Object [] { new StringBuffer().
                append(request.getServerName()).append(":").append(request.getServerPort()).
                toString() });
		} 
	}
	
	/**
	 * Boolean.valueOf gives true only for "true" in any case, so a missing property leads to the
	 * plain URL. A missing or non-numeric securePort raises NumberFormatException, which is not
	 * converted to CmnException.
	 */
	public static final String getRequestSecureURL(HttpServletRequest request)	throws CmnException {
		SlmSystem system = SlmSystem.getInstance();
		if (!Boolean.valueOf(system.getProperty("secureData")))
			return getRequestRealURL(request);
		else {
			int securePort = Integer.valueOf(system.getProperty("securePort"));
			try {
				// The scheme is forced to https on the configured port, whatever scheme the
				// request arrived with.
				URL url = new URL("https", request.getServerName(), securePort,	request.getRequestURI());
				return url.toString();
			} catch (MalformedURLException e) {
				tracer.debug("MalformedURLException: {0}.", e.getMessage());
				throw new CmnException("CODIF1509E", new Object[] { new StringBuffer()
						.append(request.getServerName()).append(":").append(securePort).toString() });
			}
		}
	}

	
	public static final String getRequestSecureURL(HttpServletRequest request, String page) throws CmnException {
		SlmSystem system = SlmSystem.getInstance();
		if (!Boolean.valueOf(system.getProperty("secureData"))) {
			return getRequestRealURL(request, page);
		} else {
			int securePort = Integer.valueOf(system.getProperty("securePort"));
			try {
				// Path is context path plus "/" plus page: context "/slm" and page "login" give
				// "/slm/login".
				URL url = new URL("https", request.getServerName(), securePort, new StringBuffer().
						append(request.getContextPath()).append("/").append(page).toString());
				return url.toString();
			} catch (MalformedURLException e) {
				tracer.debug("MalformedURLException: {0}.", e.getMessage());
				throw new CmnException("CODIF1509E", new Object[] { new StringBuffer()
						.append(request.getServerName()).append(":").append(securePort).toString() });
			}
		}
	}

	/**
	 * 
	 * @throws CmnException 
	 * @return The full URL of the last referenced page 
	 */
	public static final String getRequestRealURL(HttpServletRequest request, String page) throws CmnException {
		try {
			// Same path rule as the secure variant, but with the request's own scheme and port.
			URL url = new URL(request.getScheme(),request.getServerName(),request.getServerPort(), new StringBuffer().
                    append(request.getContextPath()).append("/").append(page).toString());
			return url.toString();
		} catch (MalformedURLException e) {
			tracer.debug("MalformedURLException: {0}.", e.getMessage());
			throw new CmnException("CODIF1509E", new Object [] { new StringBuffer().
                    append(request.getServerName()).append(":").append(request.getServerPort()).
                    toString() });
		} 
	}

	/**
	 * 
	 * @throws CmnException 
	 * @return The full URL of the last referenced page 
	 */
	public static final String buildRequestURLByInitialConnection(String requestURL, String page) throws CmnException {
		URL url = null;
		try {
			url = new URL(requestURL);	
		} catch (MalformedURLException e) {
			tracer.debug("MalformedURLException: {0}.", e.getMessage());
			throw new CmnException("CODIF1509E", new Object [] { requestURL });
		};
		String urlPath = url.getPath().toString();
		if (urlPath.indexOf("/") < 0) {
			throw new CmnException("CODIF1509E", new Object [] { requestURL });
		}
		String basePath = urlPath.substring(urlPath.indexOf("/"), urlPath.lastIndexOf("/"));
		try {
			// A URL without an explicit port reports -1, which this constructor takes as "no
			// port", so the result again has no port.
			url = new URL(url.getProtocol(), url.getHost(), url.getPort(), new StringBuffer().
                    append(basePath).append("/").append(page).toString());
			return url.toString();
		} catch (MalformedURLException e) {
			tracer.debug("MalformedURLException: {0}.", e.getMessage());
			// url still holds the parsed input here, because the failed constructor never assigned
			// it.
			throw new CmnException("CODIF1509E", new Object [] { new StringBuffer().
                    append(url.getHost()).append(":").append(url.getPort()).
                    toString() });
		} 
	}
	
}
