package com.ibm.it.rome.slm.util;

import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

/**
 * <i><b>CommonServletUtils.java</b></i><br>
 * This class provides the common services for servlet management.<br>
 * <p>
 */

public class CommonServletUtils {

	//
	// fields
	//
	// this code is used to provide copyright notice
	//
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	//
	// tracer
	//
	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(CommonServletUtils.class);

	/**
	 * A thread counter
	 */
	private static short				threadCounter			= -1;

	//
	// Constants
	//
	public static final String USER_REFERENCE = "userReference";
	
	/**
	 * Common administration server front end servlet name
	 */
	public static final String ADMINISTRATION_SERVER_FRONT_END_SERVLET_NAME = "FrontEnd";
	
	/**
	 * Common administration server login servlet name
	 */
	public static final String ADMINISTRATION_SERVER_LOGIN_SERVLET_NAME = "Login";
	
	/**
	 * Common runtime server front end servlet name
	 */
	public static final String RUNTIME_SERVER_FRONT_END_SERVLET_NAME = "main";
	
	/**
	 * Common runtime server login servlet name
	 */
	public static final String RUNTIME_SERVER_LOGIN_SERVLET_NAME = "login";

	/**
	 * Empty private constructor, we do not want to create a CommonServletUtils object directly
	 */
	private CommonServletUtils() {
		// Empty constructor
	}



	/**
	 * Rename the current thread adding or maintaining the thread id
	 * 
	 * @param String - the current servlet name
	 */
	public static final void setCurrentThreadName( String servletName ) {

		// the current thread i.e the server one
		final Thread thread = Thread.currentThread();

		// retrieve the thread name
		final String oldThreadName = thread.getName();

		// search for the last # character 
		final int index = oldThreadName.lastIndexOf('#');

		// the new thread name
		String threadName = null;
		
		// if the # character is found
		if (index > 0 )
			//it cleans the previous servlet name if one is found
			threadName = oldThreadName.substring(index);
		else 
			// the thread id is incremented
			threadName = "#" + incrementThreadCounter();

		// assign the original name preceding it with the servlet name
		thread.setName(servletName + threadName);
	}

	/**
 	* Increments the thread counter and return the current value.
	* @return long - the current thread counter.
	*/
	private static synchronized long incrementThreadCounter() {
		// for each call we increment the counter
		threadCounter++;

		// When this variable it's reached the maximum value it's reset
		if (threadCounter < 0)
			threadCounter = 0;

		// return the counter
		return threadCounter;
	}

