/*
 * Holds the agent configuration values for a wizard panel (organization, server address, scan
 * group, startup mode with its security level, runtime and SSL ports, and proxy settings) and
 * validates them. queryEnter asks AgentOs400Default.defaultConfig for default values and per-field
 * state flags, and reloads the fields only when the returned status differs from the previous one.
 * queryExit copies the user's entries from the UI implementor, validates them, shows any error
 * text and blocks the Next step on failure. execute is the non-interactive path: it revalidates
 * the stored values, substitutes defaults for sections whose flag is not 1, and ends the process
 * with code 1001 on any error. Flags 1 and 3 of currentValueStates gate the startup/port and proxy
 * sections.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.util.agentOs400.AgentOs400Default;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class AgentOs400Config extends WizardPanel implements MessagesInterface {

	public static final String CR = "(C) Copyright Example Software Ltd 2001-2005. All rights reserved.";

	/**
	 * These are the two values useProxyValue can take, derived from the useProxy boolean.
	 */
	public static final String YES_VALUE = "y";
	public static final String NO_VALUE = "n";

	//possible value for securityLevel
	public static final int MIN_LEVEL = 0;
	public static final int MED_LEVEL = 1;
	public static final int MAX_LEVEL = 2;

	//for field check
	private static final int SHORT_LENGTH = 40;
	/**
	 * SHORT_LENGTH limits the organization name and scan group; LONG_LENGTH limits the server and
	 * proxy addresses.
	 */
	private static final int LONG_LENGTH = 60;

	private String installType;

	//previous and current value of defaultConfig()
	private int previousConfStatus = 0;
	/**
	 * Because previousConfStatus starts at 0, a first defaultConfig status of 0 counts as
	 * unchanged and the field initializers below are kept.
	 */
	private boolean statusIsEqual = true;

	//property value
	private String organizationName = "DEFAULT_CUSTOMER";
	private String serverAddress = "";
	private String scanGroup = "";
	private int securityLevel = 1;
	private String startupMode = "";
	private String runtimePort = "";
	private String sslPort = "";
	private boolean useProxy = false;
	private String useProxyValue = "";
	private String proxyAddress = "";
	private String proxyPort = "";
	/**
	 * All seven entries are zero until queryEnter sees a status change; while they stay zero,
	 * checkParameters skips the port and proxy checks.
	 */
	int[] currentValueStates = new int[7];

	public boolean retrieveStatusComparison() {
		return statusIsEqual;
	}

	public String getInstallType() {
		return installType;
	}

	public void setInstallType(String installType) {
		this.installType = installType;
	}

	private AgentOs400ConfigImpl getUIImplementor() {
		return (AgentOs400ConfigImpl) getWizardPanelImpl();
	}

	// After pressing Next button...
	public boolean queryExit(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start queryExit()");
		AgentOs400ConfigImpl uiImpl = getUIImplementor();
		//PREPARING
		setPanelValues(uiImpl);
		//CHECK
		StringBuffer errorMsg = new StringBuffer("");
		// The dialog appears only when errorMsg has text; the panel can be left only when
		// checkParameters returns true.
		boolean inputOk = checkParameters(uiImpl, errorMsg);
		if (errorMsg.length() != 0) {
			getWizard().getUI().displayUserMessage(
				LocalizedStringResolver.resolve(
					"com.installshield.wizardx.i18n.WizardXResources",
					"UserInputPanel.title"),
				errorMsg.toString(),
				4);
		}
		logEvent(this, "msg2", "Stopt queryExit()");
		return inputOk;
	}

	@Override
	public boolean queryEnter(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start queryEnter");

		//initialising
		String[] valuesList = new String[7];
		// This local array hides the field of the same name and becomes the field only when the
		// status changes.
		int[] currentValueStates = new int[7];
		String install = resolveString(installType);

		//Evaluation defaultConfig
		int defConf_status =
			AgentOs400Default.defaultConfig(
				install,
				valuesList,
				currentValueStates);

		//Analysis of the result
		statusIsEqual = (defConf_status == previousConfStatus);

		//if different disclose new default config value
		if (!statusIsEqual) {
			this.currentValueStates = currentValueStates;
			previousConfStatus = defConf_status;

			organizationName = getOrganizationName();
			serverAddress = getServerAddress();
			scanGroup = getScanGroup();

			// The values array uses index 0 for the runtime port, 1 for the startup mode, 2 for
			// the SSL port, 4 and 5 for the proxy address and port, and 6 for the scan group.
			runtimePort = valuesList[0];
			startupMode = valuesList[1];
			sslPort = valuesList[2];
			proxyAddress = valuesList[4];
			proxyPort = valuesList[5];
			scanGroup = valuesList[6];

		}
		logEvent(this, "msg2", "Stop queryEnter");
		return true;

	}

	@Override
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start execute()");
		boolean paramError = false;
		StringBuffer errorMsg = new StringBuffer();

		String[] defaultValue = new String[7];
		int[] validCkeck = new int[7];

		String install = resolveString(installType);

		// execute fetches its own defaults and flags and does not use the fields that queryEnter
		// filled.
		AgentOs400Default.defaultConfig(install, defaultValue, validCkeck);

		// organizationName
		if (baseFieldCheck(
			"organizationName",
			organizationName,
			SHORT_LENGTH,
			errorMsg)) {
			paramError = true;
		}

		// serverAddress
		if (baseFieldCheck(
			"serverAddress",
			serverAddress,
			LONG_LENGTH,
			errorMsg)) {
			paramError = true;
		}

		// scanGroup
		if (baseFieldCheck("scanGroup", scanGroup, SHORT_LENGTH, errorMsg)) {
			paramError = true;
		}

		// Only a flag of 1 makes the user's startup mode and ports count and be validated; any
		// other value replaces all three with the defaults.
		if (validCkeck[1] == 1) { //checkNotNull==true
			// starting section field check
			if (checkStartUpSection(startupMode.trim(), defaultValue, errorMsg)) {
				paramError = true;
			}
		} else {
			// security
			startupMode = defaultValue[1];

			//the ports will be the same at the default value
			runtimePort = defaultValue[0];
			sslPort = defaultValue[2];
		}
		// The security level follows the startup mode, the user's or the default one.
		if (startupMode.equalsIgnoreCase("MIN")) {
			securityLevel = MIN_LEVEL;
		} else if (startupMode.equalsIgnoreCase("MED")) {
			securityLevel = MED_LEVEL;
		} else if (startupMode.equalsIgnoreCase("MAX")) {
			securityLevel = MAX_LEVEL;
		}

		if (validCkeck[3] == 1) { //checkNotNull==true
			useProxyValue = useProxy ? YES_VALUE : NO_VALUE;

			// proxy section field check
			if (useProxyValue.equalsIgnoreCase(YES_VALUE)) {
				if (baseFieldCheck(
					"proxyAddress",
					proxyAddress,
					LONG_LENGTH,
					errorMsg)) {
					paramError = true;
				}

				// proxyPort
				if (!Validator.checkPort(proxyPort, errorMsg)) {
					logEvent(this, "err", "Wrong Proxy port number.");
					paramError = true;
				}

			} else {
				proxyAddress = defaultValue[4];
				proxyPort = defaultValue[5];
			}
		} else {
			useProxyValue = NO_VALUE;
			proxyAddress = defaultValue[4];
			proxyPort = defaultValue[5];
		}

		// exit
		if (paramError) {
			logEvent(
				this,
				"err",
				"Fatal Error - Field(s) not valid for silent installation: " + errorMsg);
			// The wizard is asked to exit with 1001 and then the JVM is ended with the same code,
			// so a silent install stops on the first invalid set of values.
			getWizard().exit(1001);
			System.exit(1001);
		}
		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * Pulls each field from the UI except organizationName, which keeps its current value.
	 */
	private void setPanelValues(AgentOs400ConfigImpl uiImpl) {
		// serverAddress
		serverAddress = uiImpl.getRuntimeField();

		// scanGroup
		scanGroup = uiImpl.getDivisionField();

		// Runtime port
		runtimePort = uiImpl.getRuntimePortField();

		// security
		startupMode = uiImpl.getStartupModeBox();
		// This is the same mode-to-level mapping as in execute; an unknown mode leaves the
		// previous level in place.
		if (startupMode.equalsIgnoreCase("MIN")) {
			securityLevel = MIN_LEVEL;
		} else if (startupMode.equalsIgnoreCase("MED")) {
			securityLevel = MED_LEVEL;
		} else if (startupMode.equalsIgnoreCase("MAX")) {
			securityLevel = MAX_LEVEL;
		}

		// SSL port
		sslPort = uiImpl.getSslPortField();

		// use proxy
		useProxy = uiImpl.getUseProxyCheckbox();

		// proxyAddress
		proxyAddress = uiImpl.getProxyAddressField();

		// proxyPort
		proxyPort = uiImpl.getProxyPortField();
		// Keeps the y/n form in step with the checkbox just read.
		useProxyValue = useProxy ? YES_VALUE : NO_VALUE;
	}

	// return true if Ok
	private boolean checkParameters(
		AgentOs400ConfigImpl uiImpl,
		StringBuffer errorMsg) {
		// organizationName
		if (baseFieldCheck(
			"organizationName",
			organizationName,
			SHORT_LENGTH,
			errorMsg)) {
			// checkParameters returns false at the first failing check, so fields after it are not
			// examined during that exit attempt.
			return false;
		}

		// serverAddress
		if (baseFieldCheck(
			"serverAddress",
			serverAddress,
			LONG_LENGTH,
			errorMsg)) {
			return false;
		}

		// scanGroup
		if (baseFieldCheck("scanGroup", scanGroup, SHORT_LENGTH, errorMsg)) {
			return false;
		}

		if (currentValueStates[1] == 1) { //checkNotNull==true
			// Runtime port
			if (!Validator.checkPort(runtimePort, errorMsg)) {
				logEvent(this, "err", "Wrong Runtime port number.");
				return false;
			}

			// SSL port
			if (!Validator.checkPort(sslPort, errorMsg)) {
				logEvent(this, "err", "Wrong SSL port number.");
				return false;
			}
		}

		if(currentValueStates[3] == 1) {	//checkNotNull==true
			if(useProxy) {
				// proxyAddress
				if (baseFieldCheck(
					"proxyAddress",
					proxyAddress,
					LONG_LENGTH,
					errorMsg)) {
					return false;
				}
	
				// proxyPort
				if (!Validator.checkPort(proxyPort, errorMsg)) {
					logEvent(this, "err", "Wrong Proxy port number.");
					return false;
				}
			}
		}

		logEvent(this, "dbg", "checkParameters return: true");
		return true;
	}

	// static info for comunication with wizardPanelImpl
	public int[] retrieveCurrentValueStates() {
		return currentValueStates;
	}

	// TRUE == presence of some error
	private boolean checkStartUpSection(
		String securityLevel_String,
		String[] currentDefaultValue,
		StringBuffer errorMessage) {
		// Unlike checkParameters, this keeps checking after a failure, so one call can report the
		// mode and both ports together; the ports are only checked when the mode is present.
		boolean result = false;

		//securityLevel field
		if (!Validator.checkNotNullField(
			"startupMode",
			securityLevel_String,
			errorMessage)) {
			logEvent(this, "err", "startup Mode is missing");
			result = true;
		} else {
			if (!startupMode.equalsIgnoreCase("MIN")
				&& !startupMode.equalsIgnoreCase("MED")
				&& !startupMode.equalsIgnoreCase("MAX")) {
				//invalid level of securityLevel
				logEvent(this, "err", "Invalid value of startup Mode: " + startupMode);
				result = true;
			}

			// Runtime port
			if (!Validator.checkPort(runtimePort, errorMessage)) {
				logEvent(this, "err", "Wrong Runtime port number.");
				result = true;
			}

			// SSL port
			if (!Validator.checkPort(sslPort, errorMessage)) {
				logEvent(this, "err", "Wrong SSL port number.");
				result = true;
			}
		}

		return result;
	}

	// TRUE == presence of some error
	private boolean baseFieldCheck(
		String fieldName,
		String value,
		int maxLength,
		StringBuffer errorMsg) {
			
		boolean result = false;
		// The length check runs only when the value passes the presence check. For example, a
		// 45-character scan group against SHORT_LENGTH 40 is logged as too long and returns true.
		if (!Validator.checkNotNullField(fieldName, value, errorMsg)) {
			logEvent(this, "err", fieldName+" is missing.");
			result = true;
		} else if (!Validator.checkMaxLengthField(value, maxLength, errorMsg)) {
			logEvent(this, "err", fieldName+" is too long.");
			result = true;
		}
		return result;
	}
	
	//Getter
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

	//Setter
	public void setOrganizationName(String organizationName) {
		// read only
	}

	public void setscanGroup(String scanGroup) {
		this.scanGroup = scanGroup;
	}
	public void setProxyAddress(String proxyAddress) {
		this.proxyAddress = proxyAddress;
	}
	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	public void setRuntimePort(String runtimePort) {
		this.runtimePort = runtimePort;
	}
	public void setStartupMode(String startupMode) {
		this.startupMode = startupMode;
	}

	public void setSslPort(String sslPort) {
		this.sslPort = sslPort;
	}
	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}

	public String getUseProxyValue() {
		return useProxyValue;
	}

	public void setUseProxyValue(String useProxyValue) {
		this.useProxyValue = useProxyValue;
	}

	public int getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}

}
