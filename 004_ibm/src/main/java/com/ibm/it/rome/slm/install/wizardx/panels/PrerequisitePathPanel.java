/*
 * Lets the user either install a prerequisite or point at an existing installation, and checks
 * that path before the wizard goes on. queryEnter refuses entry unless a prerequisite bean id is
 * set, then calls the subclass reset hook. queryExit copies the path and the choice from the Swing
 * implementor into this panel. It then checks the directory with the subclass's evaluateDirectory
 * and searches it through runPrereqChecker, blocking Next on failure. execute, run later, repeats
 * both checks on the stored values and ends the whole process with code 2 if either fails.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.prerequisites.InstalledApplicationServers;
import com.ibm.it.rome.slm.install.util.prerequisites.InstalledDatabases;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Log;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;

/**
 * Subclasses supply evaluateDirectory and may override resetPrereqBean; the Swing implementor must
 * be a PrerequisitePathPanelImpl, because getUIImplementor casts to it.
 */
public abstract class PrerequisitePathPanel extends WizardPanel implements MessagesInterface {
    /**
     * locationPath
     */
    private String locationPath = "";
    
    /**
     * prereqBeanId
     */
    private String prereqBeanId = "";

    /**
     * prerequisiteInstalled
     */
    private boolean prerequisiteInstalled;
    
    /** Costant for ApplicationServerInfo class name */
    private static final String APPLICATION_SERVER_INFO_CLASS_NAME = "com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.ApplicationServerInfo";
    
    /** Costant for DatabaseInfo class name */
    private static final String DATABASE_INFO_CLASS_NAME = "com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo";
    
    /**
     * Checks whether the given directory is a valid search path for the prerequisite.
     */
    protected abstract boolean evaluateDirectory(String installLocation) throws ServiceException;
    
    /**
     * This method should be overriden by extensions in order to provide
     * specific reset methods for the prerequisite bean.
     */
    protected void resetPrereqBean() {
        
    }
    
    public PrerequisitePathPanel() {
    }
    
    public boolean queryEnter(WizardBeanEvent event) {
        boolean result = false;
        logEvent(this,Log.MSG2, "Start queryEnter()");

        // equalsIgnoreCase("") matches only the empty string, so this is a null-or-empty test.
        // Returning false keeps the wizard from entering the panel and skips resetPrereqBean.
        if (prereqBeanId == null || prereqBeanId.equalsIgnoreCase("")) { // no prerequisite bean set
            logEvent(this, Log.ERROR, "Prerequisite bean name to set is empty");
            result = false;
        } else { 
            result = true;
            // only if there are some prereqs properly set up
            resetPrereqBean();
            logEvent(this, Log.MSG2, "Stop queryEnter()");
        }
        
        return result;
    }
    
