/*
 * Holds the settings a user enters for a manually deployed agent, and checks them before the
 * wizard moves on. queryEnter asks AgentManualDeployDefault.defaultConfig for 13 default values
 * and per-field state codes, and resets the fields only when the returned status changes.
 * queryExit copies the UI entries in through ManualDeploymentConfigImpl, stops at the first failed
 * check and shows its message. execute checks the stored fields again without the UI, puts
 * defaults into fields whose state is not 1, and ends the process on any error. queryEnter must
 * run before checkParameters can use currentValueStates.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import com.ibm.it.rome.slm.install.util.manualdeploy.AgentManualDeployDefault;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy.SSLCertPanel;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class ManualDeploymentConfig extends WizardPanel implements MessagesInterface {
	
	public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Flag strings stored in useProxyValue and fipsEnabledValue; execute compares them ignoring
	 * case.
	 */
	public static final String YES_VALUE="y";
	public static final String NO_VALUE="n";
	
	
	/**
	 * Security levels come from the startup mode text: "Min" gives MIN_LEVEL, "Med" gives
	 * MID_LEVEL, and any other text gives MAX_LEVEL in setPanelValues and in execute's default
	 * branch. checkStartUpSection accepts only Min, Med and Max.
	 */
	public static final int MIN_LEVEL = 0;
	public static final int MID_LEVEL = 1;
	public static final int MAX_LEVEL = 2;

	/**
	 * Length limits passed to Validator.checkMaxLengthField: 40 for the organization and division
	 * names, 60 for the runtime address, the proxy address and both paths.
	 */
	private static final int SHORT_LENGTH = 40;
	private static final int LONG_LENGTH = SHORT_LENGTH + 20;

	/**
	 * Status from the last defaultConfig call that caused a refresh. It starts at 0, so a first
	 * status of 0 refreshes nothing.
	 */
	private int previousConfStatus = 0;
	/**
	 * Result of the last queryEnter comparison: true when the status did not change and the fields
	 * kept their values.
	 */
	private boolean  statusIsEqual = true;
	public boolean retrieveStatusComparison() {
		return statusIsEqual;
	}	
	
	public String getInstallType() {
		return installType;
	}
	public void setInstallType(String installType) {
		this.installType = installType;
	}
	private String installType;
	private String organizationName = "";
	private String runtimeAddress = "";
	private String divisionName = "";
	private String runtimePort = "";
	private String startupMode = "";
	private int securityLevel = MID_LEVEL; 
	private String sslPort = "";
	private boolean useProxy = false;
	private boolean fipsEnabled = false;
	private String proxyAddress = "";
	private String proxyPort = "";
	private String useProxyValue = "";
	private String maxCacheSize = "";
	private String fipsEnabledValue = "";
	private String procType = "";
	private String sharedPoolCap = "";
	private String sysActProc = "";
	private String installLocation = "";
	private String agentTmpPath = "";
	/**
	 * State codes from defaultConfig, indexed like its values array: 0 runtime port, 1 startup
	 * mode, 2 SSL port, 3 use proxy, 4 proxy address, 5 proxy port, 6 FIPS, 7 cache size, 8
	 * processor type, 9 pool capacity, 10 active processors, 11 install location, 12 temp path. A
	 * state of 1 makes checkParameters check that field. The array stays all zero until a status
	 * other than 0 is seen.
	 */
	int[] currentValueStates = new int[13];
	 
	
	/**
	 * A panel implementation that is not a ManualDeploymentConfigImpl makes this cast throw
	 * ClassCastException.
	 */
	private ManualDeploymentConfigImpl getUIImplementor() 
	{
		return (ManualDeploymentConfigImpl) 
			super.getWizardPanelImpl(); 
	}
	
	/**
	 * Constructor
	 */
	public ManualDeploymentConfig() {
	}

	/**
	 * Metodo invocato all'uscita del pannello
	 */
	public boolean queryExit(WizardBeanEvent event) {
		this.logEvent(this, "msg2", "Start queryExit()");
		
		ManualDeploymentConfigImpl uiImpl = getUIImplementor();
		// The UI entries must be copied first, because checkParameters reads only the instance
		// fields.
		setPanelValues(uiImpl);
		
		// checkParameters appends the text of the first failed check; an empty buffer means no
		// popup is shown.
		StringBuffer message = new StringBuffer("");
		boolean rtn =  checkParameters(uiImpl, message);

		// show the validation messages, if any
		if (message.length() != 0)
		{
			this.getWizard().getUI().displayUserMessage(
					LocalizedStringResolver.resolve(
							"com.installshield.wizardx.i18n.WizardXResources",
							"UserInputPanel.title"),
							message.toString(),
							4);
		}
	
		this.logEvent(this, "msg2", "Stopt queryExit()");
		
		// The static bean id on SSLCertPanel is set each time the panel is left, whatever the
		// result of the checks.
		SSLCertPanel.setFeatureBeanId("$P(agentDeploy.installLocation)");
		
		return rtn;
	}
	
	
	/**
	 * Loads the default configuration when the panel is entered and
	 * refreshes the field values if the configuration status changed.
	 */
	public boolean queryEnter(WizardBeanEvent event) {
this.logEvent(this, "msg2", "Start queryEnter");	
		

		// installType is resolved first, so defaultConfig receives its resolved form.
		String installTypeRes = resolveString(installType);
		String[] values = new String[13];
		int[] valueStates = new int[13];
		int currentConfStatus;
 
		// defaultConfig fills both 13-entry arrays and returns a status code, which is compared
		// with the previous one.
		currentConfStatus = AgentManualDeployDefault.defaultConfig(installTypeRes, values, valueStates);

		// Fields are reset only when the status changes, so entries the user typed survive a
		// return to the panel while the status stays the same.
		statusIsEqual = currentConfStatus == previousConfStatus;
		
		if (!statusIsEqual) {
			currentValueStates = valueStates;
			previousConfStatus = currentConfStatus;
			// These three are set from their own getters, so they keep their current values.
			// Indices 3 and 6 are not copied, so useProxy and fipsEnabled are unchanged.
			this.organizationName = getOrganizationName();
			this.runtimeAddress = getRuntimeAddress();
			this.divisionName =  getDivisionName();
			runtimePort = values[0];
			this.startupMode = values[1];
			this.sslPort = values[2];
			this.proxyAddress = values[4];
			this.proxyPort = values[5];
			this.maxCacheSize =  values[7];
			this.procType = values[8];
			this.sharedPoolCap = values[9];
			this.sysActProc = values[10];
			// Default paths are resolved, put in canonical form by FileUtils and trimmed before
			// they are stored.
			this.installLocation = FileUtils.canonizePath(resolveString(values[11])).trim();
			this.agentTmpPath = FileUtils.canonizePath(resolveString(values[12])).trim();
		}
			
		this.logEvent(this, "msg2", "Stop queryEnter");	
		
		return true;
	}
	
	/**
	 * Checks the stored fields again without the UI. For each field whose state is 1 the stored
	 * value is checked; otherwise the default replaces it. Unlike checkParameters, every check
	 * runs and the messages accumulate before one exit with code 1001.
	 */
	public void execute(WizardBeanEvent event) {
this.logEvent(this, "msg2", "Start execute()");
		boolean isError = false;
		StringBuffer message = new StringBuffer();
		String installTypeRes = resolveString(installType);
		String[] values = new String[13];
		int[] valueStates = new int[13];
		// A fresh call, not currentValueStates, so the states used here follow the current install
		// type even if queryEnter never changed them.
		AgentManualDeployDefault.defaultConfig(installTypeRes, values, valueStates);
		
	// Check all fields conditions
	// organizationName
		if (baseFieldCheck("organizationName", organizationName,
				SHORT_LENGTH, message)) {
			isError = true;
		}
	// runtime address
		if (baseFieldCheck("runtimeAddress", runtimeAddress, LONG_LENGTH, message)){
			isError = true;
		}		
	// division name
		if (baseFieldCheck("divisionName", divisionName, SHORT_LENGTH, message)){
			isError = true;
		}		

	// installLocation
		if (valueStates[11] == 1) {
			if (baseFieldCheck("InstallLocation", installLocation, LONG_LENGTH, message) ) {
				isError = true;
			}
		} else {
			installLocation = FileUtils.canonizePath(resolveString(values[11])).trim();		
		}
	
	// Agent Tmp Path
		if (valueStates[12] == 1) {
			if (baseFieldCheck("AgentTmpPath", agentTmpPath, LONG_LENGTH, message) ) {
				isError = true;
			} 
		} else {
			agentTmpPath = FileUtils.canonizePath(resolveString(values[12])).trim();
		}
			
	// max cache size field
		if (valueStates[7] == 1) {
			if (!Validator.checkPositiveValue(maxCacheSize, message)) {
				isError = true;
			}
		} else {
			maxCacheSize = values[7];			
		}
		
	// startupMode
		if (valueStates[1] == 1){
			String strModeValue = startupMode.trim();
			if(checkStartUpSection(strModeValue, values, message)) {
				isError = true;
			} 
		}	else {
				startupMode = values[1];
				securityLevel =  startupMode.equalsIgnoreCase("Min") ? MIN_LEVEL :  startupMode.equalsIgnoreCase("Med") ? MID_LEVEL : MAX_LEVEL;
				runtimePort =  values[0];
				sslPort =  values[2];
				
		}
		
	// Use Proxy
		if (valueStates[3] == 1) {
			useProxyValue = useProxy ? YES_VALUE : NO_VALUE;
			if (useProxyValue.equalsIgnoreCase(YES_VALUE)) {
				if (baseFieldCheck("proxyAddress", proxyAddress, LONG_LENGTH, message) ) {
					isError = true;
				}
				// proxy port
				if (!Validator.checkPort(proxyPort, message)) {
					logEvent(this, "err", "Wrong Proxy port number.");
					isError = true;
				}
			} else {
				proxyAddress = values[4];
				proxyPort = values[5];
			}
				
		} else {
			useProxyValue = NO_VALUE;
			proxyAddress = values[4];
			proxyPort = values[5];
		}		
		
	// Fips Enabled
		if (valueStates[6] == 1) {
			// FIPS is reported as y only when state 6 is 1 and fipsEnabled is true.
			fipsEnabledValue = fipsEnabled ? YES_VALUE : NO_VALUE;
		} else {
			fipsEnabledValue = NO_VALUE;
		}
		
	// Processor type value
		if (valueStates[8] == 1) {
			String procTypeValue = procType.trim();
			// Only CP or IFL, in any case, pass. The value is trimmed for the test, but procType
			// itself is stored untrimmed.
			if (!procTypeValue.equalsIgnoreCase("CP") && !procTypeValue.equalsIgnoreCase("IFL")) {
				logEvent(this, "err", "The Processor Type Value is not valid.");
				isError = true;
			}
		} else {
			procType = values[8];
		}	
	// Shared Pool Capacity value
		if (valueStates[9] == 1) {
			if (!Validator.checkIntegerValue(sharedPoolCap, true, message)){
				logEvent(this, "err", "Shared Pool Capacity value not allowed.");
				isError = true;	
			}
		} else {
			sharedPoolCap = values[9];			
		}		
	// Active values
		if ( valueStates[10] == 1) {
			if (!Validator.checkIntegerValue(sysActProc, false, message)){
				logEvent(this, "err", "System Active Processor value not allowed.");
				isError = true;	
			}
		} else {
			sysActProc = values[10]; 		
		}

		// Any failure ends the installer: the wizard exits with 1001, then the JVM stops with the
		// same code.
		if (isError) {
			this.logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + message);
			this.getWizard().exit(1001);
			System.exit(1001);
		}

