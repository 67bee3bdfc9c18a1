package com.ibm.it.rome.slm.applet;

import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.applet.util.SlmExec;
import com.ibm.it.rome.slm.applet.util.SlmInstaller;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.applet.util.SlmLogger;
import com.ibm.it.rome.slm.applet.util.SlmLoggerImpl;
import com.ibm.it.rome.slm.applet.util.SlmLoggerManager;
import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;

/**
 * The InstallAgent applet
 *
 * This java applet, run within the client's browser, deploys the agent.
 * 
 * The Applet supports the following parameters:
 * - SEEKINSTALLER
 * - LANGUAGE
 * - COUNTRY
 * - DEBUG
 * - SECLEVEL
 * - CERTIFICATEDIR
 * - CERTIFICATEFILENAME
 * The code base is the server's host machine that's embedded servlet is used into sendResponse() method.
 */

public class SlmInstallAgent extends Applet implements Runnable {

    private Thread thread = null;
    
    public static final String APPLET_INFO = "SlmInstallAgent developed by Acme Software";
    
    private static final String SLM_RC = "slmrc";
    
    private static final String SERVLET_URL_MAPPING = "deploy";
    
    private SlmEnvironment env; 
    
    private SlmLogger logger = new SlmLoggerImpl(SlmInstallAgent.class.getName());
    
    private String protocol = "http";
    
    private String host = null;
    
    private int secLevel = 0;
    
    private String certificateURI = null;
    
    private String certificateFileName = null;
    
    private int port = -1;
    
    private SlmInstallerFilter installerFilter;
    
    private String seekInstaller = null;
    
    private SlmExec slmExec = null;
    
    /**
	 * The locale: language or language + _country
     */
    public static String locale = "";

    public void destroy() {
        super.destroy();
    }

    public String getAppletInfo() {
        return SlmAppletMsgFactory.getMessage(APPLET_INFO,null);
    }
    
    /**
     * Initializes the applet
     */

    public void init() {
        super.init();
        String language = "";
        String country = "";
        // Called to allow the applet to properly initialize itself. An applet viewer or browser calls init once, immediately after loading the applet
        setBackground(Color.white);
        // getGraphics can return null when the applet is not yet displayed.
        Graphics graphics = getGraphics();
        if (graphics != null)
            graphics.setFont(new Font("Monospaced", Font.BOLD, 14));
        
        if (getParameter("LANGUAGE") != null) 
         	language =getParameter("LANGUAGE");
        
        if (getParameter("COUNTRY") != null) 
         	country =getParameter("COUNTRY");  
        
        // For example, LANGUAGE "en" and COUNTRY "US" give "en_US"; without a country only the
        // language is kept.
        locale = (country.length() > 0) ? language + "_" + country : language; 
        
        try {
            setParameter();
        }
        catch (NumberFormatException nfe) {
	        	logger.debug("Error retrieving numerical parameter SECLEVEL: " + nfe.getMessage());
	        	SlmAppletMsgFactory.setMsgCode("CODIN0905E");
	        	return ;
        }
        
        // Clears any earlier message, so a message code present when run() starts comes only from
        // the steps below.
        SlmAppletMsgFactory.clearMsg();
        logger.debug("[ENTRY]: init method");
        
    	/********Environment*************/
    	logger.debug("Now the Applet is retreiving the system properties...");
    	try {
    		env = new SlmEnvironment(); 
    		installerFilter = new SlmInstallerFilter(env);
    	}
    	catch (SecurityException e) {
    		logger.debug("Error retrieving the basic System Properties: " + e.getMessage());
            SlmAppletMsgFactory.setMsgCode("CODIN0907E");
            return ;    		
        }
    	   	
        /********SlmExec setting********/
    	try {
    		// SlmExec needs the environment, so it is built only after SlmEnvironment has
    		// succeeded.
    		slmExec = new SlmExec(env, env.getOSName());
    	}
    	catch (Exception e) {
    		logger.debug("Error setting wrap on Runtime.exec() " + "\n" + e.getMessage());
    		SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            return ;
    	}
    	
        logger.debug("The Applet has gotten its parameters");
        logger.debug("Now is starting the filtering phase...");
        // Filtering runs only when every step above succeeded; each failure returns early with a
        // message code set.
        filtering();

        logger.debug("[EXIT]: init method");
    }
    
