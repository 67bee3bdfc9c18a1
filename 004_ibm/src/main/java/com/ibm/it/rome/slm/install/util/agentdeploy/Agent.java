package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every Agent to deploy is represented by an object Agent.<br>
 Attributes:<br>
 endpoint name, customer name, division name,
 agent runtime name, agent port, agent ssl port, security level, operative system */

public class Agent implements Runnable, CommonParametersInterface, MessagesInterface
{
	//--------------
	// Constants  --
	//--------------
	/** Constant indicating that the agent deployment is succeded */
	public static final int SUCCEDED = 0;
	
	/** Constant indicating that a value is not available */
	private final int NOT_SUPPORTED = -100;
	
	/** Constant indicating that a value has not been set */
	private final int NOT_INITIALIZED = -10;
	
	/** Constant indicating the default agent port */
	private static final int EWAS_PORT = 9988;
	
	/** Constant indicating the default agent ssl port */
	private static final int EWAS_SSL_PORT = 9999;
	
	/** Constant indicating that a reboot is needed during the installation on Windows platform*/
	private final int WINDOWS_REBOOT_NEEDED = 30;
	
	/** Constant indicating an empty String */
	public static final String EMPTY_STRING= "";
	
	/** Constant indicating that specific value is not available*/
	public static final String NOT_AVAILABLE = LocalizedStringResolver.resolve("AgentDeployResources", "NotAvailable");
	
	/** Constant indicating the default installation path */
	public static final String DEFAULT_INSTALLATION_PATH = "/var/itlm";
	
	/** Constant indicating the default windows installation path */
	public static final String WINDOWS_INSTALLATION_PATH = "c:/windows/itlm";
	
	/**
	 * Account names kept here for callers that need a default administrator or root user.
	 */
	public static final String ADMINISTRATOR_USER = "administrator";
	
	public static final String ROOT_USER = "root";
	//--------------
	// Attributes --
	//--------------
	
	private String endpoint = EMPTY_STRING;
	/**
	 * Defaults remain only when the no-argument constructor is used; both other constructors
	 * overwrite customer, division and runtime.
	 */
	private String customer = "DEFAULT_CUSTOMER";
	private String division = "DEFAULT";
	private String runtime = EMPTY_STRING;
	private String agtInstallPath = DEFAULT_INSTALLATION_PATH;
	private int port = EWAS_PORT;
	private int sslPort = EWAS_SSL_PORT;
	private int securLev = 0;
	private String os = "aix"; //default value
	private String password = EMPTY_STRING;
	private String processorType = NOT_AVAILABLE;
	/**
	 * NOT_SUPPORTED and NOT_INITIALIZED are sentinels inside the int fields; the *String getters
	 * turn them back into NOT_AVAILABLE and an empty string.
	 */
	private int sharedPoolCapacity = NOT_SUPPORTED;
	private int systemActiveProcessors = NOT_SUPPORTED;
	private String installPath = null;
	private String userName = null;
	private String citDestinationDirectory = EMPTY_STRING;
	private String installOnDD = NOT_AVAILABLE;
	private ProductActionSupport support = null;
	private DeployAgentAction originator = null;
	/**
	 * Matches INTERNAL_ERROR_CODE until run() stores the result of the deploy.
	 */
	private int returnCode = -999;
	private String exceptionMessage = EMPTY_STRING;
	
	public static final int INTERNAL_ERROR_CODE = -999;
	private ItlmClient client = null;
	private String privateCertificatePath = EMPTY_STRING;
	
	String msgFailed = null;
	String msgSucceded = null;
	/**
	 * -1 means no id has been set; equals compares only this id, so two agents that are both unset
	 * count as equal.
	 */
	private int agentID = -1;
	
