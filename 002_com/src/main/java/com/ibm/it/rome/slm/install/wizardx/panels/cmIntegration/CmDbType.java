/*
 * Collects and checks the connection settings for a DB2 or Oracle database as a wizard panel step,
 * along two paths. In the interactive path, queryExit() copies the UI values through
 * setPanelValues(), validates them with checkParameters() and publishes the type and remote flag
 * as the cmdb.type and cmdb.remote system properties. In the non-interactive path, execute()
 * validates the values already held in the fields and maps the type name to its code. It ends the
 * process with code 1001 on any invalid field. Both paths share the same fields, and the type
 * arrays are indexed by INDEX_DB2 and INDEX_ORACLE.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class CmDbType extends WizardPanel implements MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";
    public static final int INDEX_DB2 = 0;
    public static final int INDEX_ORACLE = 1;
    public static final String TYPE_DB2 = "1";
    public static final String TYPE_ORACLE = "2";
    public static final String SUPP_DB2_VER[] = { "7.2", "8.1", "8.2" };
    public static final String SUPP_ORACLE_VER[] = { "8i", "9i", "10", "10g" };
    /**
     * Used for a local DB2, where host and port are not asked for; the port "NA" takes the place
     * of a number.
     */
    private String DEFAULT_DB_HOST = "localhost";
    private String DEFAULT_DB_PORT = "NA";
    private boolean cmDbRemote = false;
    private String cmDbType = null;
    private String cmDbVersion = null;
    private String dbHost = null;
    private String dbPort = null;
    private String dbOraHome = null;
    /**
     * Parallel arrays: name i of cmDbTypeString maps to code i of cmDbTypeValue and to row i of
     * supportedVersions, so all three must keep the INDEX_DB2/INDEX_ORACLE order.
     */
    private String cmDbTypeString[] = { "db2", "oracle" };
    private String cmDbTypeValue[] = { "1", "2" };
    private String supportedVersions[][] = { SUPP_DB2_VER, SUPP_ORACLE_VER };

    private CmDbTypeImpl getUIImplementor() {
        return (CmDbTypeImpl) getWizardPanelImpl();
    }

    /**
     * Returning false keeps the user on the panel. Errors collected by checkParameters() are shown
     * in a dialog. The system properties are written whether or not validation passed, but
     * listeners are disabled only on success. cmDbType must not be null here, because
     * System.setProperty rejects a null value.
     */
    public boolean queryExit(WizardBeanEvent evt) {
      	logEvent(this, "msg2", "Start queryExit()");
		CmDbTypeImpl uiImplementor = getUIImplementor();
		setPanelValues(uiImplementor);
		StringBuffer errors = new StringBuffer("");
		boolean result = checkParameters(uiImplementor, errors);
		if (errors.length() != 0) {
			getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), errors.toString(), 4);
		}

				// Write Cm-db type and remote flag ("0" = remote, "1" = local) into system properties
		System.setProperty("cmdb.type", cmDbType);
		if (cmDbRemote)
			System.setProperty("cmdb.remote", "0");
		else
			System.setProperty("cmdb.remote", "1");

		if (result) {
			uiImplementor = getUIImplementor();
			if (uiImplementor != null) {
				uiImplementor.disableListeners();
			}
		}
		
		logEvent(this, "msg2", "Stopt queryExit()");
		return result;

    }

    /**
     * Validates every field and reports all the bad ones together, instead of stopping at the
     * first as checkParameters() does.
     */
    public void execute(WizardBeanEvent evt) {
	logEvent(this, "msg2", "Start execute()");
	boolean errorFlag = false;
	boolean found = false;
	StringBuffer errors = new StringBuffer();
	// Maps the name case-insensitively to its code, so "Oracle" becomes "2". A value given as the
	// code "1" matches no name, so found stays false and the process exits.
	if (Validator.checkNotNullField(true, cmDbType, errors)) {
		for (int i = 0; i < cmDbTypeString.length; i++) {
		  if (cmDbType.equalsIgnoreCase(cmDbTypeString[i])) {
		  	cmDbType = cmDbTypeValue[i];
		  	logEvent(this, "dbg", "cmDbType = " + cmDbType);
		  	found = true;
			break;
		  }
		}
	} else {
		logEvent(this, "err", "Cm Db Type is missing");
		errorFlag = true;
	}
	
	// Also reached when the type is missing, so a null type ends the process here before any later
	// dereference of cmDbType.
	if (found == false) {
		logEvent(this, "err", "Cm Db Type invalid value");
		getWizard().exit(1001);
		System.exit(1001);
	}	
	System.setProperty("cmdb.type", cmDbType);
	
	// Looks up the supported list for the mapped type. For "2", "9I" matches "9i"
	// case-insensitively, while "11g" leaves found false. The inner break ends only the version
	// scan, and the outer break stops once the type row is done.
	if (Validator.checkNotNullField("cmDBType.cmDbVersion", cmDbVersion, errors)) {
		found = false;
		for (int i = 0; i < cmDbTypeValue.length; i++) {
		  if (cmDbType.equalsIgnoreCase(cmDbTypeValue[i])) {
		  	for (int j = 0; j < supportedVersions[i].length; j++) {
		  		if (cmDbVersion.equalsIgnoreCase(supportedVersions[i][j])) {
				 	logEvent(this, "dbg", "cmDbVersion = " + cmDbVersion);
				  	found = true;
				  	break;
		  		}
		  	}
		  	break;
		  }
		}

		if (found == false) {
			logEvent(this, "err", "Cm Db Version not valid");
			errorFlag = true;
		}
	} else {
		logEvent(this, "err", "Cm Db Version is missing");
		errorFlag = true;
	}
	
	if (cmDbType.equalsIgnoreCase(cmDbTypeValue[INDEX_DB2])) {
		// A remote DB2 needs both host and port; each is first checked for presence, then for
		// format. A local DB2 takes the defaults.
		if (cmDbRemote)
		{
			if (!Validator.checkNotNullField("cmDBType.dbHost", dbHost, errors))
			{
				logEvent(this, "err", "Missing DB Host Name.");
				errorFlag = true;
			} else if (!Validator.checkHostName(dbHost, errors)) {
				logEvent(this, "err", "Error Invalid Character.");
				errorFlag = true;
			}
			if (!Validator.checkNotNullField("cmDBType.dbPort", dbPort, errors))
			{
				logEvent(this, "err", "Missing DB Port Name.");
				errorFlag = true;
			} else if (!Validator.checkPort(dbPort, errors)) {
				logEvent(this, "err", "Wrong port number.");
				errorFlag = true;
			}
		} 
		else 
		{
			dbHost = DEFAULT_DB_HOST;
			dbPort = DEFAULT_DB_PORT;
		}
	}
	else if (cmDbType.equalsIgnoreCase(cmDbTypeValue[INDEX_ORACLE])) {
		// The Oracle home is required only when the interpreter type is not 0, the same condition
		// setPanelValues() uses to read it.
		if ((OSInfo.getInstance().getInterpType() != 0) &&
			!Validator.checkNotNullField("cmDBType.dbOraHome", dbOraHome, errors)){
			logEvent(this, "err", "Cm Db Oracle home directory is missing");
			errorFlag = true;
		}		
	} 
	
	// All errors gathered above are logged in one message before the single exit with code 1001.
	if (errorFlag)
	{
		logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + errors);
		getWizard().exit(1001);
		System.exit(1001);
	}

	logEvent(this, "msg2", "Stop execute()");
    }
    
    /**
     * A local DB2 gets the default host and port instead of the field values; every other case,
     * Oracle included, reads both fields. The Oracle home is read only when the interpreter type
     * is not 0. Otherwise dbOraHome keeps its earlier value.
     */
    private void setPanelValues(CmDbTypeImpl uiImplementor) {
		cmDbType = uiImplementor.getCmDbType();
		logEvent(this, "msg1", "cmDbType = " + cmDbType);
		cmDbVersion = uiImplementor.getCmDbVersion();
		logEvent(this, "msg1", "cmDbVersion = " + cmDbVersion);
		cmDbRemote = uiImplementor.getCmDbRemote();
		logEvent(this, "msg1", "cmDbRemote = " + cmDbRemote);
		if (TYPE_DB2.equals(cmDbType) && !cmDbRemote) {
			dbHost = DEFAULT_DB_HOST;
			dbPort = DEFAULT_DB_PORT;
		} 
		else 
		{
			dbHost = uiImplementor.getDbHostField();
			dbPort = uiImplementor.getDbPortField();
		}
		logEvent(this, "msg1", "dbHost = " + dbHost);
		logEvent(this, "msg1", "dbPort = " + dbPort);
		
		if (OSInfo.getInstance().getInterpType() != 0) {
			dbOraHome = uiImplementor.getOraHomeField();
			logEvent(this, "msg1", "dbOraHome = " + dbOraHome);
		}
    }
    
    /**
     * Returns false at the first failed check. Unlike execute(), the version is tested only for
     * presence, not against the supported lists. The type is compared with the codes "1" and "2",
     * since setPanelValues() stores the UI value unmapped.
     */
    private boolean checkParameters(CmDbTypeImpl uiImplementor, StringBuffer errors) {
    	
    	if (!Validator.checkNotNullField("cmDBType.cmDbVersion", cmDbVersion, errors)) {
    		logEvent(this, "err", "Cm Db Version is missing");
    		return false;
    	}
    	
		if (TYPE_DB2.equals(cmDbType)) {
			logEvent(this, "msg1", "is DB2");
			if (cmDbRemote) {
				logEvent(this, "msg1", "is DB remote");
				if (!Validator.checkNotNullField("cmDBType.dbHost", dbHost, errors))
				{
					logEvent(this, "err", "Missing DB Host Name.");
					return false;
				}
				else if (!Validator.checkHostName(dbHost, errors))
				{
					logEvent(this, "err", "Error Invalid Character.");
					return false;
				}
				if (!Validator.checkNotNullField("cmDBType.dbPort", dbPort, errors))
				{
					logEvent(this, "err", "Missing DB Port Name.");
					return false;
				}
				else if (!Validator.checkPort(dbPort, errors))
				{
					logEvent(this, "err", "Wrong port number.");
					return false;
				}
			}
		}
		if (TYPE_ORACLE.equals(cmDbType)) {
			if (OSInfo.getInstance().getInterpType() != 0) {
				if (!Validator.checkNotNullField("cmDBType.dbOraHome", dbOraHome, errors)) {
					logEvent(this, "err", "Missing Oracle home path.");
					return false;
				}
			}
		}
		return true;
	}
    

    /**
     * Plain accessors over the shared fields. execute() validates whatever they hold, so
     * setCmDbType should receive a name such as "db2" there, not a code.
     */
    public String getDbPort() {
        return dbPort;
    }

    public void setDbPort(String port) {
        dbPort = port;
    }

    public String getDbHost() {
        return dbHost;
    }

    public void setDbHost(String host) {
        dbHost = host;
    }

    public String getDbOraHome() {
        return dbOraHome;
    }

    public void setDbOraHome(String oraHome) {
        dbOraHome = oraHome;
    }

    public String getCmDbVersion() {
        return cmDbVersion;
    }

    public void setCmDbVersion(String cmDbVersion) {
        this.cmDbVersion = cmDbVersion;
    }
    
    public String getCmDbType() {
        return cmDbType;
    }

    public void setCmDbType(String cmDbType) {
        this.cmDbType = cmDbType;
    }

    public boolean getCmDbRemote() {
        return cmDbRemote;
    }

    public void setCmDbRemote(boolean cmDbRemote) {
        this.cmDbRemote = cmDbRemote;
    }

}
