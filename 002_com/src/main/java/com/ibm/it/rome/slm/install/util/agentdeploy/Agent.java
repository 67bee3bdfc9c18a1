package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.product.actions.DeployAgentAction;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClient;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.product.ProductActionSupport;
import com.installshield.util.LocalizedStringResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * This class is a container that represents all values needed
 * for an Agent Deploy operation.
 * It implements Runnable so that the deploy can run on its own thread.
 */
public class Agent implements Runnable, CommonParametersInterface, MessagesInterface {

	// Return codes and special values
	public final static int SUCCEDED										= 0;
	/**
	 * Sentinel for a processor value that is not available; getValue reports it as NOT_AVAILABLE,
	 * and setValue maps NOT_AVAILABLE back to it.
	 */
	private final int NOT_SUPPORTED			    						= -100;	
	/**
	 * Sentinel for a processor value left empty; getValue reports it as an empty string, and
	 * setValue maps an empty string back to it.
	 */
	private final int NOT_INITIALIZED			    						= -10;	


	public final static String EMPTY_STRING										= "";
	public static final String NOT_AVAILABLE		    						= LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources", "NotAvailable");

	private String 	endpoint             						= EMPTY_STRING;
	private String 	customer             						= EMPTY_STRING;
	private String 	division             						= EMPTY_STRING;
	private String 	runtime              						= EMPTY_STRING;
	private String  agtInstallPath										= EMPTY_STRING;
	private int 	port                						= 80;
	private int  	sslPort											= 443;
	private int 	securLev 											= 0;
	private String 	os  		 										= "aix";
	private String 	password											= EMPTY_STRING;
	private String  processorType										= NOT_AVAILABLE;
	/**
	 * Starts as NOT_SUPPORTED, so getValue(11) gives NOT_AVAILABLE rather than an empty string
	 * until another value is set.
	 */
	private int		sharedPoolCapacity									= NOT_SUPPORTED;
	private int		systemActiveProcessors								= NOT_SUPPORTED;

	private String  installPath                	= null;
	private ProductActionSupport support      	= null;
	private DeployAgentAction originator      	= null;
	/**
	 * Holds -999, the same value as INTERNAL_ERROR_CODE, until run() stores the result of the
	 * deploy.
	 */
	private int 	returnCode			  				= -999;
	private String  exceptionMessage					= EMPTY_STRING;

	public static final int numberOfAttributes 		= 13;

	public static final int INTERNAL_ERROR_CODE		= -999;
	
	private ItlmClient client							= null;
	private String		privateCertificatePath			= EMPTY_STRING;
	
	String msgFailed									= null;
	String msgSucceded									= null;
	private int agentID									= (-1);

	public Agent( String endpoint, String customer, String division, String runtime, 
			int port, int sslPort, int securLev, String os, String password) {
		super();
		this.endpoint         = endpoint;
		this.customer         = customer;
		this.division         = division;
		this.runtime          = runtime;
		this.port  		      = port;
		this.sslPort          = sslPort;
		this.securLev         = securLev;
		this.os               = os;
		this.password         = password;
	}

	public Agent(String customer, String division, String runtime){
		this.customer         = customer;
		this.division         = division;
		this.runtime          = runtime;
	}

	public Agent() {
		super();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object) */
	public boolean equals(Object rhs) {
		if(!(rhs instanceof Agent))return false;
		
		Agent rhsAgent = (Agent) rhs;
		// Equality depends only on the agent id, and every instance starts with id -1, so agents
		// whose id is never set are all equal to each other.
		return this.getAgentId() == rhsAgent.getAgentId();
	}

	
	
	public void setAgentId(int agentId) {
		this.agentID = agentId;
	}
	
	
	public int getAgentId() {
		return this.agentID;
	}
	