    private void setParameter() throws NumberFormatException{
        // Set the Logger properly
        if (getParameter("DEBUG") != null) {        	
         	// Any value other than "true" sets level 0.
         	short newLevel = (getParameter("DEBUG").equals("true") ? (short)1 : (short)0);
         	SlmLoggerManager.getLogger().setLogLevel(newLevel,true);
        }
       
        URL codeBase = getCodeBase();
        host = codeBase.getHost();
    	seekInstaller = getParameter("SEEKINSTALLER");
    	// getPort returns -1 when the code base URL has no explicit port.
    	port = codeBase.getPort();
    	protocol = codeBase.getProtocol();
    	String securityLevel = getParameter("SECLEVEL");
    	if (securityLevel != null) {
    		secLevel = Integer.parseInt(securityLevel);
    	}
    	certificateURI = getParameter("CERTIFICATEDIR");
        certificateFileName = getParameter("CERTIFICATEFILENAME");

		logger.debug("Applet parameter --> host: " + host);
		logger.debug("Applet parameter --> protocol: " + protocol);
		logger.debug("Applet parameter --> security level: " + secLevel);
		logger.debug("Applet parameter --> certificate URI: " + certificateURI);
		logger.debug("Applet parameter --> certificate fileName: " + certificateFileName);
    } 

    
    /**
     * Check user provided parameters
     */
     private void filtering() {
     	logger.debug("[ENTRY]: filtering method");
    	if (seekInstaller!=null) {
	    	installerFilter.filtering(seekInstaller);
	    	// Runs only when SEEKINSTALLER is present; it also needs CERTIFICATEDIR and
	    	// CERTIFICATEFILENAME, otherwise a message code is set.
	    	if (certificateURI != null && certificateFileName != null) {
	    		installerFilter.putEntry(certificateURI.concat(certificateFileName),false, "", false);
	    	} else {
	    		logger.debug("Missing parameter CERTIFICATEDIR or CERTIFICATEFILENAME");
	    		SlmAppletMsgFactory.setMsgCode("CODIN0905E");
	    	}
	    }
	   logger.debug("[EXIT]: filtering method"); 
    }
    
    /**
     * Paints the applet
     * @param graphics java.awt.Graphics
     */
    public void paint(Graphics graphics) {
        super.paint(graphics);
    }
    
    public void run() {
    	
    	logger.debug("[ENTRY]: run method");
    	    	
    	SlmInstaller slmInstaller = new SlmInstaller(installerFilter, env, slmExec, protocol, host, port, secLevel , SLM_RC);
    	
        try {
        	// A message code left by init means initialization failed, so the install is skipped
        	// and that code is reported.
        	if (SlmAppletMsgFactory.hasMsg()) throw new Exception("You might have had problem during the initialization");
        	
        	logger.debug("The initialization phase seems OK");
        	if (!installerFilter.hasParameters()) 
        		throw new Exception("The applet is not able to install the agent");
        	
        	slmInstaller.install();
            sendResponse("CODIN0910I",null);
        }
        catch(GeneralSecurityException e) {
            logger.debug(e.getMessage(), e);
            // A code set while installing takes precedence over the generic fallback code for each
            // exception type.
            if (!SlmAppletMsgFactory.hasMsg()) 
            	sendResponse("CODIN0905E",null);
            else 
            	sendResponse(SlmAppletMsgFactory.getMsgCode(),SlmAppletMsgFactory.getMsgCodeParameters());
        }
        catch (IOException ioe) {
        	logger.debug(ioe.getMessage(), ioe);
        	if (!SlmAppletMsgFactory.hasMsg()) 
        		sendResponse("CODIN0908E",null);
        	else 
        		sendResponse(SlmAppletMsgFactory.getMsgCode(),SlmAppletMsgFactory.getMsgCodeParameters());
        }
        catch (Exception e) {
        	logger.debug(e.getMessage(), e);
        	if (!SlmAppletMsgFactory.hasMsg()) 
        		sendResponse("CODIN0908E",null);
        	else 
        		sendResponse(SlmAppletMsgFactory.getMsgCode(),SlmAppletMsgFactory.getMsgCodeParameters());
        }
        finally {
        	if (installerFilter != null)
        		slmInstaller.cleanUp();
        	// The log is written to the user home directory even when installation failed; env is
        	// null if init stopped before creating it.
        	if (env != null)
        		SlmLoggerManager.getLogger().flush(env.getUserHome() + env.getFileSeparator() + "itlmDeploymentTrace.log");
        }
        
        logger.debug("[EXIT]: run method");
        if (env != null)
            logger.debug("Saving the deployment log file... " + env.getUserHome() + env.getFileSeparator() + "itlmDeploymentTrace.log");
    }
    
