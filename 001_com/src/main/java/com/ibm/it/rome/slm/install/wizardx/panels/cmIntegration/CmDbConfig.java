/*
 * Wizard panel that collects connection settings for the CM database: user name, password, and,
 * depending on the cmdb.type system property, either database and instance names or a service name
 * and optional oraUsrName. In interactive runs queryExit copies the fields from the CmDbConfigImpl
 * UI, validates them, shows any message and freezes the UI on success. In silent runs execute
 * validates the values set through the setters and ends the process with code 1001 on failure.
 * exited encrypts the password, and the getters expose all values to later scripts.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

public class CmDbConfig extends WizardPanel implements MessagesInterface{ 

    public static final String CR = "(C) Copyright Example Vendor 2003-2005. All rights reserved.";

    /**
     * This class contains configuration DB property used for scripts
     */

    private static final int DEFAULT_CONF_STATUS = 0;

    private String instanceName = null;
    private String dbName = null;
    private String oraUsrName = null;
    private String serviceName = null;
    private String userName = null;
    private String userPwd = "";
    private String encryptUserPwd = "";

    int[] currentValueStates = new int[10];

    private CmDbConfigImpl getUIImplementor() {
        return (CmDbConfigImpl) getWizardPanelImpl();
    }

    /**
     * Called by the wizard after beans have been created and services are
     * available. It's in this method that beans can indicate what services they
     * require.
     */
    public void build(WizardBuilderSupport support) {
        // puts the one required service, the registry service,
        // into the list of services that will be available
        support.putRequiredService("registryService");
        // The registry service is registered outside the try; a failure registering the file
        // service or the class is only logged, and the build continues.
        try {
            support.putRequiredService("fileService");
            support.putClass(getClass().getName());
        } catch (Exception ve) {
            support.logEvent(this, "err", "Unable to build "
                    + getClass().getName());
        }
    }
    
    /**
     * Returns true only when checkParameters passes; otherwise the message filled by Validator is
     * shown and the user stays on the panel.
     */
    public boolean queryExit(WizardBeanEvent event) {

    	logEvent(this, "msg2", "Start queryExit()");
        CmDbConfigImpl uiImpl = getUIImplementor();
        boolean rtn = false;
        setPanelValues(uiImpl);
        StringBuffer message = new StringBuffer("");
        rtn = checkParameters(uiImpl, message);
        if (message.length() != 0) {
            getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "CMDBInputPanel.title"), message.toString(),4);
        }
        if (rtn) {
            CmDbConfigImpl bci = getUIImplementor();
            if (bci != null) {
                //Disable listener to avoid other input modification
                bci.disableListeners();
             }
        }
        logEvent(this, "msg2", "Stopt queryExit()");
        return rtn;
    }

    /**
     * Only the fields of the active cmdb.type branch are read; those of the other branch keep
     * whatever value they had before.
     */
    private void setPanelValues(CmDbConfigImpl uiImpl) {
        userPwd = uiImpl.getUserPwdField();
        userName = uiImpl.getUserNameField();
        // cmdb.type "1" selects database and instance names; any other value, including an unset
        // property, selects the service-name branch.
        if ("1".equals(System.getProperty("cmdb.type"))) {
            dbName = uiImpl.getDbNameField();
            instanceName = uiImpl.getInstanceNameField();
        } else {
            serviceName = uiImpl.getServiceNameField();
            // oraUsrName is read only when the interpreter type is not 0; otherwise it keeps its
            // previous value.
            if (OSInfo.getInstance().getInterpType() != 0)
                oraUsrName = uiImpl.getOraUsrNameField();
        }
    }

    /**
     * Stops at the first missing field, so the user sees one problem at a time. dbName is checked
     * only when cmdb.type is "1", the only branch where setPanelValues sets it.
     */
    private boolean checkParameters(CmDbConfigImpl uiImpl,StringBuffer message) {
        // Checks run in a fixed order: password, user name, then the branch fields. With both
        // password and user blank, only the password message reaches the user.
        if (!Validator.checkNotNullField("cmDBConfig.userPwd", userPwd,message)) {
            logEvent(this, "err","Password for inventory user in missing.");
            return false;
        }
        if (!Validator.checkNotNullField("cmDBConfig.userName", userName,message)) {
            logEvent(this, "err","User for invetory is missing");
            return false;
        }
        if ("1".equals(System.getProperty("cmdb.type"))) {
            if (!Validator.checkNotNullField("cmDBConfig.dbName", dbName, message)) {
                logEvent(this, "err","Cm Db Name is missing");
                return false;
            }
            if (!Validator.checkNotNullField("cmDBConfig.instanceName",instanceName, message)) {
                logEvent(this, "err","Instance Name is missing");
                return false;
            }
        } else if (OSInfo.getInstance().getInterpType() != 0) {
            if (!Validator.checkNotNullField("cmDBConfig.oraUsrName",oraUsrName, message)) {
                logEvent(this, "err","Oracle User Name is missing");
                return false;
            }
        }
        logEvent(this, "dbg", "checkParameters return: "
                + new Boolean(true).toString());
        return true;
    }

    /**
     * Unlike checkParameters, every check runs and failures accumulate; with a blank user name and
     * password, both appear in the one logged message before the exit.
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        // Check if all parameters has been inserted
        boolean isError = false;
        StringBuffer message = new StringBuffer();
        // The instance and database names are required only when cmdb.type is "1", as in the
        // interactive check.
        if ("1".equals(System.getProperty("cmdb.type"))) {
            if (!Validator.checkNotNullField("cmDBConfig.instanceName",
                    instanceName, message)) {
                logEvent(this, "err",
                        "Instance Name fo cm db is missing");
                isError = true;
            }
            if (!Validator.checkNotNullField("cmDBConfig.dbName", dbName,
                    message)) {
                logEvent(this, "err", "Cm Db Name is missing");
                isError = true;
            }
        }
        if (!Validator.checkNotNullField("cmDBConfig.userName",
                userName, message)) {
            logEvent(this, "err",
                    "User for Cm Db is missing");
            isError = true;
        }
        if (!Validator.checkNotNullField("cmDBConfig.userPwd",
                userPwd, message)) {
            logEvent(this, "err",
                    "User password for Cm Db is missing");
            isError = true;
        }
        if (isError) {
            logEvent(this, "err",
                    "Fatal Error - Field(s) not valid for silent installation: "
                            + message);
            // The wizard is asked to exit with code 1001 and the JVM is then ended with the same
            // code, so no later panel runs.
            getWizard().exit(1001);
            System.exit(1001);
        }
        logEvent(this, "msg2", "Stop execute()");
    }

    public void exited(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start Exited()");
        // Runs when the panel is left, so encryptUserPwd reflects the last password entered or
        // set; before this, getEncryptUserPwd returns the initial value.
        encryptUserPwd = EncryptionAlgorithm.encrypt(userPwd, "ENCRYPTION_KEY_PLACEHOLDER");
        logEvent(this, "msg2", "Stop Exited()");
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getDbName() {
        return dbName;
    }

    public String getOraUsrName() {
        return oraUsrName;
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

    /**
     * Meaningful only after exited has run on this panel.
     */
    public String getEncryptUserPwd() {
        return encryptUserPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setOraUsrName(String oraUsrName) {
        this.oraUsrName = oraUsrName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}
