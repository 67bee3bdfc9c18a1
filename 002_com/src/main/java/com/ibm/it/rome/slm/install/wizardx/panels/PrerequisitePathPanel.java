package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.prerequisites.InstalledApplicationServers;
import com.ibm.it.rome.slm.install.util.prerequisites.InstalledDatabases;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;

/**
 * The panel that asks the user for the path to a required prerequisite.
 * <p>
 */
public abstract class PrerequisitePathPanel extends WizardPanel implements MessagesInterface {
    /** Requests a system's line separator. */
    private static final String lineSeparator = System.getProperty("line.separator");

    /** The location path of the prerequisite. */
    private String locationPath = "";

    /**
     * Id of the wizard bean to search. queryEnter refuses entry while it is null or empty, and
     * runPrereqChecker looks the bean up by this id.
     */
    private String prereqBeanId = "";

    // true if the prerequisite is already installed and has to be searched
    private boolean prerequisiteInstalled;

    /**
     * Bean types are matched by exact class name, so subclasses of these info classes fall into
     * the unknown-type branch.
     */
    private static final String APPLICATION_SERVER_INFO_CLASS_NAME="com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.ApplicationServerInfo";
    private static final String DATABASE_INFO_CLASS_NAME="com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo";

    /**
     * Checks whether the given directory is a valid search path.
     */
    protected abstract boolean evaluateDirectory(String dirName) throws ServiceException;


    /**
     * This method is invoked when user is trying to enter the panel
     * @param evt WizardBeanEvent object
     */
    public boolean queryEnter(WizardBeanEvent evt) {
        logEvent(this, "msg2", "Start queryEnter()");
        // Blocks entry into the panel until a bean id has been configured.
        if ((prereqBeanId == null) || prereqBeanId.equalsIgnoreCase("")) {
                logEvent(this, "err", "Prerequisite bean name to set is empty");
                return false;
        }
        logEvent(this, "msg2", "Stop queryEnter()");
        return true;
    }