	//----------------
	// Constructors --
	//----------------
	/**
	 * Create a new Agent with all the supplied parameters
	 * @param hostname
	 * @param customer
	 * @param division
	 * @param runtime
	 * @param securityLevel
	 * @param os
	 * @param password
	 */
	public Agent( String hostname, String customer, String division, String runtime,
			int securityLevel, String os, String password )
	{
		this.endpoint = hostname;
		this.customer = customer;
		this.division = division;
		this.runtime = runtime;
		this.securLev = securityLevel;
		this.os = os;
		this.password = password;
	}
	
	/**
	 * Creates a partial Agent with only customer, division and runtime set
	 * @param customerName
	 * @param divisionName
	 * @param runtimeName
	 */
	public Agent( String customerName, String divisionName, String runtimeName)
	{
		// trim() throws NullPointerException on a null argument, unlike the seven-argument
		// constructor, which stores values as given.
		customer = customerName.trim();
		division = divisionName.trim();
		runtime = runtimeName.trim();
	}
	
	/**
	 * default constructor
	 */
	public Agent(){
		
	}
	
	/* (non-Javadoc)
	  * @see java.lang.Object#equals(java.lang.Object)
	  */
	public boolean equals(Object o)
	{
		// A null argument is not an instance of Agent, so it returns false here.
		if( o instanceof Agent == false )
		{
			return false;
		}
		
		Agent that = (Agent) o;
		
		return  this.getAgentId() == that.getAgentId();
	}
	
	public void setAgentId(int id) {
		this.agentID = id;
	}
	
	public int getAgentId() {
		return this.agentID;
	}
	
	public String getAgentIdString()
	{
		return String.valueOf( agentID ) ;
	}
	
	public int hashCode()
	{
		// Uses only the id, matching equals, so equal agents always hash alike.
		return 39 * getAgentIdString().hashCode();
	}
	
	//----------------------
	// Instance Methods   --
	//----------------------
	
	/**
	 * Blocks the agent deploy issuing an interrupt to the ItlmClient
	 */
	
	public void interrupt(){
		// client is null until run() creates it, so an interrupt before deployment starts does
		// nothing.
		if (client!= null) {
			client.interrupt();
		}
	}
	
	/** Starts the agent deployment.
	 */
	public void run()
	{
		msgFailed = LocalizedStringResolver.resolve("AgentDeployResources", "msgFailed");
		msgSucceded = LocalizedStringResolver.resolve("AgentDeployResources", "msgSucceded");
		
		ArrayList errorsMessages = null;
		// A fresh client is made on each run, replacing the one interrupt() would reach.
		client = new ItlmClient();
		boolean rebootIsNeeded = false;
		String rightMsg = null;
		
		try
		{
			errorsMessages = new ArrayList();
			returnCode = client.deploy(installPath, endpoint, userName, password, os, customer,
					division, runtime, port, sslPort, securLev, processorType,sharedPoolCapacity, systemActiveProcessors, privateCertificatePath, agtInstallPath, citDestinationDirectory, getInstallOnDD(), errorsMessages);
		}
		catch( Exception error )
		{
			// An exception from deploy becomes INTERNAL_ERROR_CODE, and the failure message then
			// leaves out the return code.
			returnCode = INTERNAL_ERROR_CODE;
			errorsMessages.add( error.getMessage() );
		}
		finally
		{
			// rebootIsNeeded
			rebootIsNeeded = (os.equals("win32") && (returnCode == WINDOWS_REBOOT_NEEDED));
			
			// rightMsg
			rightMsg = ((returnCode != SUCCEDED) && (!rebootIsNeeded)) ? msgFailed : msgSucceded;
			// originator must be set through setOriginator before run(), or this throws inside
			// finally.
			originator.agentInstallationPerformed(endpoint,rightMsg);
			
			// ErrorsMessages
			for( Iterator iterator = errorsMessages.iterator(); iterator.hasNext(); )
			{
				Object error = iterator.next();
				ServiceProvider.getLogger().logEvent( this, "err", "[" + endpoint + "] " + error);
				// Cleanup runs once for each logged error, so several errors mean several
				// cleanups, and none when the list is empty.
				if(client.getClientInterface()!=null)
					client.getClientInterface().cleanupEnvironment(); //pulisco l'ambiente
			}
			
			// // Return message displayed and LOG generated
			
			if((returnCode != SUCCEDED) && (!rebootIsNeeded))
			{
				rightMsg = "[" + endpoint + "] " + rightMsg;
				String msgError = (returnCode != INTERNAL_ERROR_CODE) ? rightMsg + " Return Code: " + returnCode : rightMsg;
				
				InstallLog.getInstance().logMessage(Level.ERROR, this, "run", "agtDeploy.msgFailed", endpoint);
				//slmrc.number
				InstallLog.getInstance().logMessage(Level.ERROR, this, "run", "slmrc." + Integer.toString(returnCode), Integer.toString(returnCode) + " (" + endpoint +")");
				ServiceProvider.getLogger().logEvent(this, "err", msgError);
			}
			else
			{
				ServiceProvider.getLogger().logEvent( this, "msg1", "[" + endpoint + "] " + rightMsg);
				if (rebootIsNeeded) {
					InstallLog.getInstance().logMessage(Level.WARN, this, "run", "Install.Agent.Reboot", endpoint);
				}
			}
			
			// Notifies the originator of the installation result
			originator.agentInstalled( this, (returnCode == SUCCEDED || rebootIsNeeded) );
		}
	}
	
