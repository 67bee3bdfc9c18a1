package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.DBInstallDefault;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.upgrade.RetrieveAndStore;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

/**
 * Wizard panel collecting the database admin user, port number and host name.
 */
public class DBInstall extends WizardPanel implements MessagesInterface {

    public static final String CR =
        "(C) Copyright Sample Vendor 2003-2005. All rights reserved.";

    // for toggling value of field
    private int previousConfStatus = 0;
    private boolean statusIsEqual = true;

    private String installType;
    private boolean isAdminPanel;

    private String db2Version;

    // uiimplementor fields
    private String dbAdminUser = "";
    private String hostName = "";
    private String portNumber = "";

    // field states from DBInstallDefault; 0 means the field is enabled
    int[] currentValueStates = new int[3];

    public OptionsTemplateEntry[] getOptionsTemplateEntries(int installMode) {

        // With install mode 1 every entry holds the template placeholder; otherwise the entry
        // holds the current bean value.
        OptionsTemplateEntry[] entries = new OptionsTemplateEntry[3];

        // in template creation mode (1) the generic template value is written
        String templateValue = getOptionsFileTemplateValueStr();

        // entries[0]: admin DB user id for DB admin install
        String dbAdminUserValue = templateValue;
        if (installMode != 1)
            dbAdminUserValue = getDbAdminUser();
        entries[0] = new OptionsTemplateEntry(ConsumeTLMNLSResources
                .getSTRString("dbInstall.dbAdminUser"), " ", "-W " + getBeanId()
                + ".dbAdminUser=" + '"' + dbAdminUserValue + '"');
        // entries[1]: Host Name for DB admin install

        String hostNameValue = templateValue;
        if (installMode != 1)
            hostNameValue = getHostName();

        entries[1] = new OptionsTemplateEntry(ConsumeTLMNLSResources
                .getSTRString("dbInstall.hostName"), " ", "-W " + getBeanId()
                + ".hostName=" + '"' + hostNameValue + '"');
        // entries[2]: admin DB Port Number for DB admin install

        String portNumberValue = templateValue;
        if (installMode != 1)
            portNumberValue = resolveString(getPortNumber());
        entries[2] = new OptionsTemplateEntry(ConsumeTLMNLSResources
                .getSTRString("dbInstall.portNumber"), " ", "-W " + getBeanId()
                + ".portNumber=" + '"' + portNumberValue + '"');
        return entries;
    }

    /**
     * Returns the status of the comparison between the last call to queryEnter
     * and the previous one: true if comparison = true, false otherwise
     * 
     */
    public boolean retrieveStatusComparison() {
        return statusIsEqual;
    }

    /**
     * Returns the value of the property installType
     * 
     */
    public String getInstallType() {
        return installType;
    }

    /**
     * Sets the value of the property InstallType
     * 
     * @param installType
     *                The property value
     */
    public void setInstallType(String installType) {
        this.installType = installType;
    }

    /**
     * Returns the value of the property db2Version
     * 
     */
    public String getDb2Version() {

        return db2Version;

    }

    /**
     * Sets the value of the property db2Version
     * 
     * @param version  represents the version of the db2 product installed or to
     *            install
     * 
     */
    public void setDb2Version(String version) {
        db2Version = version;

    }

    /**
     * Returns the UI implementor of this panel, giving access to its fields.
     * 
     * @return DBInstallImpl for this panel.
     */

    private DBInstallImpl getUIImplementor() {
        return (DBInstallImpl) getWizardPanelImpl();
    }

    /**
     * Calls the DBInstallDefault class that contains default value for all
     * fields. It takes care of a possible switch between RM installation in
     * full/refresh/upgrade mode or deinstallation of components. Sets original
     * value for dbAdminUser, portNumber and hostName only when a switch has
     * occurred.
     * 
     * @param e
     *           
     */

    public boolean queryEnter(WizardBeanEvent e) {
        logEvent(this, "msg2", "Start queryEnter");
        
        
        String installTypeReslStr = resolveString(installType);
        String defaults[] = new String[3];
        int valueStates[] = new int[3];
        // defaultConfig fills defaults and valueStates in place. A return of 100 means no default
        // configuration was found.
        int confStatus = DBInstallDefault.defaultConfig(retrieveInstallStatus(),
                installTypeReslStr, osStatus(), retrieveComponentStatus(),
                installingDb2(), defaults, valueStates);

        if (confStatus == 100)
            logEvent(this, "err",
                     "Unable to retrieve default configuration for the database panel");

        // setting triggers for enabling fields
        statusIsEqual = (confStatus == previousConfStatus);
        if (!statusIsEqual) {
            currentValueStates = valueStates;
            previousConfStatus = confStatus;
            // Enabled fields get resolved defaults. Disabled fields keep the raw default string.
            if (currentValueStates[0] == 0)
                dbAdminUser = resolveString(defaults[0]);
            else
                dbAdminUser = defaults[0];
            if (currentValueStates[1] == 0)
                portNumber = resolveString(defaults[1]);
            else
                portNumber = defaults[1];

            hostName = resolveString(defaults[2]);
            // This must run after the host and port defaults are assigned, because it fills them
            // only when both are still empty strings.
            setDefaultsIfAdminDbInstalled();
        }
         logEvent(this, "msg2", "Stop queryEnter");
        // The panel is hidden when no field state is 0. The fresh states are used here even when
        // currentValueStates was not replaced.
        return showPanel(valueStates);
    } //end queryEnter