    /**
     * Begins execution of the applet
     */
    public void start() {
        // Only one worker thread runs at a time; stop() does not interrupt a running thread, and a
        // start after it has finished runs the install again.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(this);
            thread.start();
        };
    }
    /**
     * Halts execution of the applet
     */
    public void stop() {
        // The worker thread is left to finish; start() replaces it only once it has ended.
    }

	/**
	* Utility method to return the URL servlet mapping used into middleware 
	*/
	private final String getServletURL() {

		String codebase = getCodeBase().toString();

		logger.debug("The Appelet code base is: " + codebase);
		
		return   codebase + SERVLET_URL_MAPPING;

	}// END method



	/**
	* Utility method to create the response as URL object
	* @param servletURL  the URL of servlet used to contact middleware 
	* @param statusCode the StatusCode param for request
	* @param args the StatusArguments used into middleware. 
	* Those fields are used into middleware for a graphic interface supply
	* @exception MalformedURLException
	*/
	private final URL createResponseURL(String servletURL, String statusCode, Object [] args) throws MalformedURLException {

		String argsStr = "";
		if(args != null) {
			for(int i=0; i<args.length; i++) {
				// Each argument is written as "=value&StatusArguments", so repeated parameters
				// share the StatusArguments name.
				argsStr += ("=" + args[i].toString() + "&StatusArguments");
			} // end for
			// Removes the leading "=" and the trailing "&StatusArguments". For args {a,b}:
			// "=a&StatusArguments=b&StatusArguments" becomes "a&StatusArguments=b". With an empty
			// array, substring throws.
			argsStr = argsStr.substring(1,argsStr.length() - "StatusArguments".length() -1).trim();

		} // end if(args != null)

		// Values are concatenated without URL encoding.
		java.net.URL responseURL = new java.net.URL( 
				(getServletURL()+"?"+
				"HtmlRegistrationStatus" + "=" + "HtmlRegistrationStatus"+"&"+
				"StatusCode" + "=" + statusCode+"&"+
				"StatusArguments" + "=" + argsStr).trim() );



		logger.debug("The response URL is " + responseURL.toString());

		return  responseURL;

	} // end createResponseURL method 


	/**
	 * Utility method to send the response
	 * @param messageStatusCode the status code sent to the server
	 * @param args the status arguments, or null
	 */
	private final void sendResponse(String messageStatusCode, Object[] args) {
	 	
	 	AppletContext appletContext = getAppletContext();
	 	
        try {
			 // The browser is sent to the status page, which is how the server learns the outcome.
			 // A malformed URL is only logged, so the server receives no status in that case.
			 appletContext.showDocument(createResponseURL(getServletURL(), messageStatusCode, args));
		}
		catch (MalformedURLException mue) {
			logger.debug("The URL created to send installation status to server is malformed");
		}
   		  
	}// END sendResponse()

}
