/*
 * Collects the agent's organization, runtime address, division, startup mode, runtime and SSL
 * ports, and proxy settings for an OS/400 install. queryEnter asks AgentOs400Default for defaults,
 * per-value states and a status, and reloads ports, mode and proxy values only when the status has
 * changed. queryExit copies the UI values into the fields with setPanelValues, then validates them
 * with checkParameters. execute validates the fields with no UI and ends the process with code
 * 1001 on any error. A value state of 1 at index 1 makes the startup section user-settable, and at
 * index 3 the proxy section.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.util.agentOs400.AgentOs400Default;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class AgentOs400Config extends WizardPanel implements MessagesInterface
{
	//	 ------------------------------------------------------------------------
	//	                        C  O  S  T  A  N  T  S
	//	 ------------------------------------------------------------------------
	public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Written to useProxyValue as the text form of the useProxy flag.
	 */
	public static final String YES_VALUE = "y";
	public static final String NO_VALUE = "n";
	
	/**
	 * Security levels picked from the startup mode text MIN, MED or MAX, compared ignoring case.
	 */
	public static final int MIN_LEVEL = 0;
	public static final int MED_LEVEL = 1;
	public static final int MAX_LEVEL = 2;

	/**
	 * Maximum lengths for baseFieldCheck: 40 for organization and division, 60 for runtime address
	 * and proxy address.
	 */
	private static final int SHORT_LENGTH = 40;
	private static final int LONG_LENGTH = 60;
	
	//	 ------------------------------------------------------------------------
	//	                         P  R  O  P  E  R  T  I  E  S
	//	 ------------------------------------------------------------------------
	//	Returns the AgentOs400Config installType property value 
	public String getInstallType()
	{
		return installType;
	}

	//Sets the AgentOs400Config installType property value 
	public void setInstallType( String installType )
	{
		this.installType = installType;
	}

	private String installType;
	
	/**
	 * True when the last queryEnter got the same status as the one before, meaning the defaults
	 * were not reloaded.
	 */
	public boolean retrieveStatusComparison() {
		return statusIsEqual;
	}
	/**
	 * Starts at 0, so the first queryEnter reloads defaults only when defaultConfig returns a
	 * nonzero status.
	 */
	private int previousConfStatus = 0;
	private boolean statusIsEqual = true;
	
	private String organizationName  = "";
	private String runtimeAddress    = "";
	private String divisionName      = "";
	private String runtimePort       = "";
	private String startupMode       = "";
	/**
	 * Keeps its previous value when the startup mode is not MIN, MED or MAX.
	 */
	private int securityLevel   = MED_LEVEL;
	private String sslPort           = "";
	private boolean useProxy         = false;
	private String proxyAddress      = "";
	private String proxyPort         = "";
	private String useProxyValue     = "";
	
	/**
	 * Value states from the last reload in queryEnter. Until then all seven are 0, so
	 * checkParameters skips the port and proxy checks.
	 */
	int currentValueStates[] = new int[7];
	
	//	 ------------------------------------------------------------------------
	//	 -------------- W I Z A R D    C A L L B A C K S  S E C T I O N ----------
	//	 ------------------------------------------------------------------------
	//	Returns the implementation for the panel.
	private AgentOs400ConfigImpl getUIImplementor()
	{
		// Throws ClassCastException unless the installed panel implementation is an
		// AgentOs400ConfigImpl.
		return (AgentOs400ConfigImpl) getWizardPanelImpl();
	}

	//	Decide whether to exit the panel.
	public boolean queryExit(WizardBeanEvent event)
	{
		logEvent( this, "msg2", "Start queryExit()" );
		//
		// First get data collected and set to panel
		//     Get some relevant data from UI
		// --------------------------------------------
		AgentOs400ConfigImpl uiImpl = getUIImplementor();
		// Overwrites every field first, so the checks see what is on screen rather than earlier
		// defaults.
		setPanelValues( uiImpl );

		//
		// Now check data
		// --------------------------------------------
		StringBuffer message = new StringBuffer( "" );
		// If Validator wrote to the message, it is shown in a dialog. A false return keeps the
		// user on the panel.
		boolean rtn = checkParameters( uiImpl, message );
		if( message.length() != 0 )
			getWizard().getUI().displayUserMessage( LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title" ), message.toString(),  4 );

		logEvent( this, "msg2", "Stopt queryExit()" );
		return rtn;
	}

	//	Decide whether to enter the panel. 
	public boolean queryEnter(WizardBeanEvent event)
	{
		logEvent( this, "msg2", "Start queryEnter" );
		// reload the defaults only when the configuration status has changed
		String installTypeRes = resolveString(installType);
		// Indices read here are 0 for runtime port, 1 for startup mode, 2 for SSL port, 4 for
		// proxy address and 5 for proxy port.
		String values[] = new String[7];
		int valueStates[] = new int[7];
		int currentConfStatus = AgentOs400Default.defaultConfig( installTypeRes, values, valueStates );
		statusIsEqual = (currentConfStatus == previousConfStatus);
		// Organization, runtime address and division are reassigned from their own getters, so
		// they keep their values. Only ports, mode and proxy values take the defaults, and edits
		// survive a revisit while the status stays the same.
		if (!statusIsEqual) {
			currentValueStates = valueStates;
			previousConfStatus = currentConfStatus;
			organizationName = getOrganizationName();
			runtimeAddress   = getRuntimeAddress();
			divisionName     = getDivisionName();
			runtimePort      = values[0]; 
			startupMode      = values[1]; 
			sslPort          = values[2];
			proxyAddress     = values[4];
			proxyPort        = values[5];
		}
		logEvent( this, "msg2", "Stop queryEnter" );
		// Entering is always allowed; a reload failure has no way to block it.
		return true;
	}

	//	Perform logic during the wizard execution.  
	public void execute( WizardBeanEvent event )
	{
		logEvent( this, "msg2", "Start execute()" );
		boolean isError = false;
		/* 
		 * Check Organization Fields 
		 */
		StringBuffer message = new StringBuffer();

		String installTypeRes = resolveString(installType);
		String values[] = new String[7];
		int valueStates[] = new int[7];
		// Fresh defaults and states are fetched here and the returned status is ignored;
		// currentValueStates plays no part in this method.
		AgentOs400Default.defaultConfig( installTypeRes, values, valueStates );
		// Each check runs even after an earlier one fails, so the message gathers every problem
		// before the process exits.
		if (baseFieldCheck("organizationName", organizationName, SHORT_LENGTH, message)) isError = true;
		if (baseFieldCheck("runtimeAddress", runtimeAddress, LONG_LENGTH, message)) isError = true;
		if (baseFieldCheck("divisionName", divisionName, SHORT_LENGTH, message)) isError = true;

		// State 1 means the user can set the startup section, so the given mode and ports are
		// checked. Any other state forces mode, runtime port and SSL port back to the defaults. The
		// security level is then derived from the mode.
		if (valueStates[1]==1){            
			String strModeValue = startupMode.trim();
			if (checkStartUpSection(strModeValue, values, message)) isError = true;
		}else{
			startupMode = values[1];
			runtimePort = values[0]; 
			sslPort  = values[2]; 
		} 
		// Runs after either branch, so a default mode also sets the level. For example "med" gives
		// MED_LEVEL.
		if (startupMode.equalsIgnoreCase("MIN")) securityLevel = MIN_LEVEL;
		else if (startupMode.equalsIgnoreCase("MED")) securityLevel = MED_LEVEL;
		else if (startupMode.equalsIgnoreCase("MAX")) securityLevel = MAX_LEVEL;

		// With the proxy section settable and the box unticked, or with the section locked, the
		// proxy address and port go back to defaults. useProxyValue becomes "n" whenever the
		// section is locked.
		if (valueStates[3]==1){            
			useProxyValue = ( useProxy? YES_VALUE:NO_VALUE );
			if( useProxyValue.equalsIgnoreCase(YES_VALUE))
			{
				if (baseFieldCheck("proxyAddress", proxyAddress, LONG_LENGTH, message)) isError = true;
				if( !( Validator.checkPort( proxyPort, message ) ) )
				{
					logEvent(this, "err", "Wrong Proxy port number.");
					isError = true;
				}
			}
			else
			{
				proxyAddress = values[4];
				proxyPort = values[5];
			}
		} else{ 
			useProxyValue = NO_VALUE;            
			proxyAddress = values[4];
			proxyPort = values[5];
		}              
		// Ends the wizard with code 1001, then ends the JVM with the same code.
		if (isError == true) {
			logEvent ( this, "err", "Fatal Error - Field(s) not valid for silent installation: "+message);
			getWizard().exit(1001);
			System.exit(1001);
		}

		logEvent( this, "msg2", "Stop execute()" );
	}

	/************* My A u x i l i a r   F u n c t i o n s ********************/
	// set panel varaibles based on inputs from user
	private void setPanelValues( AgentOs400ConfigImpl uiImpl )
	{
		// The startup mode getter must not return null, since equalsIgnoreCase is then called on
		// it.
		organizationName  = uiImpl.getOrganizationField();
		runtimeAddress    = uiImpl.getRuntimeField();
		divisionName      = uiImpl.getDivisionField();
		runtimePort       = uiImpl.getRuntimePortField();
		startupMode       = uiImpl.getStartupModeBox();
		if (startupMode.equalsIgnoreCase("MIN")) securityLevel = MIN_LEVEL;
		else if (startupMode.equalsIgnoreCase("MED")) securityLevel = MED_LEVEL;
		else if (startupMode.equalsIgnoreCase("MAX")) securityLevel = MAX_LEVEL;

		sslPort           = uiImpl.getSslPortField();
		useProxy          = uiImpl.getUseProxyCheckbox();
		proxyAddress      = uiImpl.getProxyAddressField();
		proxyPort         = uiImpl.getProxyPortField();
		useProxyValue     = ( useProxy? YES_VALUE:NO_VALUE );
	}

	// Execute some checks on inputs coming from user
	private boolean checkParameters( AgentOs400ConfigImpl uiImpl, StringBuffer message )
	{
		// Check Organization Fields
		// ------------------------------
		if (baseFieldCheck("organizationName", organizationName, SHORT_LENGTH, message)) return false;
		// Returns false at the first failing check, unlike execute, so one exit attempt reports a
		// single problem.
		if (baseFieldCheck("runtimeAddress", runtimeAddress, LONG_LENGTH, message)) return false;
		if (baseFieldCheck("divisionName", divisionName, SHORT_LENGTH, message)) return false;

		// The port checks use the states from the last queryEnter. The mode text is not checked
		// here.
		if (currentValueStates[1]==1)            {
			if( !( Validator.checkPort( runtimePort, message ) ) )
			{
				logEvent(this, "err", "Wrong Runtime port number.");
				return false;
			}             
			if( !( Validator.checkPort( sslPort, message ) ) )
			{
				logEvent(this, "err", "Wrong SSL port number.");
				return false;
			}             
		}
	
		if (currentValueStates[3]==1) {
			// Proxy address and port are checked only when the checkbox is ticked.
			if( useProxy )
			{
				if (baseFieldCheck("proxyAddress", proxyAddress, LONG_LENGTH, message)) return false;

				if( !( Validator.checkPort( proxyPort, message ) ) )
				{
					logEvent(this, "err", "Wrong Proxy port number.");
					return false;
				}
			}
		}

		logEvent(this, "dbg", "checkParameters return: "+true);
		return true;
	}

	/**
	 * Returns the field's own array, so callers share it with this panel.
	 */
	public int[] retrieveCurrentValueStates() { return currentValueStates; }
	
	/**
	 * Returns true when something is wrong, the opposite of checkParameters. sslPort is checked
	 * as given, so a silent SSL port value applies.
	 */
	private boolean checkStartUpSection(String strModeValue, String[] values, StringBuffer message) {
		boolean isError = false;
		// A missing mode skips the mode and port checks. Otherwise all three run, so a mode of
		// "LOW" with valid ports gives exactly one mode error.
		if( !Validator.checkNotNullField( "startupMode", strModeValue, message ) )
		{
			logEvent(this, "err", "startup Mode is missing"); 
			isError =  true;                      
		}else{
			if((!startupMode.equalsIgnoreCase("MIN")) && (!startupMode.equalsIgnoreCase("MED"))&&
				(!startupMode.equalsIgnoreCase("MAX"))) {
				logEvent(this, "err", "Invalid value of startup Mode: " + startupMode);
				isError = true;
			}

			if( !( Validator.checkPort( runtimePort, message ) ) )
			{
				logEvent(this, "err", "Wrong Runtime port number.");
				isError = true;
			}                    
			if( !( Validator.checkPort( sslPort, message ) ) )
			{
				logEvent(this, "err", "Wrong SSL port number.");
				isError = true;
			}                    
		}
		return isError;
	}

	/**
	 * Returns true on error. The length is checked only when a value is present, so a 45-character
	 * organization name fails against SHORT_LENGTH 40.
	 */
	private boolean baseFieldCheck(String fieldLabel, String field, int maxFieldLength, StringBuffer message) {
		boolean isError = false;
		if( !Validator.checkNotNullField( fieldLabel, field, message ) )
		{
			logEvent(this, "err", fieldLabel + " is missing."); 
			isError = true;                        
		}
		else if(!Validator.checkMaxLengthField(field, maxFieldLength, message)){
			logEvent(this, "err", fieldLabel + " is too long.");
			isError = true;
		}
		return isError;
	}

	/***************  G E T T E R S   ******************/
	public String getOrganizationName()
	{
		return organizationName;
	}
	public String getDivisionName()
	{
		return divisionName;
	}
	public String getProxyAddress()
	{
		return proxyAddress;
	}
	public String getProxyPort()
	{
		return proxyPort;
	}
	public String getRuntimeAddress()
	{
		return runtimeAddress;
	}
	public String getRuntimePort()
	{
		return runtimePort;
	}
	public String getStartupMode()
	{
		return startupMode;
	}
	public String getSslPort()
	{
		return sslPort;
	}
	public boolean isUseProxy()
	{
		return useProxy;
	}


	/***************  S E T T E R S   ******************/
	public void setOrganizationName( String organizationName )
	{
		this.organizationName = organizationName;
	}
	public void setDivisionName( String divisionName )
	{
		this.divisionName = divisionName;
	}
	public void setProxyAddress( String proxyAddress )
	{
		this.proxyAddress = proxyAddress;
	}
	public void setProxyPort( String proxyPort )
	{
		this.proxyPort = proxyPort;
	}
	public void setRuntimeAddress( String runtimeAddress )
	{
		this.runtimeAddress = runtimeAddress;
	}
	public void setRuntimePort( String runtimePort )
	{
		this.runtimePort = runtimePort;
	}
	public void setStartupMode( String startupMode )
	{
		this.startupMode = startupMode;
	}
	public void setSslPort( String sslPort )
	{
		this.sslPort = sslPort;
	}
	public void setUseProxy( boolean useProxy )
	{
		this.useProxy = useProxy;
	}

	/**
	 * Set to "y" or "n" from useProxy in setPanelValues and in execute.
	 */
	public String getUseProxyValue()
	{
		return  useProxyValue;
	}
	
	public void setUseProxyValue( String useProxyValue )
	{
		this.useProxyValue = useProxyValue;
	}
	
	public int getSecurityLevel() {
		return securityLevel;
	}
	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}
} /*  END */
