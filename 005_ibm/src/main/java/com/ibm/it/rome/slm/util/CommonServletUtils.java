package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.util.ProtocolHandler;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

/**
 * <b>Classname:</b> com.ibm.it.rome.slm.util.CommonServletUtils<BR>
 */
public class CommonServletUtils {
    private final static String COPYRIGHT="(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(CommonServletUtils.class);
    

    /**
     * Starts at -1 so that the first increment gives suffix 0.
     */
    private static short threadCounter = -1;
    
    /**
    * Name of the UserReference in the session.
    */
    public static final String USER_REFERENCE = "userReference";
    
    /**
    * Name of the servlet used by the administration server for the front end
    * interface.
    */
    public static final String ADMINISTRATION_SERVER_FRONT_END_SERVLET_NAME = "FrontEnd";
    
    /**
    * Name of the servlet used by the administration server for the login
    * interface.
    */
    public static final String ADMINISTRATION_SERVER_LOGIN_SERVLET_NAME = "Login";
    
    /**
    * Name of the servlet used by the runtime server for the front end
    * interface.
    */
    public static final String RUNTIME_SERVER_FRONT_END_SERVLET_NAME = "main";
    
    /**
    * Name of the servlet used by the runtime server for the login
    * interface.
    */
    public static final String RUNTIME_SERVER_LOGIN_SERVLET_NAME = "login";

    static {
    
        //Set the Protocol Handler for the https protocol
        ProtocolHandler.installIbmHttpsProtocolHanlder();
    }

    /**
    * Can NOT be instantiated.
    */
    private CommonServletUtils() {
    }

    /**
     * <b>Method name:</b> setCurrentThreadName<BR>
     *
     * <b>Functionality:</b> Set the given name to the current thread, keeping
     * the '#' suffix of the current thread name.
     
     * -	Takes the current name of the thread.
     * -	Takes the suffix starting at the last '#', or builds a new one
     *  	from a counter if there is none.
     * -	Appends the suffix to the given name.
     * -	Sets the thread name
     * 
     * @param JservName the prefix for the thread name
     *
     */
    public static final void setCurrentThreadName(String JservName) {

        //Extract the current thread name
        Thread currentThread = Thread.currentThread();
        String threadName = currentThread.getName();
        StringBuffer newThreadName = new StringBuffer();
        String suffix = null;
	
	// A '#' at position 0 is not taken as a suffix, because index must be greater than 0; such a
	// name gets a fresh counter suffix.
	int index = threadName.lastIndexOf('#');
	
	//Take the suffix
	if (index > 0) {
	    // The suffix keeps the '#', so "Worker#7" renamed with "main" becomes "main#7".
	    suffix = threadName.substring(index);
	}
	else {
            // Built when the current name has no usable suffix, for example "main" gives "#0" on
            // the first call.
            suffix = new StringBuffer()
	        .append('#')
	        .append(incrementThreadCounter())
	        .toString();
	}
	
	//Concatenate all string and set the name
	newThreadName.append(JservName)
		     .append(suffix);
	// Once renamed, the thread keeps its suffix on later calls, so its number stays the same
	// across renames.
	currentThread.setName(newThreadName.toString());

    }
    
    /**
     * Synchronized so that threads renaming themselves at the same time each get a distinct
     * counter value.
     */
    private static synchronized long incrementThreadCounter() {
        // A short wraps from 32767 to -32768; the reset below brings it back to 0, so suffixes
        // stay in the range 0 to 32767 and may repeat after that many threads.
        ++threadCounter;
        if (threadCounter < 0)
            threadCounter = 0;
        return threadCounter;
    }


