/*
 * Holds the integration database type, version, remote flag, host and port, and checks them at two
 * points. queryExit copies the values from the UI implementor, validates them through
 * checkParameters, shows any collected message in a dialog, publishes the type as the cmdb.type
 * system property, and returns whether the panel may be left. execute re-checks the stored values,
 * collecting every error, and ends the process with status 1001 if any check fails; otherwise it
 * publishes cmdb.type the same way.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class CmDbType extends WizardPanel implements MessagesInterface
{
	/** Copyright message */
	public static final String CR = "(C) Copyright Example Corp 2003-2005. All rights reserved.";

	private static final int DEFAULT_CONF_STATUS = 0;
	private boolean statusIsEqual = true;

	private boolean cmDbRemote = false;
	private String cmDbType = null;
	private String cmDbVersion = null;
	private String dbHost = null;
	private String dbPort = null;

	//UI Implementor
	private CmDbTypeImpl getUIImplementor() {
		// Precondition: the panel implementation must be a CmDbTypeImpl, otherwise the cast throws
		// ClassCastException.
		return (CmDbTypeImpl) getWizardPanelImpl();
	}

	public boolean queryExit(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start queryExit()");
		CmDbTypeImpl uiImpl = getUIImplementor();
		// Values are copied before validation, so the fields hold the user's input even when
		// queryExit returns false.
		setPanelValues(uiImpl);
		StringBuffer message = new StringBuffer("");
		boolean rtn = checkParameters(uiImpl, message);
		//raise an error message dialog
		if (message.length() != 0) {
			getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4);
		}
		//setting system property 
		System.setProperty("cmdb.type", cmDbType);

		// disable the UI listeners once the values are accepted
		if (rtn) {
			CmDbTypeImpl bci = getUIImplementor();
			// Listeners are disabled only once the values are accepted, so help stays active while
			// the user corrects errors.
			if(bci != null)
				bci.disableListeners();
		}
		logEvent(this, "msg2", "Stopt queryExit()");
		return rtn;
	}


	//execute
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		boolean isError = false;
		StringBuffer message = new StringBuffer();
		String[] values = new String[10];
		int[] valueStates = new int[10];

		// Unlike checkParameters, these checks do not stop at the first failure: each failing
		// validator appends to message and sets isError, so every problem is reported together.
		if (!Validator.checkNotNullField("cmDbType.cmDbType", cmDbType, message)) {
			logEvent(this, "err", "Cm Db Type is missing");
			isError = true;
		}
		if (!Validator.checkNotNullField("cmDbType.cmDbVersion", cmDbVersion, message)) {
			logEvent(this, "err", "Cm Db Version is missing");
			isError = true;
		}
		// Host and port are required only when the type is "1" and the remote flag is set; the
		// character and port-number checks run only on values that are present.
		if ("1".equals(cmDbType))
			if(cmDbRemote) {
				if (!Validator.checkNotNullField("cmDbType.dbHost", dbHost, message)) {
					logEvent(this, "err", "Missing DB Host Name.");
					isError = true;
				} else
					if (!Validator.checkHostName(dbHost, message)) {
						logEvent(this, "err", "Error Invalid Character.");
						isError = true;
					}

				if (!Validator.checkNotNullField("cmDbType.dbPort", dbPort, message)) {
					logEvent(this, "err", "Missing DB Port Name.");
					isError = true;
				} else
					if (!Validator.checkPort(dbPort, message)) {
						logEvent(this, "err", "Wrong port number.");
						isError = true;
					}
			}
		// Both the wizard exit and System.exit use status 1001, so the process ends even if the
		// wizard's exit returns.
		if (isError) {
			logEvent(this, "err", new StringBuffer("Fatal Error - Field(s) not valid for silent installation: ").append(message).toString());
			getWizard().exit(1001);
			System.exit(1001);
		}
		System.setProperty("cmdb.type", cmDbType);
		logEvent(this, "msg2", "Stop execute()");
		return;
	}


	//read the values from the UI implementor
	private void setPanelValues(CmDbTypeImpl uiImpl) {
		cmDbType = uiImpl.getCmDbType();
		logEvent(this, "msg1", new StringBuffer("cmDbType = ").append(cmDbType).toString());
		cmDbVersion = uiImpl.getCmDbVersion();
		logEvent(this, "msg1", new StringBuffer("cmDbVersion = ").append(cmDbVersion).toString());
		cmDbRemote = uiImpl.getCmDbRemote();
		logEvent(this, "msg1", new StringBuffer("cmDbRemote = ").append(cmDbRemote).toString());
		dbHost = uiImpl.getDbHostField();
		logEvent(this, "msg1", new StringBuffer("dbHost = ").append(dbHost).toString());
		dbPort = uiImpl.getDbPortField();
		logEvent(this, "msg1", new StringBuffer("dbPort = ").append(dbPort).toString());
	}


	/**
	 * Returns false at the first failure, in this order: version, then, for type "1" with remote
	 * set, host presence, host characters, port presence and port value. The type itself is not
	 * checked here.
	 */
	private boolean checkParameters(CmDbTypeImpl uiImpl,StringBuffer message) {
		if (!Validator.checkNotNullField("cmDBType.cmDbVersion",cmDbVersion,message)) {
			logEvent(this, "err", "Cm Db Version is missing");
			return false;
		}
		if ("1".equals(cmDbType)){
			logEvent(this, "msg1", "is DB2");
			if (cmDbRemote) {
				logEvent(this, "msg1", "is DB remote");
				if (!Validator.checkNotNullField("cmDBType.dbHost",dbHost,message)) {
					logEvent(this, "err", "Missing DB Host Name.");
					return false;
				} else if (!Validator.checkHostName(dbHost,message)) {
					logEvent(this, "err", "Error Invalid Character.");
					return false;
				}
				if (!Validator.checkNotNullField("cmDBType.dbPort",dbPort,message)) {
					logEvent(this, "err", "Missing DB Port Name.");
					return false;
				} else if (!Validator.checkPort(dbPort,message)) {
					logEvent(this, "err", "Wrong port number.");
					return false;
				}
			}
		}
		return true;
	}


	//getting dbPort
	public String getDbPort() {
		return dbPort;
	}
	//getting dbHost
	public String getDbHost() {
		return dbHost;
	}
	//setting dbHost
	public void setDbHost(String dbHost) {
		this.dbHost = dbHost;
	}
	//setting dbPort
	public void setDbPort(String dbPort) {
		this.dbPort = dbPort;
	}
	//getting cmDbVersion
	public String getCmDbVersion() {
		return cmDbVersion;
	}
	//setting cmDbVersion
	public void setCmDbVersion(String cmDbVersion) {
		this.cmDbVersion = cmDbVersion;
	}
	//getting cmDbType
	public String getCmDbType() {
		return cmDbType;
	}
	//setting cmDbType
	public void setCmDbType(String cmDbType) {
		this.cmDbType = cmDbType;
	}
	//getting cmDbRemote
	public boolean getCmDbRemote() {
		return cmDbRemote;
	}
	//setting cmDbRemote
	public void setCmDbRemote(boolean cmDbRemote) {
		this.cmDbRemote = cmDbRemote;
	}
}
