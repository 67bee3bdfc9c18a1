/*
 * Collects and checks the settings for a manual agent deployment in an InstallShield wizard panel:
 * server address, scan group, paths, startup mode, proxy, FIPS, cache size and processor values.
 * queryEnter asks AgentManualDeployDefault for defaults and per-field shown states and loads them
 * into the fields when the returned status changes. queryExit reads the Swing implementor through
 * setPanelValues, validates with checkParameters against the states saved by queryEnter, and
 * publishes installLocation to the product bean. execute performs the same kind of validation on
 * values supplied through the setters, replaces hidden fields with defaults, and exits with code
 * 1001 on any error. getOptionsTemplateEntries turns the fields into -W options lines.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.manualdeploy.AgentManualDeployDefault;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy.SSLCertPanel;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Log;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

import java.util.Arrays;
import java.util.List;

public class ManualDeploymentConfig extends WizardPanel implements MessagesInterface {
	
	public static final String COPYRIGHT_2008 = "(C) Copyright Example Ltd 2008. All rights reserved.";
	// constants for status indicator  
	public static final String YES_VALUE = "y";
	public static final String NO_VALUE = "n";
	/**
	 * Values of securityLevel; each place that reads a startup mode maps "Min" to 0, "Med" to 1
	 * and other text to 2.
	 */
	public static final int MIN_LEVEL = 0;
	public static final int MID_LEVEL = 1;
	public static final int MAX_LEVEL = 2;
	
	/**
	 * Maximum lengths handed to Validator.checkMaxLengthField: 40 for organization name and scan
	 * group, 60 for addresses and paths.
	 */
	private static final int SHORT_LENGTH = 40;
	private static final int LONG_LENGTH = 60;

	/**
	 * Holds an expression that resolveString expands before each use; only the resolved value
	 * "typical", matched ignoring case, changes control flow.
	 */
	private String installType;
	// next two values are used to check if panel refresh is required
	private int previousConfStatus = 0;
	private boolean statusIsEqual = true;
	// values entered by the user
	private String organizationName = "";
	private String serverAddress = "";
	private String scanGroup = "";
	private String runtimePort = "";
	private String startupMode = "";
	/**
	 * Starts at MID_LEVEL and is recomputed whenever a startup mode is read or checked.
	 */
	private int securityLevel = MID_LEVEL;
	private String sslPort = "";
	private boolean useProxy = false;
	private boolean fipsEnabled = false;
	private String proxyAddress = "";
	private String proxyPort = "";
	/**
	 * y/n text derived from useProxy in setPanelValues and execute; setUseProxy alone does not
	 * change it.
	 */
	private String useProxyValue = "";
	private String maxCacheSize= "";
	private String fipsEnabledValue="";
	private String procType = "";
	private String sharedPoolCap = "";
	private String sysActProc = "";
	
	private String installLocation = "";
	private String agentTmpPath = "";
	private String citDestination = "";
	
	/**
	 * Text flag that execute accepts only as "true" or "false", ignoring case.
	 */
	private String installOnDD = "";
	
	// the states of the strings at the end of the default value request
	// 1 means it's shown to the user and required; 0 means not 
	int[] currentValueStates = new int[16];
	
	/**
	 * Reports whether the last queryEnter got the same configuration status as the one before,
	 * i.e. whether the defaults were not reloaded.
	 */
	public boolean retrieveStatusComparison() {
		return statusIsEqual;
	}

	public String getInstallType() {
		return installType;
	}

	public void setInstallType(String installType) {
		this.installType = installType;
	}
	
	
	/**
	 * The cast requires the wizard panel implementation to be a ManualDeploymentConfigImpl.
	 */
	private ManualDeploymentConfigImpl getUIImplementor() {
		return (ManualDeploymentConfigImpl) getWizardPanelImpl();
	}

	/**
	 * Copies the UI values into the fields first, then validates them, so checkParameters always
	 * sees what is on screen rather than the defaults.
	 */
	public boolean queryExit(WizardBeanEvent evt) {
		
		logEvent(this, Log.MSG2, "Start queryExit()");
		// get the implementor
		ManualDeploymentConfigImpl uiImpl = getUIImplementor();
		// get the value of the panel contents and set the corresponding variables
		setPanelValues(uiImpl);
		
		// Filled by the checks with user-facing messages; checkParameters stops at its first
		// failure, so it holds the messages of at most one field.
		StringBuffer strBuffer = new StringBuffer("");
		boolean ret = checkParameters(uiImpl, strBuffer);
		
		// The collected text is shown whenever any check wrote to the buffer, independent of the
		// boolean that queryExit returns.
		if (strBuffer.length() != 0) {
			getWizard().getUI().displayUserMessage(
					LocalizedStringResolver.resolve(
					"com.installshield.wizardx.i18n.WizardXResources", 
					"UserInputPanel.title"), strBuffer.toString(),
					4 );
		} 

		// installLocation is expanded and written to the product bean's installLocation property;
		// any exception is only logged, so queryExit still returns the validation result.
		try {
			ProductService ps = (ProductService) getService("productService");
			String productTreeRoot = ps.getProductTreeRoot("/product.xml");
			ServiceProvider.getProductService().setProductBeanProperty(
			           "/product.xml", productTreeRoot, "installLocation", resolveString(installLocation) );
		    logEvent(this, Log.DBG, "install location = " +
		    		resolveString(installLocation));
		} catch (Exception e) {
		    logEvent(this, Log.ERROR, "Exception" + e);
		}
		
		logEvent(this, Log.MSG2, "Stop queryExit()");

		//  defines the install location bean used by the following panel
		SSLCertPanel.setFeatureBeanId("$P(agentDeploy.installLocation)");
		
		// Whatever ret is, SSLCertPanel has already been given the install location bean id by
		// this point.
		return ret;
		
	}
	
	/**
	 * Reloads defaults only when the configuration status changes, so values the user typed
	 * survive leaving and re-entering the panel while the status stays the same; both branches end
	 * by returning true.
	 */
	public boolean queryEnter(WizardBeanEvent evt) {
		
		logEvent(this, Log.MSG2, "Start queryEnter");
		
		// Both arrays are filled in place by AgentManualDeployDefault.defaultConfig using the
		// index map described at currentValueStates.
		String[] panelDefaultValues = new String[16];
		int[] panelStates = new int[16];
		boolean ret;
		
		// install type
		// install type and refresh determine what is the panel to be shown
		// retrieve install type from wizard
		String installTypeRes = resolveString(installType);
		// check if refresh has been requested
		boolean isRefresh = Boolean.valueOf(resolveString("$W(agentInstallStatus.refresh)")).booleanValue();
		
		// set values to be displayed
		int currentConfStatus = AgentManualDeployDefault.defaultConfig(installTypeRes, 
				panelDefaultValues, panelStates, isRefresh);		
		// Example: a status of 2 after a previous 0 makes statusIsEqual false and triggers the
		// reload below, after which previousConfStatus becomes 2.
		statusIsEqual = (currentConfStatus == previousConfStatus);

		// set variables about status indicator
		if (statusIsEqual==false) {		
			
			// Keeps the reference to this call's freshly allocated array, so each reload replaces
			// rather than modifies the earlier states.
			currentValueStates = panelStates;
			
			logEvent(this, Log.DBG, "values set");
			
			previousConfStatus = currentConfStatus;

			// set state of the variables holding non-local defaults
			runtimePort = panelDefaultValues[0];
			logEvent(this, Log.DBG, "runtimePort" + runtimePort);
			// Mapped to securityLevel below: "min" gives MIN_LEVEL, "MED" gives MID_LEVEL, and
			// anything else, such as "Max" or an empty string, gives MAX_LEVEL.
			startupMode = panelDefaultValues[1];
			logEvent(this, Log.DBG, "startupMode " + startupMode);
			
			// revert mode --> level
			if (startupMode.equalsIgnoreCase("Min")) {
				securityLevel = MIN_LEVEL;
			} else {
				if (startupMode.equalsIgnoreCase("Med")) {
					securityLevel = MID_LEVEL;
				} else {
					securityLevel = MAX_LEVEL;
				}
			}
			
			sslPort = panelDefaultValues[2];
			logEvent(this, Log.DBG, "sslPort " + sslPort);
			proxyAddress = panelDefaultValues[4];
			logEvent(this, Log.DBG, "proxyAddress " + proxyAddress);
			proxyPort = panelDefaultValues[5];
			logEvent(this, Log.DBG, "proxyPort " + proxyPort);
			maxCacheSize = panelDefaultValues[7];
			logEvent(this, Log.DBG, "maxCacheSize " + maxCacheSize);
			sharedPoolCap = panelDefaultValues[9];
			sysActProc = panelDefaultValues[10];
			// Variables in the default are expanded with resolveString, the path is canonized by
			// FileUtils, and surrounding spaces are trimmed.
			installLocation = FileUtils.canonizePath(resolveString(panelDefaultValues[11])).trim();
			logEvent(this, Log.DBG, "installLocation " + installLocation);
			agentTmpPath = FileUtils.canonizePath(resolveString(panelDefaultValues[12])).trim();
			logEvent(this, Log.DBG, "agentTmpPath " + agentTmpPath);
			// set states for boolean	
			useProxyValue = panelDefaultValues[3];
			// useProxy and fipsEnabled become true only when their default is "y" or "Y".
			useProxy = useProxyValue.equalsIgnoreCase(YES_VALUE);
			logEvent(this, Log.DBG, "useProxyValue " + useProxyValue);
			fipsEnabledValue = panelDefaultValues[6];
			fipsEnabled = fipsEnabledValue.equalsIgnoreCase(YES_VALUE);
			logEvent(this, Log.DBG, "fipsEnabledValue " + fipsEnabledValue);
			// last variables
			procType = panelDefaultValues[8];
			logEvent(this, Log.DBG, "procType " + procType);
			sharedPoolCap = panelDefaultValues[9];
			logEvent(this, Log.DBG, "sharedPoolCap " + sharedPoolCap);
			sysActProc = panelDefaultValues[10];
			logEvent(this, Log.DBG, "sysActProc " + sysActProc);
			scanGroup = panelDefaultValues[13];
			logEvent(this, Log.DBG, "ScanGroup " + scanGroup);

			citDestination = panelDefaultValues[14];
			logEvent(this, Log.DBG, "CIT_Destination " + citDestination);

			installOnDD = panelDefaultValues[15];
			logEvent(this, Log.DBG, "installOnDD " + installOnDD);

			
		} 
	
		// In refresh mode the server address and scan group always come from the agent.server and
		// agent.division system properties, overriding both defaults and earlier user input on
		// every entry.
		if (isRefresh) {
			logEvent(this, Log.DBG, "isRefresh");
			serverAddress = System.getProperty("agent.server");
			scanGroup = System.getProperty("agent.division");
			logEvent(this, Log.DBG, "refresh mode ScanGroup set to " + scanGroup);
		}
		
		// panel shown condition
		logEvent(this, Log.DBG, "installTypeRes =" + installType);
		
		// For a typical install in refresh mode the install location is published and the
		// SSLCertPanel bean id set here, doing queryExit's work at entry time.
		if (installTypeRes.equalsIgnoreCase("typical") && isRefresh) {
			logEvent(this, Log.MSG2, "Stop queryEnter panel not shown");
		    ret = true;
	
			try {
				ProductService ps = (ProductService) getService("productService");
				String productTreeRoot = ps.getProductTreeRoot("/product.xml");
				ServiceProvider.getProductService().setProductBeanProperty(
				           "/product.xml", productTreeRoot, "installLocation", resolveString(installLocation) );
			    logEvent(this, Log.DBG, "install location = " +
			    		resolveString(installLocation));
			} catch (Exception e) {
			    logEvent(this, Log.ERROR, "Exception" + e);
			}
			
			logEvent(this, Log.MSG2, "Stop queryExit()");
	
			//  defines the install location bean used by the following panel
			SSLCertPanel.setFeatureBeanId("$P(agentDeploy.installLocation)");
		} else {
			logEvent(this, Log.MSG2, "Stop queryEnter panel shown");
		    ret = true;
		}	
			
		return ret;
	}

	/**
	 * Validates the field values without the UI: visible fields (state 1 in the local panelStates)
	 * are checked, hidden ones take their defaults, and any failure ends the process.
	 */
	public void execute(WizardBeanEvent evt) {
		// this procedure has the responsibility to spot whether a field entered
		//  by the user has not being valid or its value has not been set
		logEvent(this, Log.MSG2, "Start execute()");
		
		// a flag is used to set the final outcome
		int errorFound = 0;
		// this is filled by the methods performing the checks
		StringBuffer strBuffer = new StringBuffer();
		
		// Local arrays independent of currentValueStates, so execute does not depend on queryEnter
		// having run.
		String[] panelDefaultValues = new String[16];
		int[] panelStates = new int[16];
		boolean sysActProcValueGiven = false;
		boolean isRefresh;
		
		// retrieve install type from wizard
		String installTypeRes = resolveString(installType);
		// check if refresh has been launched 
		isRefresh = Boolean.valueOf(resolveString("$W(agentInstallStatus.refresh)")).booleanValue();
		// retrieve the default values list in case of a missing value
		AgentManualDeployDefault.defaultConfig(installTypeRes, panelDefaultValues, panelStates, isRefresh);		
		
		// A typical refresh replaces nearly every field with system properties or defaults before
		// the checks below run.
		if (installTypeRes.equalsIgnoreCase("typical") && isRefresh) {
			// refresh values
			serverAddress = System.getProperty("agent.server");
			scanGroup = System.getProperty("agent.division");
			// set state of the variables holding non-local defaults 
			runtimePort = panelDefaultValues[0];
			logEvent(this, Log.DBG, "runtimePort" + runtimePort);
			startupMode = panelDefaultValues[1];
			logEvent(this, Log.DBG, "startupMode " + startupMode);
			sslPort = panelDefaultValues[2];
			logEvent(this, Log.DBG, "sslPort " + sslPort);
			proxyAddress = panelDefaultValues[4];
			logEvent(this, Log.DBG, "proxyAddress " + proxyAddress);
			proxyPort = panelDefaultValues[5];
			logEvent(this, Log.DBG, "proxyPort " + proxyPort);
			maxCacheSize = panelDefaultValues[7];
			logEvent(this, Log.DBG, "maxCacheSize " + maxCacheSize);
			procType = panelDefaultValues[8];
			logEvent(this, Log.DBG, "procType " + procType);
			sharedPoolCap = panelDefaultValues[9];
			logEvent(this, Log.DBG, "sharedPoolCap " + sharedPoolCap);
			sysActProc = panelDefaultValues[10];
			logEvent(this, Log.DBG, "sysActProc " + sysActProc);
			agentTmpPath = FileUtils.canonizePath(resolveString(panelDefaultValues[12])).trim();
			logEvent(this, Log.DBG, "agentTmpPath " + agentTmpPath);
			installLocation = FileUtils.canonizePath(resolveString(panelDefaultValues[11])).trim();
			logEvent(this, Log.DBG, "installLocation " + installLocation);
			// set states for boolean	
			useProxyValue = panelDefaultValues[3];
			logEvent(this, Log.DBG, "useProxyValue " + useProxyValue);
			fipsEnabledValue = panelDefaultValues[6];
			logEvent(this, Log.DBG, "fipsEnabledValue " + fipsEnabledValue);
			citDestination = panelDefaultValues[14];
			logEvent(this, Log.DBG, "CIT_Destination " + citDestination);
		}
		
		// serverAddress ----------------------------  
		if ((baseFieldCheck("serverAddress", serverAddress, LONG_LENGTH, strBuffer)) == true) 
			errorFound = 1;
	
		
		// scanGroup ----------------------------  
		if ((baseFieldCheck("scanGroup", scanGroup, SHORT_LENGTH, strBuffer)) == true) 
			errorFound = 1;
		
		// installLocation ----------------------------  
		if (panelStates[11] == 1) {
			// Visible path fields must pass the not-null, length and installation-driver checks
			// after variable expansion; hidden ones get the canonized, trimmed default instead.
			if ((driverFieldCheck("InstallLocation", resolveString(installLocation), LONG_LENGTH, strBuffer)) == true) {
				errorFound = 1;
			}
		} else {
			installLocation = FileUtils.canonizePath(resolveString(panelDefaultValues[11])).trim();
		}
		
		// agentTmpPath ----------------------------  
		if (panelStates[12] == 1) {
			if ((driverFieldCheck("AgentTmpPath", resolveString(agentTmpPath), LONG_LENGTH, strBuffer)) == true) {
				errorFound = 1;
			}
		} else {
			agentTmpPath = FileUtils.canonizePath(resolveString(panelDefaultValues[12])).trim();
		}
		

		// CIT destination path ----------------------------  
		if (panelStates[14] == 1) 
		{
			// An empty CIT destination is accepted; otherwise a failed check appends the messages,
			// prefixed with the localized field label from strBuffer2, to the main buffer.
			if ( !citDestination.equals("") )
			{
				StringBuffer strBuffer2 = new StringBuffer( LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.citDestinationPath") + ": " );
				if ((driverFieldCheck("CIT_Destination", resolveString(citDestination), LONG_LENGTH, strBuffer2)) == true) 
				{
					strBuffer.append( strBuffer2 );
					errorFound = 1;
				}				
			}
		} else 
		{
			citDestination = FileUtils.canonizePath(resolveString(panelDefaultValues[14])).trim();
		}
		
		// max cache size ---------------------------
		if (panelStates[7] == 1) {
			// checkMaxCacheSize returns true for a valid value, the opposite of the field checks
			// around it, hence the comparison with false.
			if ((checkMaxCacheSize(strBuffer)) == false) 
				errorFound = 1;
		} else {
			maxCacheSize = panelDefaultValues[7];;
		}
		
		// startup section ----------------------------  
		if (panelStates[1] == 1) {
			// checkStartUpSection returns true on error and, when the mode is valid, also sets
			// securityLevel.
			if ((checkStartUpSection(startupMode.trim(), panelDefaultValues, strBuffer)) == true) 
				errorFound = 1;
		} else {
			startupMode = panelDefaultValues[1];
			if (startupMode.equalsIgnoreCase("Min")) {
				securityLevel = MIN_LEVEL;
			} else {
				if (startupMode.equalsIgnoreCase("Med")) {
					securityLevel = MID_LEVEL;
				} else {
					securityLevel = MAX_LEVEL;
				}
			}
		}
		
		// Runtime and SSL ports are always taken from the defaults in execute, whatever the
		// setters supplied.
		runtimePort = panelDefaultValues[0];
		sslPort = panelDefaultValues[2];
	
		// proxy section ----------------------------  
		if (panelStates[3] == 1) {
			// The y/n string is rebuilt from the boolean, and address and port are validated only
			// when the proxy is enabled.
			useProxyValue = useProxy ? YES_VALUE : NO_VALUE;
			if (useProxyValue.equalsIgnoreCase(YES_VALUE)) {
				if ((baseFieldCheck("proxyAddress", proxyAddress, LONG_LENGTH, strBuffer)) == true)  {
					errorFound = 1;
				}
				
				// A failed port check sets the error flag but the remaining sections are still
				// checked, so all messages are collected.
				if ( Validator.checkPort(proxyPort, strBuffer) == false ) {
					logEvent(this,  Log.ERROR, "Wrong Proxy port number.");
					errorFound = 1;
				}
			} else {
				proxyAddress = panelDefaultValues[4];
				proxyPort = panelDefaultValues[5];
			}
		} else {
			// A hidden proxy section forces "n" and resets address and port to their defaults.
			useProxyValue = NO_VALUE;
			proxyAddress = panelDefaultValues[4];
			proxyPort = panelDefaultValues[5];
		}

		// fips enabled section ----------------------------  
		if (panelStates[6] == 1) {
			// FIPS has no check beyond translation; a hidden field forces "n".
			fipsEnabledValue = fipsEnabled ? YES_VALUE : NO_VALUE;		
		} else {
			fipsEnabledValue = NO_VALUE;
		}
		
		// Processor Type  ----------------------------
		if (panelStates[8] == 1) {
			String type = procType.trim();
	
			// The trimmed value must equal one of PROCESSORS_BRAND_CODES exactly, since
			// List.contains compares with equals and is case-sensitive.
			List<String> procValues = Arrays.asList(CommonParametersInterface.PROCESSORS_BRAND_CODES);
			if (!procValues.contains(type)) {
				logEvent(this,  Log.ERROR, "The Processor Type Value is not valid.");
				errorFound = 1;
			}
		} else {
			procType = panelDefaultValues[8];
		}
		// System Active Processors  ----------------------------
		if (panelStates[10] == 1) {
			// check value format
			if (Validator.checkIntegerValue(sysActProc, false, strBuffer) == false) {
				logEvent(this,  Log.ERROR, "System Active Processor value not allowed.");
				errorFound = 1;
			} else {
				// sysActProcValueGiven is true when the value passed the integer check or comes
				// from the defaults; the shared pool check relies on it.
				sysActProcValueGiven = true;
			}
		} else {
			sysActProcValueGiven = true;
			sysActProc = panelDefaultValues[10];
		}
		// Shared Pool Capacity ----------------------------
		if (panelStates[9] == 1) {
			// The capacity is validated together with the active processors value and the flag set
			// above.
			if (Validator.checkLinux390Capacityvalues(sharedPoolCap, true, sysActProc, sysActProcValueGiven, strBuffer) == false) {
				logEvent(this,  Log.ERROR, "Shared Pool Capacity value not allowed.");
				errorFound = 1;
			}
		} else {
			sharedPoolCap = panelDefaultValues[9];
		}

		// installOnDD must be either "true" or "false"
		if (panelStates[15] == 1) 
		{
			// Example: "TRUE" and "false" pass, while "yes" or an empty string set the error flag.
			if ( installOnDD.equalsIgnoreCase("true") || installOnDD.equalsIgnoreCase("false") )
			{}
			else 
			{
				logEvent(this,  Log.ERROR, "The value for agentConfig.supportDSD is not valid.");
				errorFound = 1;
			}
		} else {
			installOnDD = panelDefaultValues[15];
		}
		
		// On any error the collected messages are logged, the wizard is told to exit with 1001,
		// and System.exit(1001) then ends the JVM.
		if ( errorFound != 0 )
		{
			logEvent(this, Log.ERROR, "Fatal Error - Field(s) not valid for silent installation: " + strBuffer );
			getWizard().exit(1001);
			System.exit(1001);
		} else {
			
			// Only when every field is valid is the expanded install location written to the
			// product bean; exceptions are logged and ignored.
			try {
				ProductService ps = (ProductService) getService("productService");
				String productTreeRoot = ps.getProductTreeRoot("/product.xml");
				ServiceProvider.getProductService().setProductBeanProperty(
				           "/product.xml", productTreeRoot, "installLocation", resolveString(installLocation) );
			    logEvent(this, Log.DBG, "install location = " +
			    		resolveString(installLocation));
			} catch (Exception e) {
			    logEvent(this, Log.ERROR, "Exception" + e);
			}
		}
	
		logEvent(this, Log.MSG2, "Stop execute()");
	}
	
	/**
	 * With temp equal to 1 every entry gets the options-file template placeholder; otherwise each
	 * gets the field's current value, filling all 15 slots in this order.
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int temp) {
		
		OptionsTemplateEntry[] entries = new OptionsTemplateEntry[15];
		String oft = getOptionsFileTemplateValueStr();
		String ts;
		int i = 0;
		
		ts = (temp==1) ? oft : getServerAddress();
		entries[i++] = createTemplateEntry("serverAddress", ts,
				"runtimeAddress", "agtOs400.runtimeDesc");
		
		ts = (temp==1) ? oft : getScanGroup();
		entries[i++] = createTemplateEntry("scanGroup", ts,
				"agtOs400.division", "agtOs400.divisionDesc");
		
		ts = (temp==1) ? oft : getStartupMode();
		entries[i++] = createTemplateEntry("startupMode", ts,
				"agtOs400.startupMode", "agtOs400.startupModeDesc");
		
		ts = (temp==1) ? oft : getMaxCacheSize();
		entries[i++] = createTemplateEntry("maxCacheSize", ts,
				"agtManualDeploy.maxCacheSize", "agtManualDeploy.maxCacheSizeDesc");
		
		// Booleans are written as "true" or "false" here, not as the y/n strings.
		ts = (temp==1) ? oft :  new Boolean(isFipsEnabled()).toString();
		entries[i++] = createTemplateEntry("fipsEnabled", ts,
				"agtManualDeploy.fipsEnabled", "agtManualDeploy.fipsEnabledDesc");
		
		ts = (temp==1) ? oft :  new Boolean(isUseProxy()).toString();
		entries[i++] = createTemplateEntry("useProxy", ts,
				"agtOs400.useProxy", "agtOs400.useProxyDesc");
		
		ts = (temp==1) ? oft :  this.getProxyAddress();
		entries[i++] = createTemplateEntry("proxyAddress", ts,
				"agtOs400.proxyAddress", "agtOs400.proxyAddressDesc");
		
		ts = (temp==1) ? oft :  this.getProxyPort();
		entries[i++] = createTemplateEntry("proxyPort", ts,
				"agtOs400.proxyPort", "agtOs400.proxyPortDesc");
		
		ts = (temp==1) ? oft : getInstallLocation();
		entries[i++] = createTemplateEntry("installLocation", ts,
				"agtManualDeploy.installDir", "agtManualDeploy.installDirDesc");
		
		ts = (temp==1) ? oft : getAgentTmpPath();
		entries[i++] = createTemplateEntry("agentTmpPath", ts,
				"agtManualDeploy.agentTmpPath", "agtManualDeploy.agentTmpPathDesc");
		
		ts = (temp==1) ? oft : getCitDestination();
		entries[i++] = createTemplateEntry("citDestination", ts,
				"agtManualDeploy.citDestinationPath", "agtManualDeploy.citDestinationPathDesc");
		
		ts = (temp==1) ? oft : getProcType();
		entries[i++] = createTemplateEntry("procType", ts,
				"agtManualDeploy.procType", "agtManualDeploy.procTypeDesc");
		
 		ts = (temp==1) ? oft : getSharedPoolCap();
 		entries[i++] = createTemplateEntry("sharedPoolCap", ts,
 				"agtManualDeploy.sharedPoolCap", "agtManualDeploy.sharedPoolCapDesc");
 		
 		ts = (temp==1) ? oft : getSysActProc();
 		entries[i++] = createTemplateEntry("sysActProc", ts,
 				"agtManualDeploy.systemActProc", "agtManualDeploy.systemActProcDesc");
		
 		ts = (temp==1) ? oft : getInstallOnDD();
 		entries[i++] = createTemplateEntry("installOnDD", ts,
 				"agtManualDeploy.installOnDD", "agtManualDeploy.installOnDD_Desc");
 		
		return entries;
		
	}

	/**
	 * Name and description are looked up in AgentDeployResources; e.g. key proxyPort with value
	 * 8080 yields the option -W <beanId>.proxyPort="8080".
	 */
	private OptionsTemplateEntry createTemplateEntry(String optionsKey, String value,
			String sn, String lsn) {
			
			String name = LocalizedStringResolver.resolve("AgentDeployResources", sn);
			String desc = LocalizedStringResolver.resolve("AgentDeployResources", lsn);
			
			return new OptionsTemplateEntry(
					name,
					desc,
					"-W " + getBeanId() + "." + optionsKey + "=" + '"' + value + '"');
	}
	
	/**
	 * Copies every UI control into the fields; the y/n strings are derived from the checkboxes,
	 * and the startup mode text sets securityLevel.
	 */
	private void setPanelValues(ManualDeploymentConfigImpl uiImpl) {
		
		logEvent(this, Log.MSG2, "Start setPanelValues()");
		
		organizationName = uiImpl.getOrganizationField();
		serverAddress = uiImpl.getRuntimeField();
		scanGroup = uiImpl.getDivisionField();
		runtimePort = uiImpl.getRuntimePortField();
		startupMode = uiImpl.getStartupModeBox();
		// Same mapping as in queryEnter: "Med" gives MID_LEVEL, "Min" MIN_LEVEL, other text
		// MAX_LEVEL.
		securityLevel = (startupMode.equalsIgnoreCase("Min")) ? MIN_LEVEL
				: (startupMode.equalsIgnoreCase("Med")) ? MID_LEVEL : MAX_LEVEL;
		
		maxCacheSize = uiImpl.getMaxCacheSizeField();
		sslPort = uiImpl.getSslPortField();
		useProxy = uiImpl.getUseProxyCheckbox();
		fipsEnabled = uiImpl.getFipsEnabledCheckbox();
		proxyAddress = uiImpl.getProxyAddressField(); 
		proxyPort = uiImpl.getProxyPortField(); 
		// boolean variables to be translated to string values
		useProxyValue = (useProxy) ? YES_VALUE : NO_VALUE;
		fipsEnabledValue = (fipsEnabled) ? YES_VALUE : NO_VALUE;

		procType = uiImpl.getProcTypeBox();
		sharedPoolCap = uiImpl.getSharedPoolCapField(); 
		sysActProc = uiImpl.getSysActProcField();
		installLocation = uiImpl.getInstallLocationField();
		agentTmpPath = uiImpl.getAgentTmpPathField();
		
		citDestination = uiImpl.getCitDestinationPathField();
		
		installOnDD = uiImpl.getInstallOnDDCheckBox();
		
		logEvent(this, Log.MSG2, "Stop setPanelValues()");
	}
	
	/**
	 * Checks fields in a fixed order and returns false at the first failure; optional fields are
	 * checked only when currentValueStates, set by the last reloading queryEnter, marks them 1.
	 */
	private boolean checkParameters(ManualDeploymentConfigImpl uiImpl, StringBuffer strBuffer) {
		
		boolean ret = true;
		boolean sysActProcValueGiven = false;
		
		logEvent(this, Log.DBG, "checkParameters: sharedPoolCapacity is shown : " 
				+ (currentValueStates[9] == 1));
		logEvent(this, Log.DBG, "checkParameters: sys active processors is shown : " 
				+ (currentValueStates[10] == 1));
		
		
		// organizationName ----------------------------  
		if ((baseFieldCheck("organizationName", organizationName, SHORT_LENGTH, strBuffer)) == true) 
			return false;

		// serverAddress ----------------------------  
		if ((baseFieldCheck("serverAddress", serverAddress, LONG_LENGTH, strBuffer)) == true) 
			return false;

		// scanGroup ----------------------------  
		if ((baseFieldCheck("scanGroup", scanGroup, SHORT_LENGTH, strBuffer)) == true) 
			return false;
		
		// installLocation ----------------------------  
		if (currentValueStates[11] == 1) {
			// Unlike execute, the path values are checked as entered, without resolveString
			// expansion.
			if ((driverFieldCheck("InstallLocation", installLocation, LONG_LENGTH, strBuffer)) == true) {
				return false;
			}
		} 
		
		// agentTmpPath ----------------------------  
		if (currentValueStates[12] == 1) {
			if ((driverFieldCheck("AgentTmpPath", agentTmpPath, LONG_LENGTH, strBuffer)) == true) {
				return false;
			}
		} 
		
		// CIT_destination ----------------------------
		if (currentValueStates[14] == 1) 
		{
			if ( !citDestination.equals("") )
			{
				StringBuffer strBuffer2 = new StringBuffer( LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.citDestinationPath") + ": " );
				if ((driverFieldCheck("CIT_Destination", citDestination, LONG_LENGTH, strBuffer2)) == true) 
				{
					strBuffer.append( strBuffer2 );
					return false;
				}
			}
		}

		// check max cache size ----------------------------  
		if ((currentValueStates[7] == 1) && ((checkMaxCacheSize(strBuffer)) == false)) 
			return false;
		
		// startup section ----------------------------  
		if (currentValueStates[1] == 1) {
			// Only one port is checked: "Min" validates runtimePort, any other mode (e.g. "Med")
			// validates sslPort.
			if (startupMode.equalsIgnoreCase("Min")) {
				if ( Validator.checkPort(runtimePort, strBuffer) == false ) {
					logEvent(this, Log.ERROR, "Wrong Runtime port number.");
					return false;
				}
			} 
			else {
				if ( Validator.checkPort(sslPort, strBuffer) == false ) {
					logEvent(this, Log.ERROR, "Wrong SSL port number.");
					return false;
				}
			}
		}
		
		// proxy section ----------------------------  
		if (currentValueStates[3] == 1) {
			// Proxy address and port are required only when the checkbox is ticked.
			if (useProxy) {
				if ((baseFieldCheck("proxyAddress", proxyAddress, LONG_LENGTH, strBuffer)) == true)  {
					return false;
				}
				if ( Validator.checkPort(proxyPort, strBuffer) == false ) {
					logEvent(this,  Log.ERROR, "Wrong Proxy port number.");
					return false;
				}
			}
		}

		// System Active Processor ----------------------------
		if (currentValueStates[10] == 1) {
			// A valid processor count sets sysActProcValueGiven so the shared pool check below can
			// compare both values.
			if (Validator.checkIntegerValue(sysActProc, false, strBuffer) == false) {
				logEvent(this,  Log.ERROR, "System Active Processor value not allowed.");
				return false;
			}
			sysActProcValueGiven = true;
		}
		// Shared Pool capacity ----------------------------
		if (currentValueStates[9] == 1) {
			logEvent(this, Log.DBG, "sharedPoolCap and sysActProc = : " + sharedPoolCap + sysActProc);
			// Rejects a capacity that is invalid by itself or inconsistent with the active
			// processors value.
			if (Validator.checkLinux390Capacityvalues(sharedPoolCap, true, sysActProc, sysActProcValueGiven, strBuffer) == false) {
				logEvent(this,  Log.ERROR, "Shared Pool Capacity value not allowed or inconsistent with the active processors value.");
				return false;
			}
		}

 		logEvent(this, Log.DBG, "checkParameters return: " + ret );
		return ret;
		
	}
	
	/**
	 * Returns the live array, so callers see the states of the last reload.
	 */
	public int[] retrieveCurrentValueStates() {
		return currentValueStates;
	}
	
	/**
	 * Returns true only for a positive number from 50 to 15728640 inclusive: "50" and "15728640"
	 * pass, "49" fails with the localized cacheSize.Error message.
	 */
	private boolean checkMaxCacheSize(StringBuffer strBuffer) {
		
		boolean ret = false;
		// Platform line separator ends the appended message so several messages stay on separate
		// lines.
		String carriage = System.getProperty("line.separator");
		
		logEvent(this,  Log.DBG, "checkMaxCacheSize for maxCacheSize = " + maxCacheSize );
	
		// check parameter format
		if (Validator.checkPositiveValue(maxCacheSize, strBuffer)==true) {
			
			// Parsed only after Validator.checkPositiveValue accepted the text.
			int value = (Integer.parseInt(maxCacheSize));
			
			if ( (value>=50) && (value<=15728640) ) {
				ret = true;
			} else {
				strBuffer.append(LocalizedStringResolver.resolve( 
						"InstallMessageEWI", "cacheSize.Error") + carriage);
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns true on error: a missing mode or one that is not Min, Med or Max ignoring case; for
	 * a valid mode it sets securityLevel.
	 */
	private boolean checkStartUpSection(String startupM, String[] panDefVal, StringBuffer strBuffer) {
		
		boolean ret = false;
		
		// check correct format of startup
		if (Validator.checkNotNullField("startupMode", startupM, strBuffer)==false) {
			logEvent(this,  Log.ERROR, "startup Mode is missing");
			ret = true;
		} else {
			// startup mode has been specified and it's not a null value
			// is it a correct one?
			if (startupM.equalsIgnoreCase("Min")) {
				securityLevel = MIN_LEVEL;
			} else {
				if (startupM.equalsIgnoreCase("Max")) {
					securityLevel = MAX_LEVEL;
				} else {
					if (startupM.equalsIgnoreCase("Med")) {
						securityLevel = MID_LEVEL;
					} else {
						logEvent(this,  Log.ERROR, "Invalid value of startup Mode.");
						ret = true;
					}
				}
			}
		}
		
		return ret;
		
	}
	
	/**
	 * Returns true when the field fails: a missing value is reported first, and only a present
	 * value is checked against length, so at most one of the two messages is produced.
	 */
	private boolean baseFieldCheck(String fieldName, String value, int length, StringBuffer strBuffer) {
		
		boolean ret = false;
		
		if ((Validator.checkNotNullField(fieldName, value, strBuffer)) == false) {
			logEvent(this, Log.ERROR, fieldName + " is missing.");
			ret = true;
		} else 
			if ((Validator.checkMaxLengthField(value , length, strBuffer)) == false)  {
				logEvent(this,  Log.ERROR, fieldName + " is too long.");
				ret = true;
			}
		
		return ret;
	}

	
	/**
	 * Runs baseFieldCheck first and checks the installation driver only when that passed; true
	 * means the value was rejected.
	 */
	private boolean driverFieldCheck(String fieldName, String value, int length, StringBuffer strBuffer) {
		
		boolean ret = false;

		ret = baseFieldCheck(fieldName, value, length, strBuffer);
		if (ret == false) {
			ret = !Validator.checkValidInstallationDriver(value, strBuffer);
		}
 		
		return ret;
		
	}
	
	
	
	//get/set methods
	
	public String getOrganizationName() {
		return organizationName;
	}

	public String getScanGroup() {
		return scanGroup;
	}
	
	public String getProxyAddress() {
		return proxyAddress;
	}
	
	public String getProxyPort() {
		return proxyPort;
	}
	
	public String getServerAddress() {
		return serverAddress;
	}
	public String getRuntimePort() {
		return runtimePort;
	}
	public String getStartupMode() {
		return startupMode;
	}
	
	public String getSslPort() {
		return sslPort;
	}
	
	public boolean isUseProxy() {
		return useProxy;
	}
	
	public String getProcType() {
		return procType;
	}
	
	public String getSharedPoolCap() {
		return sharedPoolCap;
	}
	
	public String getSysActProc() {
		return sysActProc;
	}
	
	public String getInstallLocation() {
		return installLocation;
	}
	
	public String getAgentTmpPath() {
		return agentTmpPath;
	}
	
	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public void setScanGroup(String divisionToSet) {
		this.scanGroup = divisionToSet;
	}
	
	public void setProxyAddress(String proxyAddressToSet) {
		this.proxyAddress = proxyAddressToSet;
	}
	
	public void setProxyPort(String proxyPortToSet) {
		this.proxyPort = proxyPortToSet;
	}
	
	public void setServerAddress(String runtimeToSet) {
		this.serverAddress = runtimeToSet;
	}
	
	public void setRuntimePort(String runtimePortToSet) {
		this.runtimePort = runtimePortToSet;
	}
	
	public void setStartupMode(String startupModeToSet) {
		this.startupMode = startupModeToSet;
	}
	
	public void setSslPort(String sslPortToSet) {
		this.sslPort = sslPortToSet;
	}
	
	public void setUseProxy(boolean useProxyState) {
		this.useProxy = useProxyState;
	}

	/**
	 * Kept apart from useProxy; only setPanelValues and execute derive it from the boolean.
	 */
	public String getUseProxyValue() {
		return useProxyValue;
	}

	public void setUseProxyValue(String useProxyValue) {
		this.useProxyValue = useProxyValue;
	}

	/**
	 * Derived from the startup mode by queryEnter, setPanelValues, execute and
	 * checkStartUpSection; setStartupMode alone does not update it.
	 */
	public int getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}

	public boolean isFipsEnabled() {
		return fipsEnabled;
	}

	/**
	 * y/n string derived from fipsEnabled in setPanelValues and execute; setFipsEnabled does not
	 * change it.
	 */
	public String getFipsEnabledValue() {
		return fipsEnabledValue;
	}

	public String getMaxCacheSize() {
		return maxCacheSize;
	}

	public void setFipsEnabled(boolean fipsEnabled) {
		this.fipsEnabled = fipsEnabled;
	}

	public void setFipsEnabledValue(String fipsEnabledValue) {
		this.fipsEnabledValue = fipsEnabledValue;
	}

	public void setMaxCacheSize(String maxCacheSize) {
		this.maxCacheSize = maxCacheSize;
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
	
	public void setInstallLocation(String installLocation) {
		this.installLocation = installLocation;
	}
	
	public void setAgentTmpPath(String agentTmpPath) {
		this.agentTmpPath = agentTmpPath;
	}

	public String getCitDestination() {
		return citDestination;
	}

	public void setCitDestination(String citDestination) {
		this.citDestination = citDestination;
	}

	/**
	 * Text rather than boolean, so execute can reject values other than "true" or "false".
	 */
	public String getInstallOnDD() {
		return installOnDD;
	}

	public void setInstallOnDD(String installOnDD) {
		this.installOnDD = installOnDD;
	}
	
}
