package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class CmDbType extends WizardPanel implements MessagesInterface {
	public static final String CR =  "(C) Copyright Example Vendor 2003-2005. All rights reserved."; //$NON-NLS-1$
	
	public static final int INDEX_DB2 = 0;
	public static final int INDEX_ORACLE = 1;
	/**
	 * Type codes stored in cmDbType after mapping and written to the cmdb.type system property.
	 */
	public static final String TYPE_DB2 = "1"; //$NON-NLS-1$
	public static final String TYPE_ORACLE = "2"; //$NON-NLS-1$
	public static final String[] SUPP_DB2_VER = { "8.1", "8.2" }; //$NON-NLS-1$ //$NON-NLS-2$ 
	public static final String[] SUPP_ORACLE_VER = { "9i", "10", "10g" }; //$NON-NLS-1$ //$NON-NLS-2$ 
	
	private String DEFAULT_DB_HOST = "localhost"; //$NON-NLS-1$
	/**
	 * Port used for a local DB2 database, where no port is entered.
	 */
	private String DEFAULT_DB_PORT = "NA"; //$NON-NLS-1$
	
	private boolean cmDbRemote = false;
	private String cmDbType = null;
	private String cmDbVersion = null;
	private String dbHost = null;
	private String dbPort = null;
	private String dbOraHome = null;
	
	/**
	 * Names accepted in silent mode; each position pairs with the code at the same position in
	 * cmDbTypeValue.
	 */
	private String[] cmDbTypeString = { "db2", "oracle" }; //$NON-NLS-1$ //$NON-NLS-2$
	private String[] cmDbTypeValue = { "1", "2" };		   //$NON-NLS-1$ //$NON-NLS-2$
	
	/**
	 * Rows follow INDEX_DB2 and INDEX_ORACLE, and also line up with cmDbTypeString and
	 * cmDbTypeValue.
	 */
	private String[][] supportedVersions = new String[][] { SUPP_DB2_VER, SUPP_ORACLE_VER };
	
		
	
	/**
	 * Get UI. 
	 * 
	 * @return UI the CmDbTypeImpl
	 */
	private CmDbTypeImpl getUIImplementor() {
		return (CmDbTypeImpl)getWizardPanelImpl();
	}
	
	
	/*
	 * queryExit
	 * 
	 * {@link com.installshield.wizard.WizardPanel#queryExit}
	 * 
	 */
	public boolean queryExit(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start queryExit()"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Get fields
		CmDbTypeImpl impl = getUIImplementor();
		// Copies the current UI values into the bean first, so the checks and system properties
		// below use what the user entered.
		setPanelValues(impl);
		
		// Check fields values
		StringBuffer buff = new StringBuffer(""); //$NON-NLS-1$
		// Returns on the first failing field, so buff holds that field's message.
		boolean check = checkParameters(impl, buff);
			
		// An error has been detected
		if (buff.length() != 0)	{
			String title = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"); //$NON-NLS-1$ //$NON-NLS-2$
			getWizard().getUI().displayUserMessage(title, buff.toString(), 4);
		}
		
		// Update the System Setting
		System.setProperty("cmdb.type", this.cmDbType); //$NON-NLS-1$
		
		// The property is written before the result of checkParameters is returned, so it is set
		// even when the panel stays open.
		if (cmDbRemote) {
			System.setProperty("cmdb.remote", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			System.setProperty("cmdb.remote", "1"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Disable the listeners
		if (check) {
			impl = getUIImplementor();
			if (impl != null) {
				impl.disableListeners();
			}
		}
		
		logEvent(this, "msg2", "Stopt queryExit()"); //$NON-NLS-1$ //$NON-NLS-2$
		return check;
	}
	
	

	/*
	 * Silent support
	 * 
	 * com.installshield.wizard.WizardBean#execute
	 */
	public void execute(WizardBeanEvent event) {
		// rc stays 0 only if every silent field passes; any failure sets it to 1.
		int rc = 0;
		boolean flag = false;
		StringBuffer buff = new StringBuffer();
		
		logEvent(this, "msg2", "Start execute()"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Check the database type
		if (Validator.checkNotNullField(true, this.cmDbType, buff) ) {
			// Silent input gives the type by name ("db2" or "oracle", any case); this maps it to
			// the code the panel uses, e.g. "Oracle" becomes "2".
			for(int i=0; i<this.cmDbTypeString.length; i++) {
				if (this.cmDbType.equalsIgnoreCase(this.cmDbTypeString[i]) ) {
					this.cmDbType = this.cmDbTypeValue[i];
					logEvent(this, "dbg", "cmDbType = " + cmDbType); //$NON-NLS-1$ //$NON-NLS-2$
					flag = true;
					break;
				} 
			}
		} else {
			rc = 1;
			logEvent(this, "err", "Cm Db Type is missing"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	
		// An unknown or missing type ends the install at once with code 1001, because the version
		// and per-database checks below depend on a mapped type.
		if(!flag) {
			logEvent(this, "err", "Cm Db Type invalid value"); //$NON-NLS-1$ //$NON-NLS-2$
			getWizard().exit(1001);
			System.exit(1001);
		}
		System.setProperty("cmdb.type", this.cmDbType); //$NON-NLS-1$
		
		// Check the database version
		if(Validator.checkNotNullField("cmDBType.cmDbVersion", this.cmDbVersion, buff) ) { //$NON-NLS-1$
			boolean tmp = false;
			for(int i=0; i<cmDbTypeValue.length; i++) {
				// Finds the row of supportedVersions for the mapped type, so the version is
				// matched only against that database's list, e.g. "10g" passes only for Oracle.
				if(this.cmDbType.equalsIgnoreCase(this.cmDbTypeValue[i]) ) {
					for(int j=0; j<this.supportedVersions[i].length; j++) {
						if(this.cmDbVersion.equalsIgnoreCase(this.supportedVersions[i][j]) ) {
							logEvent(this, "dbg", "cmDbVersion = " + cmDbVersion); //$NON-NLS-1$ //$NON-NLS-2$
							tmp = true;
							break;
						}
					}
					// Stops after the matching type row whether or not the version was found.
					break;
				}
			}
					
			if (!tmp) {
				rc = 1;
				logEvent(this, "err", "Cm Db Version not valid"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			rc = 1;
			logEvent(this, "err", "Cm Db Version is missing"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Check DB2 remote installation
		
		if (this.cmDbType.equalsIgnoreCase(this.cmDbTypeValue[0]) ) {
			// Check only if DB is remote
			if (this.cmDbRemote ) {
				// Check Db host Value
				if (Validator.checkNotNullField("cmDBType.dbHost", this.dbHost, buff) ) { //$NON-NLS-1$
					if (! (Validator.checkHostName(this.dbHost, buff)) ) {
						logEvent(this, "err", "Error Invalid Character."); //$NON-NLS-1$ //$NON-NLS-2$
						rc = 1;
					}
				} else {
					rc = 1;
					logEvent(this, "err", "Missing DB Host Name."); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				// Check Db Port Value
				if (Validator.checkNotNullField("cmDBType.dbPort", this.dbPort, buff) ) { //$NON-NLS-1$
					if (! (Validator.checkPort(this.dbPort, buff)) ) {
						rc = 1;
						logEvent(this, "err", "Wrong port number."); //$NON-NLS-1$ //$NON-NLS-2$
					}
				} else {
					rc = 1;
					logEvent(this, "err", "Missing DB Port Name."); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} else {
				// A local DB2 install in silent mode ignores any host or port given and uses the
				// defaults.
				this.dbHost = this.DEFAULT_DB_HOST;
				this.dbPort = this.DEFAULT_DB_PORT;
			}
		// Check the Oracle home directory
		} else if (this.cmDbType.equalsIgnoreCase(this.cmDbTypeValue[1])) {
			// Oracle home is not required for interpreter type 0
			if (OSInfo.getInstance().getInterpType() != 0) {
				if(!Validator.checkNotNullField("cmDBType.dbOraHome", this.dbOraHome, buff) ) { //$NON-NLS-1$
					rc = 1;
					logEvent(this, "err", "Cm Db Oracle home directory is missing"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}							
		}
		
		// Unlike the type check, the other failures are collected in rc so every bad field is
		// logged and added to buff before the single exit.
		if (rc != 0) {
			logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + buff); //$NON-NLS-1$ //$NON-NLS-2$
			getWizard().exit(1001);
			System.exit(1001);
		}
		
		logEvent(this, "msg2", "Stop execute()"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	

	/*
	 * setPanelValues
	 * 
	 */
	private void setPanelValues(CmDbTypeImpl impl)
	{	
		this.cmDbType = impl.getCmDbType();
		logEvent(this, "msg1", "cmDbType = " + this.cmDbType); //$NON-NLS-1$ //$NON-NLS-2$
		
		this.cmDbVersion = impl.getCmDbVersion();
		logEvent(this, "msg1", "cmDbVersion = " + this.cmDbVersion); //$NON-NLS-1$ //$NON-NLS-2$

		this.cmDbRemote = impl.getCmDbRemote();
		logEvent(this, "msg1", "cmDbRemote = " + this.cmDbRemote); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Fills in fixed host and port only for a local DB2 database; Oracle or remote DB2 takes
		// the values typed in the panel.
		if(("1".equals(this.cmDbType)) && (!this.cmDbRemote) ) { //$NON-NLS-1$
            this.dbHost = this.DEFAULT_DB_HOST;  
            this.dbPort = this.DEFAULT_DB_PORT;
		} else {
		    this.dbHost = impl.getDbHostField();
		    this.dbPort = impl.getDbPortField();
		}
		logEvent(this, "msg1", "dbHost = " + this.dbHost); //$NON-NLS-1$ //$NON-NLS-2$
		logEvent(this, "msg1", "dbPort = " + this.dbPort); //$NON-NLS-1$ //$NON-NLS-2$
		
		// The Oracle home field is read only when the interpreter type is not 0, so for type 0
		// dbOraHome keeps its earlier value.
		if(OSInfo.getInstance().getInterpType() != 0) {
            this.dbOraHome = impl.getOraHomeField();
    		logEvent(this, "msg1", "dbOraHome = " + this.dbOraHome); //$NON-NLS-1$ //$NON-NLS-2$
        }
		
		
	}
	
 
	/**
	 * Method needed for Option template
	 * 
	 * @param param 1 = use the options file template value; otherwise the current values are used
	 * 
	 * @return the OptionsTemplateEntry object
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int param) {
		// One entry per silent option, in the order type, remote, version, host, port, Oracle
		// home; each produces a line such as -W <beanId>.dbPort="50000".
		OptionsTemplateEntry[] retVal = new OptionsTemplateEntry[6];
		
		String tmpTemplate = getOptionsFileTemplateValueStr();
		
		// Database Type
		String tmpDbType = (param==1)?tmpTemplate:this.getCmDbType();
		// The options file takes the type by name, so a mapped code is written back as its name.
		if (param != 1) {
			for(int i=0; i<this.cmDbTypeValue.length; i++) {
				if (this.cmDbTypeValue[i].equals(tmpDbType) ) {
					tmpDbType = this.cmDbTypeString[i];
					break;
				}
			}
		}

		retVal[0] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("dbType.label"), //$NON-NLS-1$
			" ",  //$NON-NLS-1$
			"-W " + getBeanId() + ".cmDbType=" + '"' +  //$NON-NLS-1$ //$NON-NLS-2$
			 tmpDbType + '"' );
		
		// Database Remote
		String tmpDbRem = (param==1)?tmpTemplate:String.valueOf(this.getCmDbRemote());

		retVal[1] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("dbType.remote.label"), //$NON-NLS-1$
			" ",  //$NON-NLS-1$
			"-W " + getBeanId() + ".cmDbRemote=" + '"' +  //$NON-NLS-1$ //$NON-NLS-2$
			 tmpDbRem + '"' );	
		
		// Database Version
		String tmpOb = (param==1)?tmpTemplate:resolveString(this.getCmDbVersion());

		retVal[2] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("dbVersion.label"), //$NON-NLS-1$
			" ",  //$NON-NLS-1$
			"-W " + getBeanId() + ".cmDbVersion=" + '"' +  //$NON-NLS-1$ //$NON-NLS-2$
			 tmpOb + '"' );	
		
		// Database Db2 Host Name
		tmpOb = (param==1)?tmpTemplate:resolveString(this.getDbHost());
		
		retVal[3] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("dbInstall.hostName"),  //$NON-NLS-1$
			" ",  //$NON-NLS-1$
			"-W " + getBeanId() + ".dbHost=" + '"' +  //$NON-NLS-1$ //$NON-NLS-2$
			 tmpOb + '"' );
		
		// Database Db2 Port Number
		tmpOb = (param==1)?tmpTemplate:resolveString(this.getDbPort());
		
		retVal[4] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("dbInstall.portNumber"),  //$NON-NLS-1$
			" ",  //$NON-NLS-1$
			"-W " + getBeanId() + ".dbPort=" + '"' +  //$NON-NLS-1$ //$NON-NLS-2$
			 tmpOb + '"' );
		
		// Database Oracle Home Directory
		tmpOb = (param==1)?tmpTemplate:resolveString(this.getDbOraHome());
		
		retVal[5] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("dbType.oraPath.label"),  //$NON-NLS-1$
			" ",  //$NON-NLS-1$
			"-W " + getBeanId() + ".dbOraHome=" + '"' +  //$NON-NLS-1$ //$NON-NLS-2$
			 tmpOb + '"' );
		
				
		return retVal;
	}
	
	/**
	 * Check basic parameters.
	 * 
	 * @param aImpl CmDbTypeImpl
	 * @param aBuff StringBuffer
	 * 
	 * @return boolean true if the controls from under test are correctly set
	 */
	private boolean checkParameters(CmDbTypeImpl aImpl, StringBuffer aBuff) {
		
		// Check DB Version
		if(!Validator.checkNotNullField("cmDBType.cmDbVersion", this.cmDbVersion, aBuff) ) { //$NON-NLS-1$
			logEvent(this, "err", "Cm Db Version is missing"); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		
		// Check DB2 Parameters
		if ("1".equals(this.cmDbType)) { //$NON-NLS-1$
			logEvent(this, "msg1", "is DB2");//$NON-NLS-1$ //$NON-NLS-2$
			// Check only if DB is remote
			if (this.cmDbRemote) {
				logEvent(this, "msg1", "is DB remote");//$NON-NLS-1$ //$NON-NLS-2$
				if ( (Validator.checkNotNullField("cmDBType.dbHost", this.dbHost, aBuff) ) ) { //$NON-NLS-1$
					if ( !(Validator.checkHostName(this.dbHost, aBuff)) ) {
						logEvent(this, "err", "Error Invalid Character."); //$NON-NLS-1$ //$NON-NLS-2$
						return false;
					}
				} else {
					logEvent(this, "err", "Missing DB Host Name."); //$NON-NLS-1$ //$NON-NLS-2$
					return false;
				}
					
				if (Validator.checkNotNullField("cmDBType.dbPort", this.dbPort, aBuff) ) { //$NON-NLS-1$
					if ( !(Validator.checkPort(this.dbPort, aBuff)) ) {
						logEvent(this, "err", "Wrong port number."); //$NON-NLS-1$ //$NON-NLS-2$
						return false;
					}
				} else {
					logEvent(this, "err", "Missing DB Port Name."); //$NON-NLS-1$ //$NON-NLS-2$
					return false;
				}
			}
		} 
				
		// Check the Oracle home directory
		if ("2".equals(this.cmDbType)) { //$NON-NLS-1$
			// Oracle home is not required for interpreter type 0
			if (OSInfo.getInstance().getInterpType() != 0) {
				if(!Validator.checkNotNullField("cmDBType.dbOraHome", this.dbOraHome, aBuff) ) { //$NON-NLS-1$
					logEvent(this, "err", "Missing Oracle home path."); //$NON-NLS-1$ //$NON-NLS-2$
					return false;
				}
			}
		} 
				
		return true;
	}
	

	 
	/**
	 * @return Returns the dbPort.
	 */
	public String getDbPort() {
		return dbPort;
	}
	/**
	 * @param dbPort The dbPort to set.
	 */
	public void setDbPort(String dbPort) {
		this.dbPort = dbPort;
	}
	/**
	 * @return Returns the dbHost.
	 */
	public String getDbHost() {
		return dbHost;
	}
	/**
	 * @param dbHost The dbHost to set.
	 */
	public void setDbHost(String dbHost) {
		this.dbHost = dbHost;
	}
	/**
	 * @return Returns the dbOraHome.
	 */
	public String getDbOraHome() {
		return dbOraHome;
	}
	/**
	 * @param dbOraHome The dbOraHome to set.
	 */
	public void setDbOraHome(String dbOraHome) {
		this.dbOraHome = dbOraHome;
	}
	/**
	 * @return Returns the cmDbVersion.
	 */
	public String getCmDbVersion() {
		return cmDbVersion;
	}
	/**
	 * @param cmDbVersion The cmDbVersion to set.
	 */
	public void setCmDbVersion(String cmDbVersion) {
		this.cmDbVersion = cmDbVersion;
	}
	/**
	 * @return Returns the cmDbType.
	 */
	public String getCmDbType() {
		return cmDbType;
	}
	/**
	 * @param cmDbType The cmDbType to set.
	 */
	public void setCmDbType(String cmDbType) {
		this.cmDbType = cmDbType;
	}
	/**
	 * @return Returns the cmDbRemote.
	 */
	public boolean getCmDbRemote() {
		return cmDbRemote;
	}
	/**
	 * @param cmDbRemote The cmDbRemote to set.
	 */
	public void setCmDbRemote(boolean cmDbRemote) {
		this.cmDbRemote = cmDbRemote;
	}

}