    /**
     * <b>Method name:</b> printUnmanageableException<BR>
     *
     * <b>Functionality:</b> Method used to print to the user an unmanageable
     * exception.
     * Print in HTML the error message
     *
     */
    public static final void printUnmanageableException(Throwable t,
	                                                PrintWriter out) {

	 out.println("<html lang=\"en-US\">");
         out.println("<head>");
         out.println("<title>");
         out.println("IBM Tivoli License Manager Console - Critical Error");
         out.println("</title>");
         out.println("</head>");
         out.println("<body>"); 
         out.println("<left>");
		 out.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+3\">");
         out.println("<b>");
         out.println("An unpredictable error has occurred.");
         out.println("</b>");
         out.println("</font>");
         out.println("<br/><br/>");
         out.println("<left>");
         out.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+2\">");
         out.println("<b>");
         out.println("IBM Tivoli License Manager Console received the below message from application core:");
         out.println("</b>");
         out.println("</font>");
         out.println("<br/><br/>");
         out.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
         out.println("<b>");
	 // The stack trace goes to the server's standard error stream, not to the page.
	 t.printStackTrace();
	 out.println("Details have been written to the server log.");
         out.println("</b>");
         out.println("</font>");
         out.println("<br/><br/><br/>");
	 out.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
         out.println("Please contact IBM Software support.");
	 out.println("</font>");
		
	 out.println("</left>");
	 out.println("</body>");
	 out.println("</html>");
    }

    /**
     * <b>Method name:</b> getRequestRealURL<BR>
     *
     * <b>Functionality:</b> It creates the URL for the requested page.
     * Takes the HttpServletRequest and create the URL buffer,
     * adding context and server info returning the URL without session information.
     * 
     * @param HttpServletRequest request
     * @return String URL
     * @exception CmnException
     *
     */
    public static final String getRequestRealURL (HttpServletRequest request) throws CmnException {

        String url            = null; 

        try {

            // The URL is rebuilt from scheme, host, port and URI only, so the query string and any
            // session data in it are dropped.
            url = new URL(request.getScheme(),
                          request.getServerName(),
                          request.getServerPort(),
                          request.getRequestURI()).toString();

        } catch (MalformedURLException e) {
            tracer.debug("MalformedURLException: {0}.", e.getMessage());
            
            // The exception names the host and port that could not form a URL; the original cause
            // goes only to the debug trace.
            throw new CmnException ("CODIF1509E", 
                                    null, 
                                    new Object[] {request.getServerName() + ":" +
                                                  request.getServerPort()});
        }
        
        return url;

    }
    
    /**
     * <b>Method name:</b> getRequestSecureURL<BR>
     *
     * <b>Functionality:</b> It creates the URL for the requested page.
     * Takes the HttpServletRequest and create the URL buffer,
     * adding context and server info returning the URL without session information.
     * This URL will represent a 'secure' address.
     * 
     * @param HttpServletRequest request
     * @return String URL
     * @exception CmnException
     *
     */
    public static final String getRequestSecureURL (HttpServletRequest request) throws CmnException {

        String url            = null;

        SlmSystem system = SlmSystem.getInstance();

        // Any value other than "true", ignoring case, including a missing property, turns secure
        // URLs off and falls back to the request's own scheme and port.
        boolean secureData = Boolean.valueOf(system.getProperty("secureData")).booleanValue();
        if (!secureData) {
            return getRequestRealURL(request);
        }
        
        // A missing or non-numeric securePort throws NumberFormatException here, which is not
        // wrapped in a CmnException.
        int securePort = java.lang.Integer.valueOf(system.getProperty("securePort")).intValue();
        try {

            // The scheme is always https here, whatever scheme the request came in on.
            url = new URL("https",
                          request.getServerName(),
                          securePort,
                          request.getRequestURI()).toString();

        } catch (MalformedURLException e) {
            tracer.debug("MalformedURLException: {0}.", e.getMessage());
            
            throw new CmnException ("CODIF1509E",
                                    null,
                                    new Object[] {request.getServerName() + ":" +
                                                  securePort});
        }

        return url;

    }

    
    
    /**
     * <b>Method name:</b> getRequestSecureURL<BR>
     *
     * <b>Functionality:</b> It creates the URL for the requested page.
     * Takes the HttpServletRequest and create the URL buffer,
     * adding context and server info returning the URL without session information.
     * This URL will represent a 'secure' address.
     * 
     * @param HttpServletRequest request
     * @param String servletname
     * @return String URL
     * @exception CmnException
     *
     */
     public final static String getRequestSecureURL (HttpServletRequest request, String servletName) throws CmnException {

	    String url            = null;

	    SlmSystem system = SlmSystem.getInstance();

	    boolean secureData = Boolean.valueOf(system.getProperty("secureData")).booleanValue();
        if (!secureData) {
			// Falls back to the two-argument form so the servlet name is kept when secure URLs are
			// off.
			return getRequestRealURL(request, servletName);
		
        }

        int securePort = java.lang.Integer.valueOf(system.getProperty("securePort")).intValue();
		try {

			// The path is the context path plus the servlet name, for example "/app" and "login"
			// give "/app/login"; the request URI is ignored.
			url = new URL("https",
						  request.getServerName(),
						  securePort,
						  request.getContextPath() + "/" + servletName).toString();

		} catch (MalformedURLException e) {
            tracer.debug("MalformedURLException: {0}.", e.getMessage());
            
            throw new CmnException ("CODIF1509E",
                                    null,
                                    new Object[] {request.getServerName() + ":" +
                                                  securePort});
		}

		return url;

    }


    
    /**
     * <b>Method name:</b> getRequestRealURL<BR>
     *
     * <b>Functionality:</b> It creates the URL for the requested page.
     * Takes the HttpServletRequest and create the URL buffer,
     * adding context and server info returning the URL without session information.
     * This method uses a servename for adding the caller servlet at the URL.
     *
     * @param HttpServletRequest request
     * @param String servletname
     * @return String URL
     * @exception CmnException
     *
     */
    public final static String getRequestRealURL (HttpServletRequest request, String servletName)
                                                  throws CmnException{

        String url            = null; 

        try {

            // With the root context, whose path is "", the path becomes "/servletName".
            url = new URL(request.getScheme(),
                          request.getServerName(),
                          request.getServerPort(),
                          request.getContextPath() + "/" + servletName).toString();
        
        } catch (MalformedURLException e) {
            tracer.debug("MalformedURLException: {0}.", e.getMessage());
            throw new CmnException ("CODIF1509E",
                                    null,
                                    new Object[] {request.getServerName() + ":" +
                                                  request.getServerPort()});
        }

        return url;

    }

    /**
     * <b>Method name:</b> buildRequestURLByInitialConnection<BR>
     *
     * <b>Functionality:</b> The method creates a URL from the URL of the initial EJB
     * connection: it keeps protocol, host, port and the servlet context of that URL
     * and appends the given servlet name.
     * 
     * @param String EJBInitialURL
     * String ejbServletname
     * @return String URL
     * @exception CmnException
     *
     */
    public final static String buildRequestURLByInitialConnection(String ejbInitialURL,
								  String ejbServletName) 
         throws CmnException{

	 //take the init context of ejb connection and split the url.
	 
	 URL realURL = null; 
	 URL url = null; 
	 	 
     try {
	 	url = new URL(ejbInitialURL);
     }
     catch (MalformedURLException e) {
         tracer.debug("MalformedURLException: {0}.", e.getMessage());
         throw new CmnException ("CODIF1509E",
                                 null,
                                 new Object[] {ejbInitialURL});
     }

	 String path = url.getPath().toString();
	 int indexContext = path.indexOf("/");
	 int indexServlet = path.lastIndexOf("/");
	 // A path with a single '/' gives an empty context, and an empty path makes both indexes -1
	 // and is rejected with a CmnException.
	 if (indexContext < 0) {
         throw new CmnException ("CODIF1509E",
                                 null,
                                 new Object[] {ejbInitialURL});
	 }
	 String servletContext = path.substring(indexContext,indexServlet);
	 
	 //create the new url and return this value
	 try {
		// getPort returns -1 when the initial URL names no port, and that value makes the new URL
		// leave the port out.
		realURL = new URL(url.getProtocol(),
					      url.getHost(),
						  url.getPort(),
						  servletContext + "/" + ejbServletName);
     }
     catch (MalformedURLException e) {
         tracer.debug("MalformedURLException: {0}.", e.getMessage());
         throw new CmnException ("CODIF1509E",
                                 null,
                                 new Object[] {url.getHost() + ":" +
                                               url.getPort()});
     }

	 return realURL.toString();
  }



}
