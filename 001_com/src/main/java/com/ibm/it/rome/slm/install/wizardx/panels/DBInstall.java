package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;

public class DBInstall extends com.installshield.wizard.WizardPanel implements com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface{

	public static final String CR = "(C) Copyright Example Corp 2003-2005. All rights reserved.";
	
	/* Previous configuration status */
	private int previousConfStatus = 0;
	/* Indicates how the values of this panel will be display */
	private boolean statusIsEqual = true;
	/* Installation type */
	private String installType;
	/* Indicates which panel is displaying */
	private boolean isAdminPanel;

	// DB2 version
	private String db2Version;
	

	public OptionsTemplateEntry[] getOptionsTemplateEntries( int getDefaults ) {
		OptionsTemplateEntry[] entries = new OptionsTemplateEntry[3];

		String templateValue = getOptionsFileTemplateValueStr();
		String op;
		String hn;
		String pn;

		// getDefaults of 1 writes the template placeholder into all three entries instead of the
		// current values.
		op = (getDefaults == 1) ? templateValue : getDbAdminUser();
		// Each entry is written as -W <beanId>.<property>="<value>", for example -W
		// dbInstall.portNumber="50000".
		entries[0] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("dbInstall.dbAdminUser"), " ", "-W " + getBeanId() + ".dbAdminUser="+ '\"' + op + '\"');