	//--------------------------------------------------------------------------
	
	/** Sets 'aValue' to the attribute specified by 'anIndex'
	 @param anIndex integer which represents the index in the vector of the attributes associated to this Agent object
	 @param aValue Object which must be an instance of one of the wrapper class of the primitive type
	 @throws NumberFormatException Wrong format number
	 @throws FileNotFoundException if the private certificate doesn't exist
	 */
	public void setValue( int anIndex, Object aValue ) throws NumberFormatException, FileNotFoundException
	{
		// The indexes here must match getValue and checkAllAttributesAvailable; customer has no
		// index, and unknown indexes are ignored.
		switch( anIndex )
		{
			case 0:
				endpoint = aValue.toString().trim();
				break;
			case 1:
				division = aValue.toString().trim();
				break;
			case 2:
				runtime = aValue.toString().trim();
				break;
			case 3:
				agtInstallPath = aValue.toString().trim();
				break;
			case 4:
				// Any value other than "MAX" or "MED" gives level 0, which getValue reports as
				// "MIN"; the match is case-sensitive, unlike setSecurityLevelFromString.
				securLev =
						( aValue.equals( "MAX" ) )
						? 2
						: aValue.equals( "MED" )
                ? 1
				: 0;
				break;
			case 5:
				os = aValue.toString();
				break;
			case 6:
				userName = aValue.toString().trim();
				break;
			case 7:
				password = aValue.toString();
				break;
			case 8:
				processorType = aValue.toString();
				break;
			case 9:
				// An empty string maps to NOT_INITIALIZED, NOT_AVAILABLE to NOT_SUPPORTED, and
				// anything else must parse as an int or NumberFormatException is thrown.
				sharedPoolCapacity = aValue.equals(EMPTY_STRING)
						? NOT_INITIALIZED
								: aValue.equals(NOT_AVAILABLE)? NOT_SUPPORTED: Integer.parseInt(aValue.toString());
				break;
			case 10:
				systemActiveProcessors = aValue.equals(EMPTY_STRING)
						? NOT_INITIALIZED
								: aValue.equals(NOT_AVAILABLE)? NOT_SUPPORTED: Integer.parseInt(aValue.toString());
				break;
			case 11:
				installOnDD = aValue.toString();
				break;
			case 12:
				// May throw FileNotFoundException after the path has already been stored.
				setPrivateCertificatePath(aValue.toString().trim());
				break;
			case 13:
				setCitDestinationDirectory(aValue.toString());
				break;
			default:
				// Do nothing!!
		}
	}
	
