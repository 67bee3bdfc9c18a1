package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmRuntimeNames;
import com.ibm.it.rome.slm.system.Version;

import java.util.Properties;

/**
 * <p><b>AgentSelfUpdateServer</b> 
 * This is the server side of the SLM scp geco service called when the SLM Agent 
 * needs to download from the slm server its last version.
 */

public class AgentSelfUpdateServer extends ServiceSkeleton implements SlmRuntimeNames {
    private final String service = "12";

    /** The handler for stream stored in storage device.
     */
    private static SlmContentStreamFactory slmStreamFactory;
    
    /** The Filter of the installer
     */
    private SlmInstallerFilter installerFilter;

    /** Constructor calls the ServiceSkeleton ctor and passes the factory stored by the last factory constructor.
     */
    public AgentSelfUpdateServer() {
        super(slmStreamFactory);
    }

    /** Constructor calls the ServiceSkeleton ctor and pass the factory object.
     *
     * @param passedSlmStreamFactory - The ContentStreamFactory object to manage the retrieving of data from storage device.
     *                                 (passed from the DispatcherService)
     */
    public AgentSelfUpdateServer(SlmContentStreamFactory passedSlmStreamFactory) {
        super(passedSlmStreamFactory);
        slmStreamFactory = passedSlmStreamFactory;
    }

    /**
     * From ServiceSkeleton - the method you have to implement to have 
     * the service doing what it is supposed to do.
     * Acts like a proxy between the server and the agent for the agent self update.
     *
     * <br>This service gets information about the updated agent version.
     *
     * @return doProcess return value 
	 * 
     * @see com.ibm.it.rome.slm.scp.SCPerror
     */
    public int doProcess(SubjectIdentity currentSubject) {  	
    	
    	int serviceError = 0;
        int retValue = 0;
        
        try {
            /* Read request parameters from input stream; the agent id is not used */
        	Long.parseLong(getLine());
        	// The line just read is the agent id, parsed only so that a non-numeric value fails as
        	// server error 2. The next twelve lines follow in this fixed order.
        	String agentVersion = getLine();
        	String osname = getLine();
        	String osver = getLine();
        	String osarch = getLine();
        	String division = getLine();
        	String serialNumber = getLine();
        	String server = getLine();
            String port = getLine();
        	String fileSep = getLine();
            StringBuffer customer = new StringBuffer(getLine());
            /* wrap the customer value in double quotes */
            customer.insert(0, '"');
            // An input of abc becomes "abc", with the quotes included; an empty line becomes "".
            customer.insert(customer.length(), '"');
        	String userHome = getLine();
        	
        	/* Read tail and check end of request*/
       		getLine();
            if (isWellEndedRequest()) {
       			// The value is trimmed only for this test. "1.01" is rewritten to "1.0.1" so that
       			// compareVersion sees the three-part form and does not treat it as equal to "1.0".
       			// Only a version equal to "1.0" gets serial "__IGNORE__".
       			if (agentVersion.trim().equals("1.01"))
        			agentVersion = "1.0.1";
        		if (Version.compareVersion(agentVersion,"1.0") == 0)
        			serialNumber = "__IGNORE__";
    			
    			// load the install properties and fill in this agent's values
    			trace.debug("Loading Properties");
                /* Fault the request */
                AgentInstallUtility aiu = new AgentInstallUtility();
                
    			// The agent-specific values are set after parseInstallProperties and before
    			// formatInstallProperties. Moving them would change which values get formatted.
    			Properties localProps = aiu.loadInstallProperties(null);
    			localProps = aiu.parseInstallProperties(localProps);    			
    			localProps.setProperty("division", division);
    			// Spaces are removed from the serial before it is formatted into the node
    			// property.
    			localProps.setProperty("node", aiu.formatSerialNumber(aiu.removeSpaces(serialNumber)));
    			localProps.setProperty("server", server);
    			localProps.setProperty("port", port);
    			localProps.setProperty("customer", customer.toString());
    			aiu.formatInstallProperties(localProps);
    			
    			String seekInstaller = (String)localProps.getProperty("seekinstaller");
    			installerFilter = new SlmInstallerFilter(false);
    			installerFilter.setUserHome(userHome);
     			installerFilter.setFileSep(fileSep);
    			
    			// The environment is built from the OS values the agent reported, not from this
    			// server's system properties, so the filter matches the agent's platform.
    			Properties p = new Properties();
    			p.setProperty("os.name", osname);
    			p.setProperty("os.version", osver);
    			p.setProperty("os.arch", osarch);
    			p.setProperty("user.home", userHome);
    			trace.debug("filtering agent installation");
    			SlmEnvironment env = new SlmEnvironment(p);
    			installerFilter.filtering(seekInstaller, env, null);
    			if(installerFilter.hasParameters()) {
    				trace.debug("Agent installation found");
    				try {
    					trace.debug("The agent version available on this server: {0}", installerFilter.getAgentVersion());
    					trace.debug("The current agent version is: {0}", agentVersion);
    					// Equal versions count as up to date. In that case the response closes
    					// with -5 and no lines, unless forceAgentInstallation is set.
    					if (!installerFilter.forceAgentInstallation() && Version.compareVersion(agentVersion, installerFilter.getAgentVersion()) >= 0) {
    						/* agent already up to date */
    						serviceError = -5;
    						
    						closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue));
        	   	   			return retValue;
    					}
    				}
    				catch(NumberFormatException nfe) {
    					// If the versions cannot be compared, the error is logged and the update
    					// proceeds as if it were needed.
    					trace.debug("Error comparing version");
    					trace.error(nfe);
    				}
    				// First come the commands of executable entries only, then the URIs of all
    				// entries. The two loops stay separate so every command line precedes every
    				// URI line.
    				for(int i = 0; i < installerFilter.length(); i++)
    					if (installerFilter.isAnExecutable(i)) {
    						trace.debug("Command to execute: {0}", installerFilter.getFullCommand(i));
    						this.putLine(installerFilter.getFullCommand(i));
    					}
    				for(int i = 0; i < installerFilter.length(); i++)
    					this.putLine(installerFilter.getUri(i).trim());
    			}
    			else {
    				// Closes with -6 and no command or URI lines.
    				trace.debug("Agent installation NOT found");
    				/* agent installation not found */
		    		serviceError = -6;
    			}
        		// retValue is still 0 here, whether or not an installation was found.
        		trace.trace("Update Agent Self Update successfull scperror {0} service error {1}", new Object[] {new Integer(retValue), new Integer(serviceError)});                    
        		closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue));
            } /* End of if (isWellEndedRequest()) */
            else {
                trace.debug("Wrong end request : value {0}", this.getLastString());
                /* invalid request */
                retValue = 3;
                closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue));
            }
        } catch (Exception e) {
            trace.error(e);
            /* server error */
            retValue = 2;
            closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue) + "/"+e);
        }
        return retValue;
     } /* End of doProcess(SubjectIdentity currentSubject) */
       
    public String getServiceId() {
        return this.service;
    }
}