    /**
     * Closure method. Completes all logic which occurs after the user has
     * triggered the wizard to exit.
     * 
     * @param e
     * @return boolean - return true to continue install, return false to remain
     *         on the current panel.
     */
    public boolean queryExit(WizardBeanEvent e) {

        logEvent(this, "msg2", "Start queryExit()");
        
        DBInstallImpl impl = getUIImplementor();
        // The bean copies the UI values before validation, so bad input is still stored on the
        // bean after a failed check.
        setPanelValues(impl);
        StringBuffer buf = new StringBuffer("");
        boolean retcode = checkParameters(impl, buf);

        // The message is shown whenever the validators wrote to buf, whatever retcode is.
        if (buf.length() != 0) {
            getWizard().getUI()
                    .displayUserMessage(
                            LocalizedStringResolver
                                    .resolve(
                                            "com.installshield.wizardx.i18n.WizardXResources",
                                            "UserInputPanel.title"), buf
                                    .toString(), 4);
        }

        logEvent(this, "msg2", "Stopt queryExit()");
    
    return retcode;
    } //end queryExit

    /**
     * Validates the enabled fields for a silent installation and exits the
     * wizard when any of them is not valid.
     * 
     * @param e
     */

    public void execute(WizardBeanEvent e) {

        logEvent(this, "msg2", "Start execute()");
     boolean inError =false;
        StringBuffer badFields=new StringBuffer();
   
   String installTypeReslStr = resolveString(installType);
        String defaults[] = new String[3];
        int valueStates[] = new int[3];
        int confStatus = DBInstallDefault.defaultConfig(retrieveInstallStatus(),
                installTypeReslStr, osStatus(), retrieveComponentStatus(),
                installingDb2(), defaults, valueStates);
      
        // In silent mode the states are always recomputed, unlike queryEnter, which keeps them
        // until the configuration changes.
        currentValueStates=valueStates;
          if (confStatus == 100)
            logEvent(this, "err",
                     "Unable to retrieve default configuration for the database panel");
     
       if (currentValueStates[0]==0){
        if(!Validator.checkNotNullField("dbInstall.dbAdminUser", dbAdminUser, badFields)){
            logEvent(this, "err", "Admin DB User is missing.");
            inError =true;
        }
       }    
       else
        dbAdminUser=defaults[0];
        
       if (currentValueStates[1]==0){
        if(!Validator.checkPort(portNumber, badFields)){
            logEvent(this, "err", "Error port number.");
            inError =true;
        }
       } 
       else
        portNumber=defaults[1];
        
       // The host check only runs on a non-empty value, because of the else.
       if (currentValueStates[2]==0){
        if(!Validator.checkNotNullField("dbInstall.hostName", hostName, badFields)){
            logEvent(this, "err", "Missing Host Name.");
            inError =true;
        }else
         if(!Validator.checkHostName(hostName, badFields)){
            logEvent(this, "err", "Error Invalid Charapter.");
            inError =true;
        }
       }
        else
         hostName=defaults[2];
                       
     // Every field is checked before this point, so badFields may list several problems. The
     // process then ends with code 1001.
     if(inError){		              
            logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + badFields);
			getWizard().exit(1001);
			System.exit(1001); 
     }
   