	public String getAgentIdString() {
		return String.valueOf(this.agentID);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode() */
	public int hashCode() {
		// Uses only the id, matching equals, so equal agents always hash alike.
		return 39*this.getAgentIdString().hashCode();
	}

	/**
	 * Before run() has created the client, this does nothing.
	 */
	public void interrupt(){
		if( client != null ){
			client.interrupt();
		}
	}
	
	public void run(){
		// The messages are resolved again on every run, so they are never null when the finally
		// block uses them.
		msgFailed										= LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources", "msgFailed");
		msgSucceded										= LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources", "msgSucceded");
		
		ArrayList errorMessages								= null;
		// The client is assigned before the deploy starts, so interrupt() from another thread can
		// reach the client that is running.
		client												= new ItlmClient();
		try {
	        errorMessages									= new ArrayList();
	        this.returnCode=
	                client.deploy(
	                		installPath, 
	    					endpoint,
	    					password,
	    					os,
	    					customer, 
	    					division, 
	    					runtime,
	    					port,
	    					sslPort,
	    					securLev, 
	    					processorType,
	    					sharedPoolCapacity,
	    					systemActiveProcessors,
	    					privateCertificatePath,
	    					agtInstallPath, 
	                        errorMessages);
		}
		catch ( Exception e) {
			// Any exception from the deploy is reported as INTERNAL_ERROR_CODE, and its message is
			// kept with the other errors so it gets logged.
			returnCode 									= INTERNAL_ERROR_CODE;
			errorMessages.add(e.getMessage());
		} finally {
			String message;
			// Only SUCCEDED (0) counts as success; every other code, including negative ones,
			// selects the failure message.
			message 									= (returnCode == SUCCEDED ) ? msgSucceded : msgFailed;
			// log any error messages collected during the deploy
			for (Iterator i = errorMessages.iterator(); i.hasNext();) {
				ServiceProvider.getLogger().logEvent(
						this,
						"err",
						"[" + endpoint
						+ "] " + i.next()
				);
				if (client.getClientInterface() != null)
					client.getClientInterface().cleanupEnvironment();
			}
			// write good or failed message to the log
			if (returnCode == 0) {
				ServiceProvider.getLogger().logEvent(
						this,
						"msg1",
						"[" + endpoint
						+ "] " + message
				);
			}
			else {
				String logMsg 							= "[" + endpoint
				+ "] " + message;
				// The internal error code is left out of the log because it comes from an
				// exception, not from the deploy.
				if (returnCode != Agent.INTERNAL_ERROR_CODE) {
					logMsg 								= logMsg + " Return Code: " + returnCode;
				}
				ServiceProvider.getLogger().logEvent(
						this,
						"err",
						logMsg
				);
				InstallLog.getInstance().logMessage(Level.ERROR, this, "run", "agtDeploy.msgFailed", endpoint);
			}
			// This is the last step, so the originator is told only after the return code is final
			// and all log entries are written.
			// The originator must be set before run() starts, because this call is made even when
			// the deploy fails.
			originator.agentInstalled(endpoint, message, this);
		}
	}

	/**
	 * @param attrIndex index of the attribute to set
	 * @param value the new value
	 * @throws NumberFormatException
	 * @throws FileNotFoundException
	 */
	public void setValue(int attrIndex, Object value) throws NumberFormatException, FileNotFoundException {
		switch ( attrIndex ) {
		case 0: // endpoint
			endpoint = (value.toString());
			break;
		case 1: // customer
			customer = (value.toString());
			break;
		case 2: // division
			division = (value.toString());
			break;
		case 3: // runtime
			runtime = (value.toString());
			break;
		case 4: // port
			port = Integer.parseInt(value.toString());
			break;
		case 5: // ssl port
			sslPort = Integer.parseInt(value.toString());
			break;
		case 6: // agent install path
			agtInstallPath = (value.toString());
			break;
		case 7: // security level
			// This comparison is case-sensitive, unlike setSecurityLevelFromString. Anything other
			// than "MAX" or "MED" becomes 0, which getValue reports as "MIN".
			securLev = value.equals("MAX") ? 2 : value.equals("MED") ? 1 : 0;
			break;
		case 8: // os
			os = (value.toString());
			break;
		case 9: // password
			password = (value.toString());
			break;
		case 10: // processor type
			processorType = (value.toString());
			break;
		case 11: // shared pool capacity
			// An empty string becomes NOT_INITIALIZED (-10), NOT_AVAILABLE becomes NOT_SUPPORTED
			// (-100), and any other text is parsed; for example "4" becomes 4. Text that is not a
			// number throws NumberFormatException, and the field keeps its old value.
			sharedPoolCapacity  = (value.equals(EMPTY_STRING)) ? NOT_INITIALIZED : ( (value.equals(NOT_AVAILABLE)) ? NOT_SUPPORTED : Integer.parseInt(value.toString()) );
			break;
		case 12: // system active processors
			// Uses the same mapping as shared pool capacity, so the value round-trips through
			// getSystemActiveProcessorsString.
			systemActiveProcessors = 	(value.equals(EMPTY_STRING)) ? NOT_INITIALIZED : ( (value.equals(NOT_AVAILABLE)) ? NOT_SUPPORTED : Integer.parseInt(value.toString()) );
			break;
		case 13: // private certificate path
			// This can throw FileNotFoundException after the new path has already been stored.
			setPrivateCertificatePath ((value.toString()));
			break;
		}
	}

	public ItlmClient getClient() {
		return client;
	}
	
	
	/**
	 * @param attrIndex index of the attribute to read
	 * 
	 * @return the attribute value as a string, or null for an unknown index
	 */
	public String getValue(int attrIndex) {
		String ret = null;

		// An index outside 0-13 returns null.
		switch ( attrIndex ) {
		case 0: // endpoint
			ret = endpoint;
			break;
		case 1: // customer
			ret = customer;
			break;
		case 2: // division
			ret = division;
			break;
		case 3: // runtime
			ret = runtime;
			break;
		case 4: // port
			ret = String.valueOf(port);
			break;
		case 5: // ssl port
			ret = String.valueOf(sslPort);
			break;
		case 6: // agent install path
			ret = agtInstallPath;
			break;
		case 7: // security level
			ret = securLev == 2 ? "MAX" : securLev == 1 ? "MED" : "MIN";
			break;
		case 8: // os
			ret = os;
			break;
		case 9: // password
			ret = password;
			break;
		case 10: // processor type
			ret = processorType;
			break;
		case 11: // shared pool capacity
			ret = getSharedPoolCapacityString();
			break;
		case 12: // system active processors
			ret = getSystemActiveProcessorsString();
			break;		
		case 13: // private certificate path
			ret = getPrivateCertificatePath();
			break;
		}
		return ret;
	}

	/**
	 * @return true if none of the first 12 attributes is empty
	 */
	public boolean checkAllAttributesAvailable()  {
		// Only indices 0-11 are checked, so an empty system active processors value or certificate
		// path never fails this test. Because getValue(i).equals is called, a null field in this
		// range throws NullPointerException instead of returning false.
		for (int i = 0; i < 12; i++) {
			if ( getValue(i).equals(EMPTY_STRING) ) {
				return false;
			}
		}
		return true;
	}

	
	public void setProductActionSupport(ProductActionSupport support) {
		this.support = support;
	}


	public void setOriginator(DeployAgentAction originator) {
		this.originator = originator;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString() */
	public String toString() {
		StringBuffer tmpBuffer = new StringBuffer();
		tmpBuffer.append( "endpoint= "+endpoint );
		tmpBuffer.append( ":customer= "+customer );
		tmpBuffer.append( ":division= "+division );
		tmpBuffer.append( ":runtime= "+runtime);
		tmpBuffer.append( ":port= "+port );
		tmpBuffer.append( ":sslPort= "+sslPort );
		tmpBuffer.append( ":securLev= "+securLev );
		tmpBuffer.append( ":os= "+os );
		tmpBuffer.append( ":password= "+password );
		
		// The processor fields are printed only for linux390, matched without regard to case; os
		// must be non-null.
		if (os.equalsIgnoreCase("linux390")){
			
			tmpBuffer.append( ":processorTpe= " + processorType);
			tmpBuffer.append( ":shared Capacity= "+sharedPoolCapacity );
			tmpBuffer.append( ":system Active Processors= "+systemActiveProcessors );
			
		}

		return tmpBuffer.toString();
	}

	/**
	 * @return Returns the customer.
	 */
	public String getCustomer() {
		return customer;
	}
	/**
	 * @param customer The customer to set.
	 */
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	/**
	 * @return Returns the division.
	 */
	public String getDivision() {
		return division;
	}
	/**
	 * @param division The division to set.
	 */
	public void setDivision(String division) {
		this.division = division;
	}
	/**
	 * @return Returns the endpoint.
	 */
	public String getEndpoint() {
		return endpoint;
	}
	/**
	 * @param endpoint The endpoint to set.
	 */
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
	/**
	 * @return Returns the os.
	 */
	public String getOs() {
		return os;
	}
	/**
	 * @param os The os to set.
	 */
	public void setOs(String os) {
		this.os = os;
	}
	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return Returns the port.
	 */
	public int getPort() {
		return port;
	}
	/**
	 * @param port The port to set.
	 */
	public void setPort(int port) {
		this.port = port;
	}
	/**
	 * @return Returns the runtime.
	 */
	public String getRuntime() {
		return runtime;
	}
	/**
	 * @param runtime The runtime to set.
	 */
	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}
	/**
	 * @return Returns the securLev.
	 */
	public int getSecurLev() {
		return securLev;
	}

		
	public String getSecurityLevelString(){
		return securLev == 2 ? "MAX" : securLev == 1 ?  "MED" : "MIN";
		
	}
	public void setSecurityLevelFromString(String secLev){
		// Unlike setValue, this match ignores case; any unrecognised text gives 0 ("MIN"). A null
		// argument throws NullPointerException.
		securLev = secLev.equalsIgnoreCase( "MAX" ) ? 2 : secLev.equalsIgnoreCase("MED")  ? 1 : 0;
		
	}
	
	
	public String getSharedPoolCapacityString(){
		// This is the inverse of setValue(11): -10 gives an empty string, -100 gives
		// NOT_AVAILABLE, and any other number gives its decimal text.
		return (sharedPoolCapacity == NOT_INITIALIZED ) ? EMPTY_STRING : ( (sharedPoolCapacity == NOT_SUPPORTED) ? NOT_AVAILABLE : String.valueOf(sharedPoolCapacity) );
	}
	
	public String getSystemActiveProcessorsString(){
		return  ( (systemActiveProcessors == NOT_INITIALIZED) ? EMPTY_STRING : ( (systemActiveProcessors == NOT_SUPPORTED) ? NOT_AVAILABLE : Integer.toString(systemActiveProcessors)));
	}
	/**
	 * @param securLev The securLev to set.
	 */
	public void setSecurLev(int securLev) {
		this.securLev = securLev;
	}

	/**
	 * @return Returns the sslPort.
	 */
	public int getSslPort() {
		return sslPort;
	}

	/**
	 * @param sslPort The sslPort to set.
	 */
	public void setSslPort(int sslPort) {
		this.sslPort = sslPort;
	}

	/**
	 * @return Returns the returnCode.
	 */
	public int getReturnCode() {
		return returnCode;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public void setInstallPath(String installPath) {
		this.installPath			= installPath;
	}

	/**
	 * @return the processorType
	 */
	public String getProcessorType() {
		return processorType;
	}

	/**
	 * @return the sharedPoolCapacity
	 */
	public int getSharedPoolCapacity() {
		return sharedPoolCapacity;
	}

	/**
	 * @return the systemActiveProcessors
	 */
	public int getSystemActiveProcessors() {
		return systemActiveProcessors;
	}

	/**
	 * @param processorType the processorType to set
	 */
	public void setProcessorType(String processorType) {
		this.processorType = processorType;
	}

	/**
	 * @param sharedPoolCapacity the sharedPoolCapacity to set
	 */
	public void setSharedPoolCapacity(int sharedPoolCapacity) {
		this.sharedPoolCapacity = sharedPoolCapacity;
	}

	/**
	 * @param systemActiveProcessors the systemActiveProcessors to set
	 */
	public void setSystemActiveProcessors(int systemActiveProcessors) {
		this.systemActiveProcessors = systemActiveProcessors;
	}

	/**
	 * @return the private certificate path
	 */
	public String getPrivateCertificatePath() {
		return privateCertificatePath;
	}
	
	/**
	 * @param path the private certificate path to set
	 * @throws FileNotFoundException if the path is not empty and the file does not exist
	 */
	public void setPrivateCertificatePath(String path) throws FileNotFoundException {
		this.privateCertificatePath = path;
		// The path is stored before the check, so after the exception the field already holds the
		// missing path. An empty path is accepted without a file check.
		if ( !privateCertificatePath.equals(EMPTY_STRING) && !new File (privateCertificatePath).exists() ) {
			throw new FileNotFoundException();
		}
	}

	/**
	 * @return the agtInstallPath
	 */
	public String getAgtInstallPath() {
		return agtInstallPath;
	}

	/**
	 * @param agtInstallPath the agtInstallPath to set
	 */
	public void setAgtInstallPath(String agtInstallPath) {
		this.agtInstallPath = agtInstallPath;
	}

	
	
}