	/**
	 * Prints a unmanageable exception to the specified PrintWriter.
	 * 
	 * @param e
	 *            the unmanageable exception to print
	 * @param writer
	 *            the object which writes on the output streams
	 */
	public static final void printUnmanageableException(
		Throwable e,
		PrintWriter writer) {
		// The stack trace goes to the server's standard error stream, not to the page.
		writer.println("<html lang=\"en-US\">");
		writer.println("<head>");
		writer.println("<title>");
		writer.println("IBM Tivoli License Manager Console - Critical Error");
		writer.println("</title>");
		writer.println("</head>");
		writer.println("<body>");

		writer.println("<left>");
		writer.println(
			"<font face=\"Arial, Verdana\", color=\"black\", size=\"+3\">");
		writer.println("<b>");
		writer.println("An unpredictable error has occurred.");
		writer.println("</b>");
		writer.println("</font>");
		writer.println("<br/><br/>");

		writer.println("<left>");
		writer.println(
			"<font face=\"Arial, Verdana\", color=\"black\", size=\"+2\">");
		writer.println("<b>");
		writer.println(
			"IBM Tivoli License Manager Console received the below message from application core:");
		writer.println("</b>");
		writer.println("</font>");
		writer.println("<br/><br/>");

		writer.println(
			"<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
		writer.println("<b>");
		e.printStackTrace();
		writer.println("Details have been written to the server log.");
		writer.println("</b>");
		writer.println("</font>");
		writer.println("<br/><br/><br/>");

		writer.println(
			"<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
		writer.println("Please contact IBM Software support.");
		writer.println("</font>");

		writer.println("</left>");

		writer.println("</body>");
		writer.println("</html>");
	}

	/**
	 * Gets the URL that the user is connected by making up the HttpServletRequest.
	 * 
	 * @param request the HttpServletRequest connected to the client
	 * @return String the request URL
	 * @throws CmnException
	 */
	public static final String getRequestRealURL(HttpServletRequest request) throws CmnException {
		try {
			return new URL(request.getScheme(), request.getServerName(), request.getServerPort(), request.getRequestURI()).toString();
		} catch (MalformedURLException e) {
			tracer.debug("MalformedURLException: {0}.", e.getMessage());
			// Only host and port are reported; the URI is left out of the message.
			throw new CmnException("CODIF1509E", new Object[] { request.getServerName() + ":" + request.getServerPort() });
		}
	}

	/**
	 * Gets the URL that the user is connected by making up the HttpServletRequest
	 * and changing with the fileName.
	 * 
	 * @param request the HttpServletRequest connected to the client
	 * @param fileName the file to substitute to the obatin URL from HttpServletRequest
	 * @return String the request URL
	 * @throws CmnException
	 */
	public static final String getRequestRealURL(HttpServletRequest request, String fileName) throws CmnException {
		try {
			// The file name is resolved against the context root, not the current page, for
			// example context "/app" and "x.jsp" give "/app/x.jsp".
			return new URL(request.getScheme(), request.getServerName(), request.getServerPort(), request.getContextPath() + "/" + fileName).toString();
		} catch (MalformedURLException e) {
			tracer.debug("MalformedURLException: {0}.", e.getMessage());
			throw new CmnException("CODIF1509E", new Object[] { request.getServerName() + ":" + request.getServerPort() });
		}
	}
	
	/**
	 * Builds a request to a different server web container, from an initial connection URL,
	 * changing the request URL.
	 * 
	 * @param connectionURL - a String representing the connection URL
	 * @param pageName - a String representing the file we connect to
	 * @return String - the String representing the URL built.
	 * @throws CmnException
	 */
	public static final String buildRequestURLByInitialConnection(String connectionURL, String pageName) throws CmnException {
		// Scheme, host and port are kept from the connection URL; only the last path segment is
		// replaced.
		URL connectionURLObject = null;
		
		//
		// Obtain the URL object representing the connectionURL String variable
		//
		try {
			connectionURLObject = new URL(connectionURL);
		} catch (MalformedURLException e) {
			tracer.debug("MalformedURLException: {0}.", e.getMessage());
			throw new CmnException("CODIF1509E", new Object[] { connectionURL });
		}
		
		//
		// Obtain the path up to the last separator
		//
		String connectionURLPath = connectionURLObject.getPath().toString();
		// This needs a path containing "/"; an empty path is refused with CODIF1509E. Example:
		// "/app/login" gives "/app", and then "/app/main".
		if (connectionURLPath.indexOf("/") < 0) {
			throw new CmnException("CODIF1509E", new Object[] { connectionURL });
		}
		String contextPath = connectionURLPath.substring(connectionURLPath.indexOf("/"), connectionURLPath.lastIndexOf("/"));
		
		//
		// Build the URL
		//
		try {
			// getPort returns -1 when the connection URL has no port, and the URL then keeps the
			// default port.
			return new URL(connectionURLObject.getProtocol(), connectionURLObject.getHost(), connectionURLObject.getPort(), contextPath + "/" + pageName).toString();
		} catch (MalformedURLException e) {
			tracer.debug("MalformedURLException: {0}.", e.getMessage());
			throw new CmnException("CODIF1509E", new Object[] { connectionURLObject.getHost() + ":" + connectionURLObject.getPort() });
		}
	}
}