    logEvent(this, "msg2", "Stop execute()");
        
    } //end execute

    /**
     * Assigns panel values to the appropriate variables in the bean.
     * 
     * @param impl
     *            DBInstallImpl
     */

    private void setPanelValues(DBInstallImpl impl) {
        dbAdminUser = impl.getDbAdminUserField();
        portNumber = impl.getPortNumberField();
        hostName = impl.getHostNameField();

    }

    /**
     * Checks if user values are correct and data can be stored in the file
     * options template.
     * 
     * @param impl
     *            DBInstallImpl
     * @param buf
     *            - for incorrect input values
     * @return - return true if all the values are correct, false otherwise
     */

    private boolean checkParameters(DBInstallImpl impl, StringBuffer buf) {

        if (currentValueStates[0] == 0) {
            if (!Validator.checkNotNullField("dbInstall.dbAdminUser",
                    dbAdminUser, buf)) {
                logEvent(this, "err", "Admin DB User is missing.");
                return false;
            }

        }

        if (currentValueStates[1] == 0) {
            if (!Validator.checkPort(portNumber, buf)) {
                logEvent(this, "err", "Error port number.");
                return false;
            }

        }

        if (currentValueStates[2] == 0) {
            if (!Validator.checkNotNullField("dbInstall.hostName", hostName, buf)) {
                logEvent(this, "err", "Missing Host Name.");
                return false;
            }
                   
            if(!Validator.checkHostName(hostName, buf)){
                logEvent(this, "err", "Error Invalid Charapter.");
                return false;                
           }   

        }

        logEvent(this, "dbg", "checkParameters return: true");
        return true;
    }

    /**
     * 
     * @return returns the operating system switch code for the
     *         DBInstallDefaults java class depending on the os type
     */
    private int osStatus() {

        return OSInfo.getInstance().getInterpType();
    }

    /**
     * 
     * @return true if the db2 version resolves to "No"
     */
    private boolean installingDb2() {
        // A version that resolves to "No" is read as DB2 still being installed. A null db2Version
        // may fail inside resolveString.
        if ((resolveString(db2Version)).equalsIgnoreCase("No"))
            return true;
        return false;

    }

    /**
     * 
     * @return returns the Status of installation; 0 for a FULL
     *         install 1 for a REFRESH install 2 for a UPGRADE install
     */
    private int retrieveInstallStatus() {
        int status = 0;

        // Upgrade is checked last, so it wins when both the refresh and upgrade flags are true.
        if (resolveString("$W(SLMRoot.refresh)").equalsIgnoreCase("true"))
            status = 1;
        if (resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("true"))
            status = 2;
        return status;
    }

    /**
     * 
     * @return the inclusion of runtime or admin components; false if the
     *         component is switch OFF 0 for runtime=true and rmdb=true 1 for
     *         runtime=true and rmdb=false 2 for runtime=false and rmdb=true 3
     *         for runtime=false and rmdb=false
     */

    private int retrieveComponentStatus() {

        String runtime = "$P(runtime.active)";
        String runtimeDB = "$P(runtimeDB.active)";

        // The admin panel reads the admin component flags instead of the runtime ones, but uses
        // the same encoding.
        if (isAdminPanel) {
            runtime = "$P(admin.active)";
            runtimeDB = "$P(adminDB.active)";
        }

        int status = 0;
        // Example: runtime "false" and runtimeDB "true" gives status 2. Any value other than
        // "false" counts as active.
        if (resolveString(runtime).equalsIgnoreCase("false")) {
            if (resolveString(runtimeDB).equalsIgnoreCase("false"))
                status = 3;
            else
                status = 2;
        } else {
            if (resolveString(runtimeDB).equalsIgnoreCase("false"))
                status = 1;
        }
     
        return status;
    }

    /**
     * @return true if at least one field is enabled and the panel should be
     *         shown
     */
    private boolean showPanel(int[] abc) {

        boolean order = false;
        for (int i = 0; i < abc.length; i++) {
            if (abc[i] == 0) {
                order = true;
                break;
            }
        }

        return order;
    }

    /**
     * When port number and host name are empty, fills them with the data found
     * in the masterDb.tag file if admin DB was installed previously, otherwise
     * with the db2.port system property and localhost.
     * 
     */
    private void setDefaultsIfAdminDbInstalled() {
        
    	// Both values must be empty. If only one is set, neither is changed.
    	if (getPortNumber().equals("") && getHostName().equals("")) {
	        if (resolveString("$W(adminDB.alreadyInstalled)").equalsIgnoreCase(
            "true")) {
	            RetrieveAndStore rs = new RetrieveAndStore("<TLM_DB_PORT>",
	                                   "TLM_DB_PORT", FileUtils
	                                                   .canonizePath(resolveString("$P(SLMRoot.installLocation)")
	                                                                   + "/admin/masterDb.tag"),
	                                                                   null, "");
	            if (rs.retrieveOnly()) {
	                // The port is set only when the tag is read from masterDb.tag. Otherwise the
	                // previous empty value stays.
	                setPortNumber(rs.getTagValue());
	            }
	
	            RetrieveAndStore rsHostName = new RetrieveAndStore(
	                                "<TLM_DB_HOST_NAME>", "TLM_DB_HOST_NAME",
	                                FileUtils
	                                .canonizePath(resolveString("$P(SLMRoot.installLocation)")
	                                                + "/admin/masterDb.tag"), null, "");
	            if (rsHostName.retrieveOnly()) {
	                setHostName(rsHostName.getTagValue());
	            }
	        } else {
	            // The port may become null if the db2.port system property is not set.
	            setPortNumber(System.getProperty("db2.port"));
	            setHostName("localhost");
	        }
        }
    }

    public int[] retrieveCurrentValueStates() {
        return currentValueStates;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String sA) {
        hostName = sA;

    }

    public String getDbAdminUser() {
        return dbAdminUser;
    }

    public void setDbAdminUser(String sA) {
        dbAdminUser = sA;
    }

    public String getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(String sA) {
        portNumber = sA;
    }

    /**
     * @return the isAdminPanel
     */
    public boolean getIsAdminPanel() {
        return isAdminPanel;
    }

    /**
     * @param isAdminPanel the isAdminPanel to set
     */
    public void setIsAdminPanel(boolean isAdminPanel) {
        this.isAdminPanel = isAdminPanel;
    }

} //end DBInstall
