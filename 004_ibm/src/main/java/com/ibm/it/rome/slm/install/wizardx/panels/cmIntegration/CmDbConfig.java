package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

/**
 * This panel contains the parameters for configuring the CM DB.
 */
public class CmDbConfig extends WizardPanel implements MessagesInterface {
	/**
	 * Panel that collects the CM database instance, database name, service name, user and
	 * password, checks them, and encrypts the password on exit.
	 */
	public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

	private String instanceName = null;
	private String dbName = null;
	private String serviceName = null;
	private String userName = null;
	private String userPwd = "";
	private String encryptUserPwd = "";

	int[] currentValueStates;

	public CmDbConfig() {
		// Ten slots are allocated; the array is not read anywhere in this class.
		currentValueStates = new int[10];
	}

	private CmDbConfigImpl getUIImplementor() {
		return (CmDbConfigImpl) getWizardPanelImpl();
	}

	/** 
	* Build the services required for the panel.
	*
	* @param support [WizardBuilderSupport] An object encapsulating services
	* references for wizard objects during construction.
	*/
	public void build(WizardBuilderSupport support) {

		// The registry service is registered outside the try block, so a failure there is not
		// caught by it.
		support.putRequiredService("registryService");
		try {
			support.putRequiredService("fileService");
			support.putClass(getClass().getName());

		}
		catch (Exception e) {
			support.logEvent(this, "err", "Unable to build " + getClass().getName());
		}
	}

	/** Return the options file template values used when silently installing the panel
	 * in order to substitute default values when the input variablesfile is installed
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int mode) {
				
		String optionsFileTemplateValueStr = getOptionsFileTemplateValueStr();
		// Five entries. In mode 1 each one gets the placeholder value; otherwise user, password
		// and service names pass through resolveString first.
		OptionsTemplateEntry[] options = new OptionsTemplateEntry[5];
		
		String instanceNameValue;
		String dbNameValue;
		String serviceNameValue;
		String userNameValue;
		String userPwdValue;

		// build and set the default values to the options file template if required
		instanceNameValue = (mode == 1)? optionsFileTemplateValueStr : getInstanceName();		
		options[0] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("cmdb.instance"),
			" ",
			"-W "+getBeanId()+".instanceName=\"" + instanceNameValue + "\"");

		dbNameValue = (mode == 1)? optionsFileTemplateValueStr : getDbName();
		options[1] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("cmdb.name"),
			" ",
			"-W "+getBeanId()+".dbName=\"" + dbNameValue + "\"");
		
		userNameValue = (mode == 1)? optionsFileTemplateValueStr : resolveString(getUserName());
		options[2] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("invUser.name"),
			" ",
			"-W "+getBeanId()+".userName=\"" + userNameValue + "\"");
			
		// Outside mode 1, the plain-text password is written into the options-file template.
		userPwdValue = (mode == 1)? optionsFileTemplateValueStr : resolveString(getUserPwd());
		options[3] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("invUser.password"),
			" ",
			"-W "+getBeanId()+".userPwd=\"" + userPwdValue + "\"");

		serviceNameValue = (mode == 1)? optionsFileTemplateValueStr : resolveString(getServiceName());
		options[4] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("cmdb.service"),
			" ",
			"-W "+getBeanId()+".serviceName=\"" + serviceNameValue + "\"");
		
		return options;
	}


	/** When the user switches panels, retrieve user input and check its validity before
	  * allowing the switch.
	  */
	public boolean queryExit(WizardBeanEvent paramWizardBeanEvent) {

		logEvent(this, "msg2","Start queryExit()");

		CmDbConfigImpl panelImplementation = getUIImplementor();

		setPanelValues(panelImplementation);
		
		StringBuffer sbErrMsg = new StringBuffer("");
		boolean bExitOK = checkParameters(panelImplementation, sbErrMsg);

		// visualizza il messaggio di errore solo se il buffer non e'vuoto
		if (sbErrMsg.length() != 0) {
			getWizard().getUI().displayUserMessage( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "CMDBInputPanel.title"),
				sbErrMsg.toString(), 4);
		}

		if (bExitOK) {
			// Listeners are turned off only after a successful validation, so the fields stay live
			// while errors are being fixed.
			CmDbConfigImpl impl = getUIImplementor();
			if (impl != null)
				impl.disableListeners();
		}

		logEvent(this, "msg2","Stopt queryExit()");