    /**
     *  Called When the "Next" button is clicked...
     */
    public boolean queryExit(WizardBeanEvent event) {
        logEvent(this, Log.MSG2, "Start queryExit()");
        String errMsg = null;
        boolean result = true;
        
        // The UI state is read on every Next press. execute depends on these fields, so if
        // queryExit never ran they keep their defaults, "" and false, and execute takes the
        // install branch.
        setLocationPath(getUIImplementor().getlocationPath());
        setPrerequisiteInstalled(getUIImplementor().isPrerequisiteInstalled());
        
        if (prerequisiteInstalled) {
            logEvent(this, Log.MSG1, "User chose to search a prerequisite (" + prereqBeanId + ")");
            try {
                // The path check runs before the search, so an invalid directory never reaches the
                // prerequisite checker; both failures show the same localized message.
                if (evaluateDirectory(locationPath)) {
                    // A failed search, like an invalid path, blocks the Next button.
                    if (!runPrereqChecker(event)) {
                        logEvent(this, Log.MSG1, "The Prerequisite search was unsuccessful");                    
                        errMsg = LocalizedStringResolver.resolve("InstallMessageEWI","prereqPathNotValid");
                        result = false;
                    }
                } else {
                    logEvent(this, Log.ERROR, "The search path for the prerequisite is invalid: " + locationPath);
                    errMsg = LocalizedStringResolver.resolve("InstallMessageEWI","prereqPathNotValid");
                    result = false;
                }
            } catch (ServiceException e) {
                    logEvent(this, Log.ERROR, "Exception in queryExit(): " + e);
                    result = false;
            }
        } else {
            logEvent(this, Log.MSG1, "User chose to install a prerequisite (" + prereqBeanId + ")");
        }
        
        if (errMsg != null) {
            // The title always comes from the wizard's user-input resources; only the message text
            // varies.
            getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), errMsg, 4);
        }
        
        // disableListeners is called only after a successful check; on failure the implementor is
        // left as it was.
        if (result) { // everything is all right
            // We need to disable user changes
            PrerequisitePathPanelImpl wpi = getUIImplementor();
            if (wpi != null) wpi.disableListeners();
        }
                
        logEvent(this, Log.MSG2, "Stop queryExit()");
        return result;
    }
    
    public void execute(WizardBeanEvent event) {
        logEvent(this, Log.MSG2, "Start execute()");
        StringBuffer logMessageOnError = new StringBuffer();
        logMessageOnError.append("");

        // Repeats the two checks from queryExit on the values stored there. Either failure is
        // thrown as a ServiceException with code 2 and caught below.
        if (prerequisiteInstalled) {
            logEvent(this, Log.MSG1, "User chose search a prerequisite (" + prereqBeanId + ")");

            try {
                if (!evaluateDirectory(locationPath)) {
                    logMessageOnError.append("Search path (" + locationPath + ") is not valid");
                    logEvent(this, Log.ERROR, "The search path for the prerequisite is invalid: " + locationPath);
                    throw new ServiceException(2, "The prerequisite search path is not valid: " + locationPath);
                } else {
                    if (!runPrereqChecker(event)) {
                        logEvent(this, Log.ERROR, "The Prerequisite search was unsuccessful");
                        throw new ServiceException(2, "The Prerequisite search was unsuccessful");
                    }
                    logEvent(this, Log.MSG2, "Stop execute()");
                }
            } catch (ServiceException se) {
                logEvent(this, Log.ERROR, "Service Exception: " + se.getMessage());
                logEvent(this, Log.MSG1, "Exiting from installation");
                // Both the wizard exit and System.exit use code 2, so the JVM stops here and a
                // failed execute never returns.
                getWizard().exit(2);
                System.exit(2);
            }        
        } else {
            logEvent(this, Log.MSG1, "User chose to install a prerequisite (" + prereqBeanId + ")");
        }        
    }
    
    /**
     * Call the prerequisite checker in order to see if the search was successful.
     */
    private boolean runPrereqChecker(WizardBeanEvent event) {
        try {
            logEvent(this, Log.MSG2, "Start runPrereqChecker()");
            // An id that finds no bean, or finds one that is not a PrerequisiteInfo, throws here,
            // and the final catch turns that into false.
            PrerequisiteInfo prereq = (PrerequisiteInfo)getWizard().getWizardTree().findWizardBean(prereqBeanId);
            PrerequisiteChecker prereqChecker = new PrerequisiteChecker(this, event, prereq);
            
            String prereqClassName = prereq.getClass().getName();
            // Dispatch compares exact class names, so a subclass of either info class falls into
            // the unknown-type branch and fails.
            if (prereqClassName.equals(APPLICATION_SERVER_INFO_CLASS_NAME)) { // Application Server prereq
                logEvent(this, Log.MSG2, "Starting file system search for Application Server");                
                prereqChecker.collectApplicationServersInfoFromPath(locationPath);
                InstalledApplicationServers.selectFirstInstalledSupportedAS();
            } else if (prereqClassName.equals(DATABASE_INFO_CLASS_NAME)) { // Database prereq
                logEvent(this, Log.MSG2, "Starting file system search for Database");
                // The database list is cleared before each search; the application-server list is
                // not cleared here, so earlier entries stay in it.
                InstalledDatabases.clear();
                prereqChecker.collectDatabasesInfoFromPath(locationPath);
                InstalledDatabases.selectFirstInstalledSupportedDB();
            } else {
                logEvent(this, Log.ERROR, "The bean " + prereqBeanId + " is of an unknown type (" + prereqClassName + ")");
                return false;
            }
            
            // The application-server label applies unless the bean id is "db2" in any case; the
            // label is used only in the log messages below.
            String productLabel = "IBM WebSphere Application Server";
            if (prereqBeanId.equalsIgnoreCase("db2")) {
                productLabel = "IBM DB2 Universal Database";
            }
            
            // A bean version of "No" in any case counts as not found: the not-found message gets
            // the label and the searched path, and the result is false. Any other version logs the
            // found message with that version and install location, and returns true.
            if (prereq.getVersion().equalsIgnoreCase("No")) {
                String[] param = {productLabel, locationPath}; 
                InstallLog.getInstance().logMessage(Level.INFO, this, "runPrereqChecker", "userMessages.prerequisiteNotFound", param);
                logEvent(this, Log.MSG2, "Stop runPrereqChecker()");
                return false;					
            } else {
                String[] param = {productLabel, prereq.getVersion(), prereq.getInstallLocation()}; 
                InstallLog.getInstance().logMessage(Level.INFO, this, "runPrereqChecker", "userMessages.prerequisiteFound", param);
                logEvent(this, Log.MSG2, "Stop runPrereqChecker()");
                return true;
            }    
        } catch (Exception e) {
            // internal exception. Nothing is changed.
            logEvent(this, Log.ERROR, "Exception in runPrereqChecker(): " + e.getMessage());
            return false;
        }
    }
    
    private PrerequisitePathPanelImpl getUIImplementor() {
        return (PrerequisitePathPanelImpl)getWizardPanelImpl();
    }
    
     /**
     * @return Returns the locationPath.
     */
    public String getLocationPath() {
        return locationPath;
    }
    /**
     * @param locationPath The locationPath to set.
     */
    public void setLocationPath(String locationPath) {
        this.locationPath = locationPath;
    }
    /**
     * @return Returns the prereqBeanId.
     */
    public String getPrereqBeanId() {
        return prereqBeanId;
    }
    /**
     * @param prereqBeanId The prereqBeanId to set.
     */
    public void setPrereqBeanId(String prereqBeanId) {
        this.prereqBeanId = prereqBeanId;
    }

    /**
     * @return Returns the prerequisiteInstalled.
     */
    public boolean isPrerequisiteInstalled() {
        return prerequisiteInstalled;
    }
    /**
     * @param prerequisiteInstalled The prerequisiteInstalled to set.
     */
    public void setPrerequisiteInstalled(boolean prerequisiteInstalled) {
        // True selects the search branch in queryExit and execute; false means the prerequisite
        // will be installed, and no path is checked.
        this.prerequisiteInstalled = prerequisiteInstalled;
    }
    
}