    /**
     * This method is invoked when user is trying to exit from the panel
     * Checks the validity of the given path for the pre-requisite
     * @param evt WizardBeanEvent object
     */
    public boolean queryExit(WizardBeanEvent evt) {
        logEvent(this, "msg2", "Start queryExit()");
        String dialogMessage = null;
        boolean returnValue = true;
        // Set the location of the prerequisite
        setLocationPath(getUIImplementor().getlocationPath());
        // get the user choice is set in an internal variable
        setPrerequisiteInstalled(getUIImplementor().isPrerequisiteInstalled());
        //prerequisite is already installed: search for it
        if (prerequisiteInstalled) {
            logEvent(this, "msg1", "User chose to search a prerequisite (" + prereqBeanId + ")");
            try {
                // first check the validity of the entered path...
                if (evaluateDirectory(locationPath)) {
                    // check if a valid prerequisite exists in the specified path.
                    if (!runPrereqChecker(evt)) {
                        logEvent(this, "msg1", "The Prerequisite search was unsuccessful");
                        // The path holds no valid prerequisite: keep the user on the panel
                        dialogMessage = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "prereqPathNotValid");
                        returnValue = false;
                    }
                } else {
                    logEvent(this, "err", "The search path for the prerequisite is invalid: " + locationPath);
                    // Notify the wrong typed path if the location is not valid
                    dialogMessage = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "prereqPathNotValid");
                    // An invalid path or a failed search keeps the user on the panel with a dialog; a
                    // ServiceException also blocks exit, but without a message.
                    returnValue = false;
                }
            }
            catch (ServiceException se) {
                logEvent(this, "err", "Exception in queryExit(): " + se);
                returnValue = false;
            }
        } else {
            logEvent(this, "msg1", "User chose to install a prerequisite (" + prereqBeanId + ")");
         }

        if (dialogMessage != null) {
            // The third argument is the message type code given to the wizard UI.
            getWizard().getUI().displayUserMessage(
                LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
                dialogMessage,
                4
            );
        }

        //the panel is being left, so the UI listeners can be removed
        if (returnValue == true) {
            // Listeners are detached only when the panel is really being left, so a rejected exit
            // keeps the UI responsive.
            PrerequisitePathPanelImpl ui = getUIImplementor();
            if (ui != null) {
                ui.disableListeners();
            }
        }

        logEvent(this, "msg2", "Stop queryExit()");
        return returnValue;
    }


    public void execute(WizardBeanEvent evt) {
        logEvent(this, "msg2", "Start execute()");
        // errMessage is filled for an invalid path but never read.
        StringBuffer errMessage = new StringBuffer("");

        //prerequisite is already installed: search for it
        if (prerequisiteInstalled) {
            logEvent(this, "msg1", "User chose search a prerequisite (" + prereqBeanId + ")");
            try {
                // first check the validity of the entered path...
                if (evaluateDirectory(locationPath)) {
                    // check if a valid prerequisite exists in the specified path.
                    if (!runPrereqChecker(evt)) {
                        logEvent(this, "err", "The Prerequisite search was unsuccessful");
                        // Converting the failed search into a ServiceException sends it to the
                        // same exit path as an invalid directory.
                        throw new ServiceException(2,"The Prerequisite search was unsuccessful");
                    }
                    logEvent(this, "msg2", "Stop execute()");
                } else {
                    errMessage.append("Search path (" + locationPath + ") is not valid");
                    logEvent(this, "err", "The search path for the prerequisite is invalid: " + locationPath);
                    // throw exception if the location is not valid
                    throw new ServiceException(2,"The prerequisite search path is not valid: " + locationPath);
                }
            }
            catch (ServiceException e) {
                logEvent(this, "err", "Service Exception: " + e.getMessage());
                logEvent(this, "msg1", "Exiting from installation");
                // The wizard is told to exit with code 2 and then the JVM is halted with the same
                // code, so nothing after this runs.
                getWizard().exit(2);
                Runtime.getRuntime().exit(2);
            }
        } else {
            logEvent(this, "msg1", "User chose to install a prerequisite (" + prereqBeanId + ")");
        }
    }

    /**
     * Uses the PrerequisiteChecker class to look for a valid prerequisite in the
     * directory specified in input.
     * @param evt WizardBeanEvent containing the display feedback for long operation for the background wait,
     * which runs the prereq checker.
     * @return the outcome of the search, true if the prerequisite exists and is valid, false otherwise
     */
    private boolean runPrereqChecker(WizardBeanEvent evt) {
      try {
            logEvent(this, "msg2", "Start runPrereqChecker()");
            // The cast throws ClassCastException if the bean is not a PrerequisiteInfo, and a
            // missing bean gives a NullPointerException; both are caught below and reported as a
            // failed search.
            PrerequisiteInfo pInfo = (PrerequisiteInfo) (getWizard().getWizardTree().findWizardBean(prereqBeanId));
            PrerequisiteChecker prerequisiteChecker = new PrerequisiteChecker(this, evt, pInfo);
            String prerequisiteClassName = pInfo.getClass().getName();
            if (prerequisiteClassName.equals(APPLICATION_SERVER_INFO_CLASS_NAME)) {
                //search for all supported application servers
                logEvent(this, "msg2", "Starting file system search for Application Server");
                // After collecting, only the first supported server found is kept as the
                // selection.
                prerequisiteChecker.collectApplicationServersInfoFromPath(locationPath);
                //stores in a temporary data structure the first of the prerequisites found
                InstalledApplicationServers.selectFirstInstalledSupportedAS();
            } else if (prerequisiteClassName.equals(DATABASE_INFO_CLASS_NAME)) {
                //search for all supported databases
                logEvent(this, "msg2", "Starting file system search for Database");
                prerequisiteChecker.collectDatabasesInfoFromPath(locationPath);
                //stores in a temporary data structure the first of the prerequisites found
                InstalledDatabases.selectFirstInstalledSupportedDB();
            } else {
                logEvent(this, "err", "The bean " + prereqBeanId + " is of an unknown type (" + prerequisiteClassName + ")");
                return false;
            }
            String prerequisiteName = "";
            // Any id other than "db2" (ignoring case) is labelled as the application server,
            // including database beans with other ids.
            if (prereqBeanId.equalsIgnoreCase("db2")) {
                prerequisiteName = "IBM DB2 Universal Database";
            } else {
                prerequisiteName = "IBM WebSphere Application Server";
            }
            //if not found, log error message
            String version = pInfo.getVersion();
            // A version of "No" marks not found; a null version throws and is caught below as a
            // failure.
            if (version.equalsIgnoreCase("No")) {
                String [] messagePieces = {prerequisiteName, locationPath};
                InstallLog.getInstance().logMessage(Level.INFO, this, "runPrereqChecker", "userMessages.prerequisiteNotFound", messagePieces);
                logEvent(this, "msg2", "Stop runPrereqChecker()");
                return false;
            }
            //if found, log info message
            String [] messagePieces = {prerequisiteName, pInfo.getVersion(), pInfo.getInstallLocation()};
            InstallLog.getInstance().logMessage(Level.INFO, this, "runPrereqChecker", "userMessages.prerequisiteFound", messagePieces);
            logEvent(this, "msg2", "Stop runPrereqChecker()");
            return true;
      } catch (Exception e) {
              logEvent(this, "err", "Exception in runPrereqChecker(): " + e.getMessage());
              return false;
      }
    }

    /**
     * It gets the PrerequisitePathPanelImpl object
     *
     * @return the PrerequisitePathPanelImpl object
     */
    private PrerequisitePathPanelImpl getUIImplementor() {
        return ((PrerequisitePathPanelImpl) this.getWizardPanelImpl());
    }

    /**
     * It gets the value of a location path of the prerequisite
     *
     * @return String object that contains the prerequisite location path
     */
    public String getLocationPath() {
        return this.locationPath;
    }

    /**
     * Setter for the property locationPath
     *
     * @param path
     */
    public void setLocationPath(String path) {
        locationPath = path;
    }

    public  String getPrereqBeanId () {
        return prereqBeanId;
    }

    public void setPrereqBeanId(String name) {
        prereqBeanId = name;
    }

    /**
     * It gets value of prerequisiteInstalled propoerty
     *
     * @return True if the prerequisite is already installed and has to be searched, False if it has to be installed
     */
    public boolean isPrerequisiteInstalled() {
        return this.prerequisiteInstalled;
    }

    /**
     * @param choice  True if the prerequisite is already installed and has to be searched, False if it has to be installed
     */
    public void setPrerequisiteInstalled(boolean choice) {
        this.prerequisiteInstalled = choice;
    }

} // end of PrerequisitePathPanel