this.logEvent(this, "msg2", "Stop execute()");
	}

	
	/**
	 * Copies every UI entry into the fields and derives securityLevel and the y/n strings. No
	 * checks run here, so bad input is stored before checkParameters rejects it.
	 */
	private void setPanelValues(ManualDeploymentConfigImpl uiImpl) 
	{
	   		organizationName = uiImpl.getOrganizationField();
	   		runtimeAddress = uiImpl.getRuntimeField();
	   		divisionName = uiImpl.getDivisionField();
	   		runtimePort = uiImpl.getRuntimePortField();
	   		startupMode = uiImpl.getStartupModeBox();
	   		// For example, "med" gives MID_LEVEL because case is ignored, while "Max" or an empty
	   		// box gives MAX_LEVEL.
	   		securityLevel =  startupMode.equalsIgnoreCase("Min") ? MIN_LEVEL :  startupMode.equalsIgnoreCase("Med") ? MID_LEVEL : MAX_LEVEL;
	   		maxCacheSize = uiImpl.getMaxCacheSizeField();   		
	   		sslPort = uiImpl.getSslPortField();
	   		useProxy = uiImpl.getUseProxyCheckbox();
	   		fipsEnabled = uiImpl.getFipsEnabledCheckbox();	
	   		proxyAddress = uiImpl.getProxyAddressField();
	   		proxyPort = uiImpl.getProxyPortField();
	   		useProxyValue = useProxy ? YES_VALUE : NO_VALUE;
	   		fipsEnabledValue = fipsEnabled ? YES_VALUE : NO_VALUE;
	   		procType = uiImpl.getProcTypeBox();
	   		sharedPoolCap = uiImpl.getSharedPoolCapField();
	   		sysActProc = uiImpl.getSysActProcField();
	   		installLocation = uiImpl.getInstallLocationField();
	   		agentTmpPath = uiImpl.getAgentTmpPathField();
	}	

	/**
	 * Checks the fields in a fixed order and returns false at the first failure, so message holds
	 * at most one problem. The checks are gated by currentValueStates from the last queryEnter
	 * that refreshed. The processor type is not checked here.
	 */
	private boolean checkParameters(ManualDeploymentConfigImpl uiImpl, StringBuffer message)	{
	// Check all fields conditions
	// organizationName
		if (baseFieldCheck("organizationName", organizationName, SHORT_LENGTH, message)) { 
			return false; 
		}

	// runtime address
		if (baseFieldCheck("runtimeAddress", runtimeAddress, LONG_LENGTH, message)) { 
			return false; 
		}		
		
	// division name
		if (baseFieldCheck("divisionName", divisionName, SHORT_LENGTH, message)) { 
			return false;
		}
	// installLocation
		if (currentValueStates[11] == 1) {
			if (baseFieldCheck("InstallLocation", installLocation, LONG_LENGTH, message)) { 
				return false;
			} 
		}
		
	// Agent Tmp Path
		if (currentValueStates[12] == 1) {
			if (baseFieldCheck("AgentTmpPath", agentTmpPath, LONG_LENGTH, message)) { 
				return false;
			} 
		}
		
		
	// max cache size field
		if (currentValueStates[7] == 1) {
			if (!Validator.checkPositiveValue(maxCacheSize, message)) { 
				return false;
			}
		}
	
	// startupMode
		if (currentValueStates[1] == 1){
			// Tests the mode text, not securityLevel: only "Min" checks the runtime port, and any
			// other text checks the SSL port.
			if (startupMode.equalsIgnoreCase("Min")){
				// runtime port
				if (!Validator.checkPort(runtimePort, message)) {
					logEvent(this, "err", "Wrong Runtime port number.");
					return false;					
				}
			} else {
			// SSL port
				if (!Validator.checkPort(sslPort, message)) {
					logEvent(this, "err", "Wrong SSL port number.");
					return false;					
				}
			}
		}
	// proxy values	
		
		if (currentValueStates[3] == 1) {
			// When the checkbox is clear, the proxy fields are left unchecked.
			if (useProxy) {
				if (baseFieldCheck("proxyAddress", proxyAddress, LONG_LENGTH, message)) { 
					return false;
				}
				// proxy port
				if (!Validator.checkPort(proxyPort, message)) {
					logEvent(this, "err", "Wrong Proxy port number.");
					return false;					
				}
			}
		}		
		
		

	// Shared Pool Capacity value
		if (currentValueStates[9] == 1) {
			if(!Validator.checkIntegerValue(sharedPoolCap, true, message)){
				logEvent(this, "err", "Shared Pool Capacity value not allowed.");			
				return false;
			}
		}
	// Active Processor
		if ( currentValueStates[10] == 1) {
			if (!Validator.checkIntegerValue(sysActProc, false, message)){
				logEvent(this, "err", "System Active Processor value not allowed.");
				return false;
			}
		}
		
		logEvent(this, "dbg", "checkParameters return: true");
		return true;
	}
	
	/**
	 * Returns the array itself, so writes through it change what checkParameters reads.
	 */
	public int[] retrieveCurrentValueStates() {
		return currentValueStates;
	}
	
	/**
	 * Returns true on error. Maps Min, Med or Max to securityLevel, checks the port for that
	 * level, and resets the other port to its default. Min checks runtimePort and takes sslPort
	 * from values[2]; other levels check sslPort and take runtimePort from values[0]. An unknown
	 * mode still runs a port check, using the securityLevel left from before.
	 */
	private boolean checkStartUpSection(String strModeValue, String[] values, StringBuffer message) {
		boolean isError = false;
		
		if (!Validator.checkNotNullField("startupMode", strModeValue, message)) {
			logEvent(this, "err", "startup Mode is missing");
			isError = true;
		} else {
			if (strModeValue.equalsIgnoreCase("Min")){
				securityLevel = MIN_LEVEL;
			} else if (strModeValue.equalsIgnoreCase("Max")){
					securityLevel = MAX_LEVEL;
			} else if (strModeValue.equalsIgnoreCase("Med")){
					securityLevel = MID_LEVEL;
			} else { 
				logEvent(this, "err", "Invalid value of startup Mode.");
				isError = true;
			} 	
			if (securityLevel == MIN_LEVEL) {
				// runtime port
				if (!Validator.checkPort(runtimePort, message)) {
					logEvent(this, "err", "Wrong Runtime port number.");
					isError = true;					
				} 
				sslPort =  values[2];
			} else {
				// SSL port
				if (!Validator.checkPort(sslPort, message)) {
					logEvent(this, "err", "Wrong SSL port number.");
					isError = true;
				}
				runtimePort =  values[0];
			}
				
		}
		return isError;
	}
	
	/**
	 * Returns true on error, the opposite of Validator's results. The length check runs only after
	 * checkNotNullField passes, so a missing field gives one message, not two.
	 */
	private boolean baseFieldCheck(String fieldLabel, String field, int maxFieldLength, StringBuffer message) {
		boolean isError = false;
		if (!Validator.checkNotNullField(fieldLabel, field, message)) {
			logEvent(this, "err", fieldLabel + " is missing.");
			isError= true;
		} else {
			if (!Validator.checkMaxLengthField(field, maxFieldLength, message)) {
				logEvent(this, "err", fieldLabel + " is too long.");
				isError= true;
			}
		}
		return isError;
	}

	
	
	public String  getOrganizationName() {
		return  organizationName;
	}

	public String  getDivisionName() {
		return  divisionName;
	}
	
	public String  getProxyAddress() {
			return  proxyAddress;
	}	

	public String  getProxyPort() {
		return  proxyPort;
	}
	
	public String  getRuntimeAddress() {
		return  runtimeAddress;
	}		
	
	public String  getRuntimePort() {
			return  runtimePort;
	}	

	public String  getStartupMode() {
		return  startupMode;
	}
	public String  getSslPort() {
		return  sslPort;
	}
	
	public boolean  isUseProxy() {
		return  useProxy;
	}
	public String  getProcType() {
		return  procType;
	}	
	
	public String  getSharedPoolCap() {
		return  sharedPoolCap;
	}	
	
	public String  getSysActProc() {
		return  sysActProc;
	}

	public String  getInstallLocation() {
		return  installLocation;
	}

	public String  getAgentTmpPath() {
		return  agentTmpPath;
	}

		
	public void setOrganizationName(String input) {
		organizationName = input;
	}	
	
	public void setDivisionName(String input) {
		divisionName = input;
	}
	
	public void setProxyAddress(String input) {
		proxyAddress = input;
	}
		
	public void setProxyPort(String input) {
		proxyPort = input;
	}	

	public void setRuntimeAddress(String input) {
		runtimeAddress = input;
	}
		
	public void setRuntimePort(String input) {
		runtimePort = input;
	}	

	public void setStartupMode(String input) {
		startupMode = input;
	}
	
	public void setSslPort(String input) {
		sslPort = input;
	}
	
	public void setUseProxy(boolean input) {
		useProxy = input;
	}
	
	public String getUseProxyValue() {
		return useProxyValue;
	}

	public void setUseProxyValue(String input) {
		useProxyValue = input;
	}

        /**
         * MIN_LEVEL, MID_LEVEL or MAX_LEVEL, unless setSecurityLevel stores another int.
         */
        public int getSecurityLevel() {
		return securityLevel;
	}
	
	public void setSecurityLevel(int xSecurityLevel) {
		securityLevel = xSecurityLevel;
	}

	public boolean isFipsEnabled() {
		return fipsEnabled;
	}

	/**
	 * "y" or "n" after setPanelValues or execute; an empty string before either, unless set
	 * directly.
	 */
	public String getFipsEnabledValue() {
		return fipsEnabledValue;
	}
	
	public String getMaxCacheSize(){
		return maxCacheSize;
	}

	public void setFipsEnabled(boolean b) {
		this.fipsEnabled = b;
	}

	public void setFipsEnabledValue(String fipsEnValue) {
		this.fipsEnabledValue = fipsEnValue;
	}
	
	public void setMaxCacheSize(String cacheSize){
		this.maxCacheSize = cacheSize;
	}
		
	public void setProcType(String procType) {
		this.procType = procType;
	}
	public void setSharedPoolCap(String sharedPoolCap) {
		this.sharedPoolCap = sharedPoolCap;
	}
	public void setSysActProc(String sysActProc) {
		this.sysActProc = sysActProc;
	}
	
	public void setInstallLocation(String instLoc) {
		this.installLocation = instLoc;
	}	
	
	public void setAgentTmpPath(String agentTmpPath) {
		this.agentTmpPath = agentTmpPath;
	}
	
}