	/**
	 * @return Returns the client.
	 */
	public ItlmClient getClient() {
		return client;
	}
	
	/**
	 * @param anIndex integer which indicates the index in the vector of the attributes associated to this Agent object which value is searched
	 @return String which value is the value of the attribute specified by 'anIndex'
	 @see CommonParametersInterface
	 */
	public String getValue( int anIndex )
	{
		String value = null;
		switch( anIndex )
		{
			case 0:
				value = endpoint;
				break;
			case 1:
				value = division;
				break;
			case 2:
				value = runtime;
				break;
			case 3:
				value = agtInstallPath;
				break;
			case 4:
				value = (securLev == 2) ?
						"MAX" : ( securLev == 1 ) ?
								"MED" :
									"MIN";
				break;
			case 5:
				value = os;
				break;
			case 6:
				value = userName;
				break;
			case 7:
				value = password;
				break;
			case 8:
				value = processorType;
				break;
			case 9:
				value = getSharedPoolCapacityString();
				break;
			case 10:
				value = getSystemActiveProcessorsString();
				break;
			case 11:
				value = installOnDD;
				break;
			case 12:
				value =getPrivateCertificatePath();
				break;
			case 13:
				value =getCitDestinationDirectory();
				break;	
			default:
				// Do nothing!!
		}
		
		return value;
	}
	
	//--------------------------------------------------------------------------
	
	/** Checks if all the attributes are "filled"
	 @return boolean. Tells if all the attributes of this Object are set or not.
	 */
	public boolean checkAllAttributesAvailable()
	{
		int counter = 0;
		boolean result = true;
		
		// Checks indexes 0 to 11 only, so the certificate path (12) and CIT directory (13) may be
		// empty. It stops at the first null or empty value.
		while( result && (counter < 12) )
		{
			String value = getValue( counter );
			result = !(null == value || value.equals(""));
			counter++;
		}
		
		return result;
	}
	
	/** Checks if the address of this agent is correct
	 @param faultyAddresses HashSet which contains all the wrong addresses found
	 @return boolean. It's false if the correct pattern isn't matched, true otherwise
	 */
	public boolean checkAdress( HashSet<String> faultyAddresses )
	{
		boolean result = true;
		// The whole string must be word characters, dots or hyphens; an empty endpoint or runtime
		// fails, and each bad value is added to faultyAddresses.
		Pattern pattern = Pattern.compile( "[\\w\\d\\.\\-]+" );
		Matcher matcher = pattern.matcher( endpoint );
		if( !matcher.matches() )
		{
			faultyAddresses.add( endpoint );
			result = false;
		}
		
		matcher = pattern.matcher( runtime );
		
		if( !matcher.matches() )
		{
			faultyAddresses.add( runtime );
			result = false;
		}
		
		return result;
	}
	//--------------------------------------------------------------------------
	
	/** Sets the ProductActionSupport of this Agent.
	 @param prodActSup ProductActionSupport
	 */
	public void setProductActionSupport( ProductActionSupport prodActSup )
	{
		support = prodActSup;
	}
	
	public void setOriginator( DeployAgentAction anOriginator )
	{
		originator = anOriginator;
	}
	
