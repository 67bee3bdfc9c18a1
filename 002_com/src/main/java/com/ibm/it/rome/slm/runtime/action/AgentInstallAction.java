/*
 * Turns a submitted agent setup form into the property set that drives the agent installer page.
 * execute rebuilds the setup dialog through AgentSetupAction.createSetupDialog, loads the
 * request's division, server and, when isLinux390os holds for the session, capacity arguments into
 * it, and validates them; on error that dialog is sent back with context AgentSetup. Otherwise it
 * looks up the chosen server through AgentInstallUtility and fills the installation properties:
 * the encoded division and customer names, browser- and OS-specific plugin and applet keys, server
 * address and ports, security level and locale. It returns a Dialog carrying the properties that
 * modifyInstallProperties gives back. The isLinux390os check is repeated at each step touching the
 * capacity fields, so those fields are read, logged and written only for such sessions.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

public final class AgentInstallAction extends AgentDeploymentAction
	implements CommonParametersInterface {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "rt_ag_in";
	//properties from installation.properties
	private static final String PLUGIN_PAGE = "plugin_page";
	private static final String PLUGIN_SEPARATOR_PAGE = ".";
	private static final String SUPPORTED_OS_PLUGINS = "supported.Os_Platforms";
	private static final String BROWSER_TYPE = "browser_type";
	private static final String BLANK_STRING = "";
	private static final String PLUGIN_TYPE = "type";

	public static final String UTF_8_TEMPLATE_STRING = "UTF8";

	public AgentInstallAction() {
		super(ACTION_ID, ARGUMENT_NAMES);
	}

	public void execute() throws CmnException {

		// The guard runs before any dialog or property work, so a request without a real URL
		// changes no state.
		if (requestRealURL == null) {
			throw new SlmException("CODWI7912E",
				new Object[] { "requestRealURL" });
		}

		AgentInstallUtility installUtility = AgentInstallUtility.getInstance();
		
		String nodeCapacity = null;
		String sharedPoolCapacity = null;
		String processorType = null;

		// Properties that controls the installer template.
		Properties installProperties = AgentInstallUtility.getInstance()
			.getInstallationProperties();

		// A fresh setup dialog is built and the submitted values are copied into its widgets so
		// that validate checks what the user actually sent; only the first value of each argument
		// is used here.
		Dialog setupDialog = AgentSetupAction.createSetupDialog(userSession);

		String divisionName = getArgumentValues(getIndexOfArgumentName("division"))[0];
		String serverName = getArgumentValues(getIndexOfArgumentName("server"))[0];

		SelectionList divisionsWidget = (SelectionList) setupDialog
			.getWidget("division");
		SelectionList serversWidget = (SelectionList) setupDialog
			.getWidget("server");
		divisionsWidget.setValues(new String[] { divisionName });
		serversWidget.setValues(new String[] { serverName });
		
		// nodeCapacity, sharedPoolCapacity and processorType stay null unless this check holds;
		// the later uses test the same condition, so they never write null into the properties.
		if (AgentInstallUtility.getInstance().isLinux390os(userSession)) {
			nodeCapacity = getArgumentValues(getIndexOfArgumentName("nodeCapacity"))[0];
			sharedPoolCapacity = getArgumentValues(getIndexOfArgumentName("sharedPoolCapacity"))[0];
			processorType = getArgumentValues(getIndexOfArgumentName("processorType"))[0];


			TextField.IntegerField nodeCapacityWidget = (TextField.IntegerField) setupDialog.getWidget("nodeCapacity");
			TextField.IntegerField sharedPoolCapacityWidget = (TextField.IntegerField) setupDialog.getWidget("sharedPoolCapacity");
			TextField processorTypeWidget = (TextField) setupDialog.getWidget("processorType");

			nodeCapacityWidget.setValues(new String[] { nodeCapacity });
			sharedPoolCapacityWidget.setValues(new String[] { sharedPoolCapacity });
			processorTypeWidget.setValues(new String[] { processorType });
				
		}
		

		// The argument names are wrapped in an Enumeration because setValidationNames takes one.
		List argVect = new ArrayList();

		for (int i = 0; i < ARGUMENT_NAMES.length; ++i)
			argVect.add(ARGUMENT_NAMES[i]);

		Enumeration arguments = java.util.Collections.enumeration(argVect);

		setupDialog.setValidationNames(arguments);
		setupDialog.validate();
		String selectedDivisionName = null;

		String selectedServerName = null;

		// On a validation error no install property has been touched yet; setValues restores every
		// submitted value, the dialog is formatted for the user's locale, and the setup form is
		// shown again.
		if (setupDialog.hasError()) {

			setValues(setupDialog);
			setupDialog.format(userSession.getLocale());
			modelObject = setupDialog;
			context = "AgentSetup";
			return;
		}
		// End validation

		Object[] divisionSelection = divisionsWidget.getSelectedValues();
		Object[] serverSelection = serversWidget.getSelectedValues();

		// The first selected entry of each list is taken. The code relies on a passed validation
		// leaving at least one selection.
		selectedDivisionName = ((Selection) divisionSelection[0]).getText();
		selectedServerName = ((Selection) serverSelection[0]).getText();

		tracer
			.debug(
				"Retrieved division with Id [{0}] and server with Id [{1}] .",
				new Object[] { selectedDivisionName, selectedServerName });
		
		if (AgentInstallUtility.getInstance().isLinux390os(userSession)){
		tracer.debug(
				"Retrieved node_c [{0}], shared_p_c [{1}], processor_t [{2}].",
				new Object[] { nodeCapacity, sharedPoolCapacity, processorType });
		}
		
		// Check that the selected division and server names are neither
		// null nor the empty string.
		if (selectedDivisionName == null
			|| selectedDivisionName.trim().length() == 0) {
			tracer
				.debug("Division Id is NULL or is an empty string ... unable to continue.");
			throw new SlmException("CODIF1502E");
		}//end if

		if (selectedServerName == null
			|| selectedServerName.trim().length() == 0) {
			tracer
				.debug("Server Id is NULL or is an empty string ... unable to continue.");
			throw new SlmException("CODIF1502E");
		}//end if
		// Retrieving the server instance 
		Server server = installUtility.getServer(selectedServerName);
		String securityLevel = SlmSystem.getInstance().getProperty(
			"agentToRuntimeSecurityLevel");

		// set division name to parametrize template
		installProperties.setProperty("divisionName", this
			.formatSpecialCharacters(selectedDivisionName));
		installProperties.setProperty(BROWSER_TYPE, browser);
		String pluginPage = null;
		StringTokenizer pluginsToken = new StringTokenizer(installProperties
			.getProperty(SUPPORTED_OS_PLUGINS), ",");

		// Because of operator precedence, the branch runs for Mozilla only when osName is known,
		// and for Netscape in every case.
		if ((osName != null && browser.equalsIgnoreCase("Mozilla"))
			|| browser.equalsIgnoreCase("Netscape")) {
			// The comma-separated supported.Os_Platforms list is scanned case-insensitively. For
			// example, with "Windows,Linux" and osName "linux", the second token matches and the
			// key "plugin_page.linux" is read. The loop stops at the first match even when that
			// key is blank.
			while (pluginsToken.hasMoreTokens()) {
				if (pluginsToken.nextToken().equalsIgnoreCase(osName)) {
					pluginPage = installProperties.getProperty(
						PLUGIN_PAGE.concat(PLUGIN_SEPARATOR_PAGE).concat(osName));
					if ((pluginPage != null)
						&& !pluginPage.trim().equals(BLANK_STRING)) {
						installProperties.setProperty(PLUGIN_PAGE, pluginPage);
					}//end if
					break;
				}//end if
			}//end while
			 
			// set the plugin type configured for the client operating system,
			// if any.
			pluginPage = installProperties.getProperty(PLUGIN_TYPE.concat(
				PLUGIN_SEPARATOR_PAGE).concat(osName));
			if ((pluginPage != null) && !pluginPage.trim().equals(BLANK_STRING)) {
				installProperties.setProperty(PLUGIN_TYPE, pluginPage);
			}//end if
		}//end if

		// operating system specific prerequisite and applet settings.
		if (osName != null) {
			pluginPage = installProperties.getProperty(
				"prerequisite_detect".concat(".").concat(osName));
			if ((pluginPage != null) 
				&& !pluginPage.trim().equals(BLANK_STRING)) {
				installProperties.setProperty("prerequisite_detect", pluginPage);
			}//end if

			pluginPage = installProperties.getProperty(
				"applet_fips".concat(".").concat(osName));
			if ((pluginPage != null)
				&& !pluginPage.trim().equals(BLANK_STRING)) {
				installProperties.setProperty("applet_fips", pluginPage);
			}//end if

			pluginPage = installProperties.getProperty(
				"applet_15_fips".concat(".").concat(osName));
			if ((pluginPage != null)
				&& !pluginPage.trim().equals(BLANK_STRING)) {
				installProperties.setProperty("applet_15_fips", pluginPage);
			}//end if		
		}//end if

		installProperties.setProperty("runtimeAddress", server.getAddress());
		installProperties.setProperty("port", Integer.toString(server
			.getPort()));
		installProperties.setProperty("secure_port", Integer
			.toString(server.getSSLPort()));
		installProperties.setProperty("organization", this
			.formatSpecialCharacters(AgentInstallUtility.getCustomerName()));
		installProperties.setProperty("security_level", securityLevel);
		
		if (AgentInstallUtility.getInstance().isLinux390os(userSession)) {
			installProperties.setProperty("systemActiveProcessors", nodeCapacity);
			installProperties.setProperty("sharedPoolCapacity", sharedPoolCapacity);
			installProperties.setProperty("processorType", processorType);
		}
		

		// An absent session or a session without a locale falls back to Locale.US, so
		// locale_country and locale_language are always set.
		Locale locale = null;
		if (userSession != null)
			locale = userSession.getLocale();
		if (locale == null)
			locale = Locale.US;

		installProperties.setProperty("locale_country", locale.getCountry());
		installProperties.setProperty("locale_language", locale.getLanguage());
		if (osName != null)
			installProperties.setProperty("operating-system", osName);

		// The result dialog carries the properties that modifyInstallProperties returns, not
		// installProperties itself.
		Properties installProperties1 = installUtility
			.modifyInstallProperties(installProperties);

		// Return a dialog object carrying the installation properties.
		Dialog result = new Dialog(ACTION_ID);
		result.addMessage(new SlmMessage("CODIN0909I", null));
		result.setDialogProperty(installProperties1);
		modelObject = result;
	}

	/**
	 * Encodes the value with SlmEncoder using the UTF8 template string. An
	 * UnsupportedEncodingException is rethrown as a CmnException that keeps only its message.
	 */
	private String formatSpecialCharacters(String s) throws CmnException {
		StringBuffer bffr = new StringBuffer();
		try {
			bffr.append(SlmEncoder.encode(s, UTF_8_TEMPLATE_STRING));
		}//end try
		catch (UnsupportedEncodingException uee) {
			throw new CmnException(uee.getMessage());
		}//end catch
		return bffr.toString();
	}//end method

	/**
	 * Unlike execute, this copies every submitted value for each argument back into its widget, so
	 * the redisplayed form shows exactly what was sent.
	 */
	private final void setValues(Dialog dialog) throws CmnException {
		dialog.getWidget("division").setValues(
			getArgumentValues(getIndexOfArgumentName("division")));
		dialog.getWidget("server").setValues(
			getArgumentValues(getIndexOfArgumentName("server")));
		if (AgentInstallUtility.getInstance().isLinux390os(userSession)) {
			dialog.getWidget("nodeCapacity").setValues(getArgumentValues(getIndexOfArgumentName("nodeCapacity")));
			dialog.getWidget("sharedPoolCapacity").setValues(getArgumentValues(getIndexOfArgumentName("sharedPoolCapacity")));
			dialog.getWidget("processorType").setValues(getArgumentValues(getIndexOfArgumentName("processorType")));
		}

	}

}