		hn = (getDefaults == 1) ? templateValue : getHostName();
		entries[1] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("dbInstall.hostName"), " ", "-W " + getBeanId() + ".hostName="+ '\"' + hn + '\"');

		// Only the port is resolved here; admin user and host name are written as stored.
		pn = (getDefaults == 1) ? templateValue : resolveString(getPortNumber());
		entries[2] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("dbInstall.portNumber"), " ", "-W " + getBeanId() + ".portNumber="+ '\"' + pn + '\"');
		
		return entries;
	}

	/**
	 *
	 * The status of this panel is obtain from several conditions and 
	 * configuration status of this bean.<br> 
	 *  
	 * @return true if previous configuration status and actual
	 * configuration status are equal.<br>
	 */
	public boolean retrieveStatusComparison(){
		return statusIsEqual;		
	}

	/**
	 * Return the install type bean property.<br>
	 * 
	 * @return installType .<br>
	 */
	public String getInstallType(){
		return installType;
	}
	
	/**
	 * Sets the value for install type bean property.<br>
	 * 
	 * @param installType, specifies the way of this full installation.<br>
	 */
	public void setInstallType(String installType){
		this.installType = installType;
	}
	
	public String getDb2Version(){
		return db2Version;
	}
	
	public void setDb2Version(String db2Version){
		this.db2Version = db2Version;
	}
	
	
	/** Store the current value for db admin user field.<br> */
	private String dbAdminUser = "";
	/** Store the current value for host name field.<br> */
	private String hostName = "";
	/** Store the current value for portnumber field.<br> */
	private String portNumber = "";
	
	
	/**
	 * Stores the visible value of the DB2 fields <br>
	 */
	int[] currentValueStates = new int[3];
	
	/**
	* gets the panel bean associated with this ui implementor.
	*
	* @return DBInstallImpl
	*/
	private DBInstallImpl getUIImplementor(){
		return (DBInstallImpl)getWizardPanelImpl();    
	}	
	
	
	/**
	 * This method permit to determine if and which panel can be displayed between
	 * the Administration Database bean and Runtime Database bean.<br>
	 * 
	 * Wizard overrides before entering panel.<br>
	 * @param event - the wizard event.<br>
	 * @return true if panels can be displayed, false if panels can't be displayed.<br>
	 */
	public boolean queryEnter(WizardBeanEvent event){	
		logEvent(this, "msg2", "Start queryEnter");
				
		String installTypeRes = resolveString(installType);
		String[] values = new String [3];
		int[] valueStates = new int[3];
				
		//Gets a new configuration status
		int currentConfStatus = com.ibm.it.rome.slm.install.util.DBInstallDefault.defaultConfig(retrieveInstallStatus(), installTypeRes, osStatus(), retrieveComponentStatus(), installingDb2(), values, valueStates);					

		// 100 signals that defaultConfig could not compute a configuration; it is logged but
		// processing continues.
		if(currentConfStatus == 100)			
			logEvent(this, "err", "Unable to retrieve default configuration for the database panel");
	
		//Updates the status of this panel
		statusIsEqual = (currentConfStatus == previousConfStatus);		
		
		//Updates the current values displayed by this panel
		if(!statusIsEqual){
			currentValueStates = valueStates;
			previousConfStatus = currentConfStatus;
			// State 0 means an editable field whose default is resolved; other states keep the raw
			// value.
			if (currentValueStates[0] == 0)
				dbAdminUser = resolveString(values[0]);
			else
				dbAdminUser = values[0];	
			if(currentValueStates[1] == 0)
				portNumber = resolveString(values[1]);
			else
				portNumber = values[1];
			hostName = resolveString(values[2]);				
		}		
		logEvent(this, "msg2", "Stop queryEnter");	
		// Uses this call's valueStates even when currentValueStates was not replaced.
		return showPanel(valueStates);
	}

	/**
	 * Checks if the parameters given from user are corrected.<br> 
	 * @return true if data inputs are valid, false, if data inputs are not valid.<br>
	 */
	public boolean queryExit(WizardBeanEvent evt){
		logEvent(this, "msg2", "Start queryExit()");				
		DBInstallImpl uiImpl = getUIImplementor();
		// Bean properties are overwritten from the UI before validation, so rejected input still
		// stays stored.
		setPanelValues(uiImpl); //Set this bean properties according with field values in this panel	
		StringBuffer message = new StringBuffer("");
		boolean rtn = checkParameters(uiImpl, message);		
		// A non-empty message, even with rtn true, is shown to the user.
		if(message.length() != 0)
			getWizard().getUI().displayUserMessage(com.installshield.util.LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4);			
		logEvent(this, "msg2", "Stopt queryExit()");	
		return rtn;
	}		
	
	/**
	 * This method is executed when a transition into the bean occurs.<br>
	 * It evaluates that all the input fields are filled out correctly and
	 * ends the installation(exit code 1001) if it is silent mode and the data inserted aren't valid.<br>
	 * Check if host name is different by null and correct and if port number is correct. 
	 * This method will check only the interactive elements.<br>
	 * 
	 * @param event the wizard event object.<br>
	 */
	public void execute(WizardBeanEvent event){
		logEvent(this, "msg2", "Start execute()");
		boolean isError = false;
	
		StringBuffer message = new StringBuffer();
		
		String installTypeRes = resolveString(installType);
		String[] values = new String [3];
		int[] valueStates = new int[3];
				
		//Gets a new configuration status
		int currentConfStatus = com.ibm.it.rome.slm.install.util.DBInstallDefault.defaultConfig(retrieveInstallStatus(), installTypeRes, osStatus(), retrieveComponentStatus(), installingDb2(), values, valueStates);
		// Unlike queryEnter, execute always replaces the states, so checks follow the present
		// configuration.
		currentValueStates = valueStates;				

		if(currentConfStatus == 100)			
			logEvent(this, "err", "Unable to retrieve default configuration for the database panel");
		
		// Only fields in state 0 are validated; other states are overwritten with the computed
		// default.
		if(currentValueStates[0] == 0){
			if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkNotNullField("dbInstall.dbAdminUser", dbAdminUser, message)){
				logEvent(this, "err", "Admin DB User is missing.");
				isError = true;	
			}
		}
		else
			dbAdminUser = values[0];
		if(currentValueStates[1] == 0){
			if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkPort(portNumber, message)){
				logEvent(this, "err", "Error port number.");
				isError = true;	
			}
		}
		else
			portNumber = values[1];
		if(currentValueStates[2] == 0){
			if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkNotNullField("dbInstall.hostName", hostName, message)){
				logEvent(this, "err", "Missing Host Name.");
				isError = true;	
			}
			else if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkHostName(hostName, message)){
				logEvent(this, "err", "Error Invalid Charapter.");
				isError = true;	
			}
		}
		else
			hostName = values[2];


		// All fields are checked before exiting, so message may hold several errors.
		if(isError){
			logEvent(this, "err", new StringBuffer("Fatal Error - Field(s) not valid for silent installation: ").append(message).toString());
			getWizard().exit(1001);
			System.exit(1001);
		}
		logEvent(this, "msg2", "Stop execute()");
	}	
	
	private void setPanelValues(DBInstallImpl uiImpl){
		dbAdminUser = uiImpl.getDbAdminUserField();
		portNumber = uiImpl.getPortNumberField();
		hostName = uiImpl.getHostNameField(); 
	}
	
	private boolean checkParameters(DBInstallImpl uiImpl, StringBuffer message){
		// Returns at the first failure, unlike execute, which collects every error.
		if(currentValueStates[0] == 0){
			if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkNotNullField("dbInstall.dbAdminUser", dbAdminUser, message)){
				logEvent(this, "err", "Admin DB User is missing.");
				return false;
			}
		}	
		if(currentValueStates[1] == 0){
			if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkPort(portNumber, message)){
				logEvent(this, "err", "Error port number.");
				return false;
			}
		}
		if(currentValueStates[2] == 0){
			if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkNotNullField("dbInstall.hostName", hostName, message)){
				logEvent(this, "err", "Missing Host Name.");
				return false;
			}
			else if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkHostName(hostName, message)){
				logEvent(this, "err", "Error Invalid Charapter.");
				return false;
			}
		}		

		logEvent(this, "dbg", "checkParameters return: true");					
		return true;
	}



	/**
	 * Returns the os status if the os is Windows or not, following 
	 * the right interprete type.
	 * 
	 * @return the interpreter type of the current platform.<br>
	 */
	private int osStatus(){
		return OSInfo.getInstance().getInterpType();
	}
	
	
	/**
	 * Checks if you are installing DB2 with this current instance of
	 * SLM The Collector.<br>
	 * 
	 * @return true if you are installing db2 for this instance 
	 * of SLM, false if you selected a different version.<br>
	 */
	private boolean installingDb2(){
		
		String db2VersionRes = resolveString(db2Version);
		
		// Returns true only when the resolved version is "No", in any case; a null db2Version
		// fails at resolveString or equalsIgnoreCase.
		if(db2VersionRes.equalsIgnoreCase("No"))
			return true;
		else
			return false;
	}
	
	
	/**
	 * Verifies the install status and returns a constant value corresponding to that status. <br>
	 * 
	 * @return 0 refers to first install status<br>
	 * @return 1 refers to refresh status<br>
	 * @return 2 refers to upgrade status<br>
	 */
	private int retrieveInstallStatus(){
		// Upgrade is checked last, so if both refresh and upgrade are true the status is 2.
		int installStatus = 0;
		
		if((resolveString("$W(SLMRoot.refresh)").equalsIgnoreCase("true")))
			installStatus = 1;
		if(resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("true"))
			installStatus = 2;
		
		return installStatus;
	}
	

	/**
	 * Verifies the component status, which are currently selected, and
	 * returns a value corresponded to the result of that verification.<br>
	 * 
	 * @return 0 refers to both server and database components are active.<br>
	 * @return 1 refers to database component is not active.<br>
	 * @return 2 refers to server component is not active.<br>
	 * @return 3 refers to both components are not active.<br>
	 */
	private int retrieveComponentStatus(){
		String srvComp = "$P(runtime.active)";
		String dbComp = "$P(runtimeDB.active)";
		
		// Depends on which wizard bean is loaded
		if(this.isAdminPanel){
			srvComp = "$P(admin.active)";
			dbComp = "$P(adminDB.active)";
		}

		int compStatus = 0;
					
		// Only an exact "false" counts as inactive; an unresolved or empty value counts as active.
		if(resolveString(srvComp).equalsIgnoreCase("false"))
			if(resolveString(dbComp).equalsIgnoreCase("false"))
				compStatus =  3;
			else
				compStatus =  2;
		else
			if(resolveString(dbComp).equalsIgnoreCase("false"))
				compStatus =  1;
			else
				return compStatus;
		return compStatus;
	}
	
	
	/**
	 * Determines if this panel is hidden or not.<br>
	 * Start from potential dynamic default values checks if this panel
	 * will be displayed.<br>
	 * 
	 * @return false that the panel is hidden, true if the panel is not hidden.
	 */
	private boolean showPanel(int[] valueStates){
		boolean panelVisible = false;
	
		int length = valueStates.length;
	
		// The panel is shown if at least one field is in state 0, the editable state; an
		// all-nonzero array hides it.
		for(int i = 0; i < length; i++) 
			if(valueStates[i] == 0){
				panelVisible = true;
				break;
			}
		return panelVisible;
	}



	public int[] retrieveCurrentValueStates(){
		return currentValueStates;		
	}

	/**
	 * Return the host name bean property.<br>
	 * 	
	 * @return hostName .<br>
	 */
	public String getHostName(){
		return hostName;
	}
	
	/**
	 * Sets the value for the host name bean property.
	 * @param hostName String
	 */
	public void setHostName(String hostName){
		this.hostName = hostName;
	}
	
	/**
	 * Return the db admin user bean property.<br>
	 * 	
	 * @return dbAdminUser .<br>
	 */
	public String getDbAdminUser(){
		return dbAdminUser;	
	}
		
	/**
	 * Sets the value for the db admin user bean property.
	 * @param dbAdminUser String
	 */
	public void setDbAdminUser(String dbAdminUser){
		this.dbAdminUser = dbAdminUser;
	}
	
	/**
	 * Return the port number bean property.<br>
	 * 	
	 * @return portNumber .<br>
	 */
	public String getPortNumber(){
		return portNumber;
	}
	
	/**
	 * Sets the value for the port number bean property.
	 * @param portNumber String
	 */
	public void setPortNumber(String portNumber){
		this.portNumber = portNumber;
	}
	
	/**
	 * Return if the actual wizard bean is DBInstall or AdminDBInstall.<br>
	 * 	
	 * @return isAdminPanel .<br>
	 */
	public boolean getIsAdminPanel(){
		return this.isAdminPanel;
	}
	
	/**
	 * Sets if the actual wizard bean is DBInstall or AdminDBInstall.<br>
	 * 
	 * @param isAdminPanel boolean<br>
	 */
	public void setIsAdminPanel(boolean isAdminPanel){
		this.isAdminPanel = isAdminPanel;
	}
	
}