	/**
	 @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("endpoint= " + endpoint);
		strBuff.append(":customer= " + customer);
		strBuff.append(":division= " + division);
		strBuff.append(":runtime= " + runtime);
		strBuff.append(":port= " + port);
		strBuff.append(":sslPort= " + sslPort);
		strBuff.append(":securLev= " + securLev);
		strBuff.append(":os= " + os);
		// The password is included as plain text in this string.
		strBuff.append(":password= " + password);
		// Processor details appear only for linux390, and installOnDD only when the os name
		// contains "sun".
		if(os.equalsIgnoreCase("linux390")){
			strBuff.append(":processorTpe= " + processorType);
			strBuff.append(":shared Capacity= " + sharedPoolCapacity);
			strBuff.append(":system Active Processors= " + systemActiveProcessors);
		}
		if(os.contains(("sun"))){
			strBuff.append(":installOnDD= " + installOnDD);
		}
		strBuff.append(":citDestinationDirectory= " + citDestinationDirectory);
		
		return strBuff.toString();
	}
	
	//---------------------------------
	// get and set methods for details--
	//---------------------------------
	
	
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	
	public String getDivision() {
		return division;
	}
	public void setDivision(String division) {
		this.division = division;
	}
	
	public String getEndpoint() {
		return endpoint;
	}
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getRuntime() {
		return runtime;
	}
	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}
	public int getSecurLev() {
		return securLev;
	}
	
	public String getSecurityLevelString() {
		return
		(securLev == 2) ?
				"MAX" : (securLev == 1) ?
						"MED" : "MIN";
	}
	
	/**
	 * Case-insensitive; anything not MAX or MED, including MIN, becomes 0. A null argument throws
	 * NullPointerException.
	 */
	public void setSecurityLevelFromString(String securLev) {
		this.securLev =
			   (securLev.equalsIgnoreCase("MAX")) ? 2 :
				   (securLev.equalsIgnoreCase("MED")) ? 1 : 0;
	}
	public String getSharedPoolCapacityString() {
		return sharedPoolCapacity == NOT_INITIALIZED
		? EMPTY_STRING 
				: sharedPoolCapacity == NOT_SUPPORTED
	            ? NOT_AVAILABLE : String.valueOf(sharedPoolCapacity);
	}
	
	public String getSystemActiveProcessorsString() {
		return systemActiveProcessors == NOT_INITIALIZED
		? EMPTY_STRING
				: systemActiveProcessors == NOT_SUPPORTED
				? NOT_AVAILABLE : Integer.toString(systemActiveProcessors);
	}
	
	public void setSecurLev(int securLev) {
		this.securLev = securLev;
	}
	
	public int getSslPort() {
		return sslPort;
	}

	public void setSslPort(int sslPort) {
		this.sslPort = sslPort;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public void setInstallPath(String installPath)
	{
		this.installPath = installPath;
	}

	public String getProcessorType() {
		return processorType;
	}

	public int getSharedPoolCapacity() {
		return sharedPoolCapacity;
	}

	public int getSystemActiveProcessors() {
		return systemActiveProcessors;
	}

	public void setProcessorType(String processorType) {
		this.processorType = processorType;
	}

	public void setSharedPoolCapacity(int sharedPoolCapacity) {
		this.sharedPoolCapacity = sharedPoolCapacity;
	}

	public void setSystemActiveProcessors(int systemActiveProcessors) {
		this.systemActiveProcessors = systemActiveProcessors;
	}

	public String getPrivateCertificatePath() {
		return privateCertificatePath;
	}

	public void setPrivateCertificatePath(String privateCertificateFilePath) throws FileNotFoundException {
		this.privateCertificatePath = privateCertificateFilePath;
		// An empty path means no certificate; any other path must exist on the local file system.
		if (!this.privateCertificatePath.equals("") && !(new File(this.privateCertificatePath)).exists() ) {
			throw new FileNotFoundException();
		}
	}

	public String getAgtInstallPath() {
		return agtInstallPath;
	}

	public void setAgtInstallPath(String agtInstallPath) {
		this.agtInstallPath = agtInstallPath;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCitDestinationDirectory() {
		return citDestinationDirectory;
	}

	public void setCitDestinationDirectory(String citDestinationDirectory) {
		this.citDestinationDirectory = citDestinationDirectory;
	}
	
	public String getInstallOnDD() {
		// Unset or empty values are sent to the deploy as "false".
		if(installOnDD.equals(NOT_AVAILABLE) || installOnDD.equals(EMPTY_STRING)){
			return "false";
		}
		else{
			return this.installOnDD;
		}
	}

	public void setInstallOnDD(String installOnDD) {
		this.installOnDD = installOnDD;
	}
	
	
	
}
