package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.DBInstallDefault;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

/**
 * Database connection panel whose fields are shown or filled in from DBInstallDefault, depending
 * on the install type and the chosen components.
 */
public class DBInstall extends WizardPanel implements MessagesInterface {
	
	private int previousConfStatus = 0; 
	private boolean statusIsEqual = true;
	private String installType;
	private boolean isAdminPanel;
	private String db2Version;
	private String dbAdminUser = "";
	private String hostName = "";
	private String portNumber = "";
	/**
	 * One state per field (admin user, port, host); 0 means the user must supply it, anything else
	 * means the default is used.
	 */
	int currentValueStates[] = new int[3];

	// Retrieve the <code>statusIsEqual</code>
	public boolean retrieveStatusComparison() {
		return statusIsEqual;
	}

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String pinstallType) {
        this.installType = pinstallType;
    }
	
	/**
	 * Returns the db2Version.
	 * @return String
	 */
	public String getDb2Version() {
		return db2Version;
	}

	/**
	 * Sets the db2Version.
	 * @param db2Version The db2Version to set
	 */
	public void setDb2Version(String db2Version) {
		this.db2Version = db2Version;
	}

	// Return a reference to the interface implementor
	private DBInstallImpl getUIImplementor() {
		return ((DBInstallImpl) getWizardPanelImpl());
	}

	/**
	 *	When <code>queryEnter</code> is invoked, the default configuration is
	 *	retrieved and the panel values are set up; the panel is shown only
	 *	when at least one value has to be supplied.
	 *	@param event com.installshield.wizard.WizardBeanEvent.
	 */
	public boolean queryEnter(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start queryEnter");		
		
		String propName = resolveString(installType);
		String defaultConfig[] = new String[3];
		int outStatus[] = new int[3];
		
		int defEnv = DBInstallDefault.defaultConfig(
						retrieveInstallStatus(), 
						isAdminPanel,
						propName,
						osStatus(),
						retrieveAdmStatus(),
						retrieveRtmStatus(),
						installingDb2(),
						defaultConfig,
						outStatus);
							
		if (defEnv == 100) {
			logEvent(this, "err", "Unable to retrieve default configuration for the database panel");
		}		

		// Field values are reloaded only when the default configuration code changes, so values
		// typed earlier are kept when the user goes back and returns.
		statusIsEqual = (defEnv == previousConfStatus);

		if (!statusIsEqual) {
			// The array from this call is kept by reference, not copied.
			currentValueStates = outStatus;
			previousConfStatus = defEnv;
			// Substitute properties with values
			if (currentValueStates[0] == 0) {
				dbAdminUser = resolveString(defaultConfig[0]);
			} else {
				dbAdminUser = defaultConfig[0];
			}

			if (currentValueStates[1] == 0) {
				portNumber = resolveString(defaultConfig[1]);
			} else {
				portNumber = defaultConfig[1];
			}

			// The host name is always resolved, whatever its state.
			hostName = resolveString(defaultConfig[2]);
		}

		logEvent(this, "msg2", "Stop queryEnter");
		// Uses this call's outStatus, so the panel is shown whenever a field needs input, even
		// when the cached values were not reloaded.
		return showPanel(outStatus);
	}

	public boolean queryExit(WizardBeanEvent event) {
		
		logEvent(this, "msg2", "Start queryExit()");

		DBInstallImpl implementor = getUIImplementor();		
		// Field values are read first because checkParameters validates the fields, not the
		// implementor.
		setPanelValues(implementor);		
				
		StringBuffer errorMessage = new StringBuffer("");
		boolean result = checkParameters(implementor, errorMessage);
		
		if (errorMessage.length() != 0 ) {
			getWizard().getUI().displayUserMessage(
								LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), 
								errorMessage.toString(), 
								4);
		}
			
		logEvent(this, "msg2", "Stopt queryExit()");		
		return result;
	}
	
	/**
	 * Execute method. 
	 * This method is called by the wizard framework after the WizardPanel is
	 * displayed and after queryExit() returns true.
	 * @param event com.installshield.wizard.WizardBeanEvent.
	 */
	public void execute(WizardBeanEvent event) {

		logEvent(this, "msg2", "Start execute()");
			
		boolean isError = false;
		StringBuffer errorMsg = new StringBuffer();
		
		String propName = resolveString(installType);
		String defaultConfig[] = new String[3];
		int outStatus[] = new int[3];

		int defEnv = DBInstallDefault.defaultConfig(
						retrieveInstallStatus(), 
						isAdminPanel,
						propName,
						osStatus(),
						retrieveAdmStatus(),
						retrieveRtmStatus(),
						installingDb2(),
						defaultConfig,
						outStatus);

		// Silent mode works out the states again, because queryEnter may never have run.
		currentValueStates = outStatus;
		
		if (defEnv == 100) {
			logEvent(this, "err", "Unable to retrieve default configuration for the database panel");
		}
		
		if (currentValueStates[0] == 0) {
			if (!Validator.checkNotNullField("dbInstall.dbAdminUser", dbAdminUser, errorMsg)) {
				logEvent(this, "err", "Admin DB User is missing.");
				isError = true;
			}
		} else {
			// Fields that do not need input are taken from defaultConfig without resolving, unlike
			// queryEnter.
			dbAdminUser = defaultConfig[0];
		}

		if (currentValueStates[1] == 0) {
			if (!Validator.checkPort(portNumber, errorMsg)) {
				logEvent(this, "err", "Error port number.");
				isError = true;
			}
		} else {
			portNumber = defaultConfig[1];
		}

		if (currentValueStates[2] == 0) {
			if (!Validator.checkNotNullField("dbInstall.hostName", hostName, errorMsg)) {
				logEvent(this, "err", "Missing Host Name.");
				isError = true;
			} else if (!Validator.checkHostName(hostName, errorMsg)) {
				logEvent(this, "err", "Error Invalid Charapter.");
				isError = true;
			}
		} else {
			hostName = defaultConfig[2];
		}
		
		if(isError) {
			logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + errorMsg);
			
			// Error code for not supplied parameters
			getWizard().exit(1001);
			System.exit(1001);
		}

		logEvent(this, "msg2", "Stop execute()");
	}

	
	private void setPanelValues(DBInstallImpl implementor) {
	    dbAdminUser = implementor.getDbAdminUserField();
		portNumber = implementor.getPortNumberField();
		hostName = implementor.getHostNameField();		
	}	
		
	/**
	 * Stops at the first invalid field, so the dialog holds at most one error; fields that use
	 * defaults are skipped.
	 */
	private boolean checkParameters(DBInstallImpl implementor, StringBuffer errorMsg) {	
		
		if (currentValueStates[0] == 0) {
			if (!Validator.checkNotNullField("dbInstall.dbAdminUser", dbAdminUser, errorMsg)) {
				logEvent(this, "err", "Admin DB User is missing.");
				return false;
			}
		}

		if (currentValueStates[1] == 0) {
			if (!Validator.checkPort(portNumber, errorMsg)) {
				logEvent(this, "err", "Error port number.");
				return false;
			} 
		}

		if (currentValueStates[2] == 0) {
			if (!Validator.checkNotNullField("dbInstall.hostName", hostName, errorMsg)) {
				logEvent(this, "err", "Missing Host Name.");
				return false;
			} else if (!Validator.checkHostName(hostName, errorMsg)){
				logEvent(this, "err", "Error Invalid Charapter.");
				return false;
			}
		}
		
		logEvent(this, "dbg", "checkParameters return: true");
		return true;
	}	
	
	private int osStatus () {
		return OSInfo.getInstance().getInterpType();	
	}

	/**
	 *	Test on the <code>db2Version</code> installation property. 
	 */
	private boolean installingDb2() {
		// Returns true when the property resolves to "No"; a null result from resolveString would
		// throw here.
		String propName = resolveString(db2Version);
		if( propName.equalsIgnoreCase("No") ) {
			return true;
		}
		return false;
	}
	
	/**
	 *	Check for the installation type. 
	 */
	private int retrieveInstallStatus() {
		int status = 0;

		// Test for a refresh installation
		String propName = resolveString("$W(SLMRoot.refresh)");
		if( propName.equalsIgnoreCase("true") ) {
			status = 1;
		}
	
		// Test for a upgrade installation
		propName = resolveString("$W(SLMRoot.upgrade)");
		if( propName.equalsIgnoreCase("true") ) {
			status = 2;
		}
		
		return status;
	}
	
	/**
	 *	Return <code>adminLocalDB</code> status. 
	 */
	private int retrieveAdmStatus() {
		int status = 0;

		String propName = resolveString("$P(adminDB.active)");
		
		// 0 means selected, 1 not selected, 2 not selected and no admin component either.
		if( propName.equalsIgnoreCase("false") ) {
			// The administration database have not been selected
			status = 1;
			
			propName = resolveString("$P(admin.active)");
            
            // The administration database have not been selected
            // and no administration server component will be installed
            if ( propName.equalsIgnoreCase("false") ) {
            	status = 2;
			}
		} 

		return status;
	}
	
	/**
	 *	Return <code>runtimeLocalDB</code> status. 
	 */
	private int retrieveRtmStatus() {
		int status = 0;

		String propName = resolveString("$P(runtimeDB.active)");
		
		// Same coding as retrieveAdmStatus, for the runtime side.
		if( propName.equalsIgnoreCase("false") ) {
			// The runtime database have not been selected
			status = 1;
			
			propName = resolveString("$P(runtime.active)");
            
            // The remote runtime database have not been selected 
            // and no runtime server would been installed
            if ( propName.equalsIgnoreCase("false") ) {
            	status = 2;
			}
		} 
				
		return status;
	}	
	
	/**
	 * The <code>showPanel</code> method check if at least one of the relevant
	 * parameters is not valid or not supplied. In this case the panel will
	 * be shown.
	 * 
	 * @param outStatus	value statues 
	 * @return	<code>true</code> when a value is not valid
	 */
	private boolean showPanel(int outStatus[]) {
	
		boolean showPanel = false;

		for (int i = 0; i < outStatus.length && !showPanel; i++) {
			if (outStatus[i] == 0) {
				showPanel = true;
			}
		}
	
		return showPanel;
	}

	// Returns the value of <code>currentValueStates</code> array
	public int[] retrieveCurrentValueStates() {
		return currentValueStates;
	}

	//Getters and Setters for the GUI fields values
	public String getHostName() {
		return hostName;
	}
	 
	public void setHostName(String string) {
		hostName = string;
	}
	 
	public String getDbAdminUser() {
		return dbAdminUser;
	}

	public void setDbAdminUser(String string) {
		dbAdminUser = string;
	}

	public String getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(String string) {
		portNumber = string;
	}

	public boolean getIsAdminPanel() {
		return isAdminPanel;
	}

	public void setIsAdminPanel(boolean b) {
		isAdminPanel = b;
	}

}