		return bExitOK;
	}

	private void setPanelValues(CmDbConfigImpl impl) {
		userPwd = impl.getUserPwdField();
		userName = impl.getUserNameField();
		// When cmdb.type is "1", the database name and instance are read; for any other type, only
		// the service name is read. Fields that are not read keep their earlier values.
		if ("1".equals(System.getProperty("cmdb.type"))) {
			dbName = impl.getDbNameField();
			instanceName = impl.getInstanceNameField();
		} else
			serviceName = impl.getServiceNameField();
	}

	/**
	 * Stops at the first missing field, so only one message is added at a time, checked in the
	 * order password, user, database name, instance.
	 */
	private boolean checkParameters(CmDbConfigImpl impl, StringBuffer sbErrMsg) {
		// controllo che l'UI abbia generato una corretta password
		if (!Validator.checkNotNullField("cmDBConfig.userPwd", userPwd, sbErrMsg)) {
			logEvent(this, "err","Password for inventory user in missing.");
			return false;
		}
		
		// controllo che l'utente abbia inserito il nome utente
		if (!Validator.checkNotNullField("cmDBConfig.userName", userName, sbErrMsg)) {
			logEvent(this, "err","User for invetory is missing");
			return false;
		}
		
		if ("1".equals(System.getProperty("cmdb.type"))) {
			// controllo che l'utente abbia inserito il nome del DBMS
			if (!Validator.checkNotNullField("cmDBConfig.dbName", dbName, sbErrMsg)) {
				logEvent(this, "err","Cm Db Name is missing");
				return false;
			}

			// controllo che l'utente abbia inserito il nome dell'istanza del DBMS
			// controlla i campi solo se lavoro su REMOTE...
			if ("1".equals(System.getProperty("cmdb.remote"))) {
				if (!Validator.checkNotNullField("cmDBConfig.instanceName", instanceName, sbErrMsg)) {
					logEvent(this, "err","Instance Name is missing");

					return false;
				}
			}
		}
		

		logEvent(this, "dbg", "checkParameters return: " + (new Boolean(true)).toString());
		return true;
	}

	/**
	 * Validates the user data. This is necessary in case the panel is not
	 * displayed and the data entered in another mode is not validated, eg.
	 * silent mode.
	 */
	public void execute(WizardBeanEvent wizardbeanevent) {

		logEvent(this, "msg2","Start execute()");

		boolean isNotValid = false;
		StringBuffer sbErrMsg = new StringBuffer();

		if ("1".equals(System.getProperty("cmdb.type"))) {
			// controllo che l'utente abbia inserito il nome instance
			if (!Validator.checkNotNullField("cmDBConfig.instanceName", instanceName, sbErrMsg)) {
				logEvent(this, "err","Instance Name fo cm db is missing");
				isNotValid = true;
			}

			// controllo che l'utente abbia inserito il nome del DB
			if (!Validator.checkNotNullField("cmDBConfig.dbName", dbName, sbErrMsg)) {
				logEvent(this, "err","Cm Db Name is missing");
				isNotValid = true;
			}
		}

		// controllo che l'utente abbia inserito il nome utente
		if (!Validator.checkNotNullField("cmDBConfig.userName", userName, sbErrMsg)) {
			logEvent(this, "err","User for Cm Db is missing");
			isNotValid = true;
		}

		// controllo che l'utente abbia inserito la password
		if (!Validator.checkNotNullField("cmDBConfig.userPwd", userPwd, sbErrMsg)) {
			logEvent(this, "err","User password for Cm Db is missing");
			isNotValid = true;
		}

		if (isNotValid) {
			logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + sbErrMsg);
			// Exits with status 1001 through the wizard and then through the JVM, so the install
			// ends here.
			getWizard().exit(1001);
			System.exit(1001);
		}

		logEvent(this, "msg2","Stop execute()");

	}

	/**
	 * This method invoke when the panel is exited
	 */
	public void exited(WizardBeanEvent paramWizardBeanEvent) {

		logEvent(this, "msg2","Start Exited()");

		// encrypt passord
		encryptUserPwd = EncryptionAlgorithm.encrypt(userPwd,"TLMEncode");

		logEvent(this, "msg2","Stop Exited()");
	}

	public String getInstanceName() {
		return instanceName;
	}
	
	public String getDbName() {
		return dbName;
	}
	
	public String getServiceName() {
		return serviceName;
	}
	
	public String getUserName() {
		return userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public String getEncryptUserPwd() {
		return encryptUserPwd;
	}
	
	
	public void setUserPwd(String newPwd) {
		userPwd = newPwd;
	}
	
	public void setUserName(String newUserName) {
		userName = newUserName;
	}
	
	public void setDbName(String newDbName) {
		dbName = newDbName;
	}

	public void setInstanceName(String newInstance) {
		instanceName = newInstance;
	}

	public void setServiceName(String newService) {
		serviceName = newService;
	}
	
}
