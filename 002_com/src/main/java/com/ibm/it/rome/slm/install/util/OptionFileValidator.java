/*
 * Checks an installer option file, a text file of lines such as "-P installLocation=...", against
 * the parameters required for the chosen installer (server, catman or fixpack) and for install
 * versus uninstall. validate picks the parameter lists for that case and runs the checks in order,
 * returning false at the first failing check after a log entry explains why. Every check reopens
 * the file from the start through the shared optionFileReader field and scans it line by line. A
 * parameter matches when the trimmed line starts with its name. The setters change the path or the
 * uninstall flag for later validate calls.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.WizardBean;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

public class OptionFileValidator {
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private final String SERVER = "server";
    private final String CATMAN = "catman";
    private final String FIXPACK = "fixpack";

    private final String SELECTED_SETUP_TYPE = "-W setupType.selectedSetupTypeId";
    private final String[] SELECTED_SETUP_TYPE_VALUES = { "Full", "Custom" };

    /**
     * Accepted both bare and in double quotes; the comparison ignores case, so "TRUE" also passes.
     */
    private final String[] BOOLEAN_ACCEPTED_VALUES = { "true", "false", "\"true\"", "\"false\"" };

    //Mandatory parameters that must be present and not left empty
    private final String[] MANDATORY_INST_SERVER_PARAMS = { "-P installLocation", "-W baseConfig.tlmsrvPwd",
            SELECTED_SETUP_TYPE
            , "-P admin.active", "-P adminDB.active", "-P runtime.active", "-P runtimeDB.active",
            "-W setSecurity.specifySecuritySettings"
    };

    /**
     * Every name here also appears in MANDATORY_INST_SERVER_PARAMS, so validate has already proved
     * that each one exists and is non-empty before its value is tested.
     */
    private final String[] mandatoryBooleanInstServersParameters = { "-P admin.active", "-P adminDB.active",
            "-P runtime.active", "-P runtimeDB.active", "-W setSecurity.specifySecuritySettings"
    };

    /**
     * Used for both the existence check and the boolean check when uninstalling the server.
     */
    private final String[] mandatoryUninstServerParameters = { "-P admin.activeForUninstall",
            "-P adminDB.activeForUninstall", "-P runtime.activeForUninstall", "-P runtimeDB.activeForUninstall",
            "-W uninstallFeature.dbDropping"
    };

    private final String[] mandatoryCatmanServersParameters = { "-P installLocation", "-W dbCatalog.hostName",
            "-W dbCatalog.portNum"
    };

    private final String[] MANDATORY_INST_FIXPACK_PARAMS = { "-W backupDirectoryPanel" };

    private String optionFilePath = null;

    private boolean uninstalling = false;

    private String installer = SERVER;

    private BufferedReader optionFileReader = null;

    private WizardBean logger = null;

    /**
     * installer must not be null, since validate calls equalsIgnoreCase on it; matching against
     * server, catman and fixpack ignores case.
     */
    public OptionFileValidator(String optionFilePath, boolean uninstalling, String installer) {
        this.optionFilePath = optionFilePath;
        this.uninstalling = uninstalling;
        this.installer = installer;
        logger = ServiceProvider.getLogger();
    }

    public boolean validate() throws IOException, FileNotFoundException {
        if (installer.equalsIgnoreCase(SERVER)) {

            if (!uninstalling) {

                // Check mandatory parameters with not null value
                if (!checkParametersExistence(MANDATORY_INST_SERVER_PARAMS)) {
                    return false;
                }

                // Check mandatory boolean values for servers components
                if (!checkBooleanParamaters(mandatoryBooleanInstServersParameters)) {
                    return false;
                }

                // Check selected setup type can assume only "Full" or "Custom"
                if (!checkSingleParamater(SELECTED_SETUP_TYPE, SELECTED_SETUP_TYPE_VALUES)) {
                    return false;
                }

            } else {
                // Check mandatory params existence
                if (!checkParametersExistence(mandatoryUninstServerParameters)) {
                    return false;
                }

                // Check mandatory boolean values for servers components
                if (!checkBooleanParamaters(mandatoryUninstServerParameters)) {
                    return false;
                }
            }
        } else if (installer.equalsIgnoreCase(CATMAN)) {
            // Check mandatory params existence
            if (!checkParametersExistence(mandatoryCatmanServersParameters)) {
                return false;
            }
        } else if (installer.equalsIgnoreCase(FIXPACK)) {
            // Check mandatory parameters with not null value
            if (!uninstalling) {
                // Runs only for a fixpack install; a fixpack uninstall has nothing to check and
                // reaches return true.
                if (!checkParametersExistence(MANDATORY_INST_FIXPACK_PARAMS)) {
                    return false;
                }
            }
        } else {
            // Any other installer name fails validation rather than passing unchecked.
            logger.logEvent(this, "wrn", "Unrecognized installer required option file validation (expected "
                    + SERVER + " or " + CATMAN + " or " + FIXPACK + "): " + installer);
            return false;
        }

        return true;
    }

    private boolean checkParametersExistence(String[] params) throws IOException, FileNotFoundException {
        String currLine = null;

        // Each parameter gets a fresh reader, so the file is read once per parameter, and the
        // first missing or empty parameter ends the scan.
        for (int i = 0; i < params.length; i++) {
            boolean paramExists = false;
            optionFileReader = new BufferedReader(new FileReader(optionFilePath));
            while ((currLine = optionFileReader.readLine()) != null) {
                // Only the first matching line counts, and the match is by prefix, so a longer
                // name beginning with the parameter also matches.
                if (currLine.trim().startsWith(params[i])) {
                    paramExists = true;
                    logger.logEvent(this, "dbg", "Mandatory param: " + params[i] + " found in option file");
                    // Empty means the trimmed line is exactly the name followed by "=" (case
                    // ignored); for example "-P installLocation=" fails here, while "-P
                    // installLocation=/opt" passes.
                    if (currLine.trim().equalsIgnoreCase(params[i] + "=")) {
                        logger.logEvent(this, "err", "Mandatory param " + params[i] + " has been left empty");
                        optionFileReader.close();
                        return false;
                    }
                    break;
                }
            }
            optionFileReader.close();

            if (paramExists == false) {
                logger.logEvent(this, "err", "Param: " + params[i] + " cannot be found");
                return false;
            }
        }
        return true;
    }

    private boolean checkBooleanParamaters(String[] params) throws IOException, FileNotFoundException {
        for (int i = 0; i < params.length; i++) {
            // Stops at the first parameter whose value is not in BOOLEAN_ACCEPTED_VALUES.
            if (!checkSingleParamater(params[i], BOOLEAN_ACCEPTED_VALUES)) {
                return false;
            }
        }
        return true;
    }

    private boolean checkSingleParamater(String paramName, String[] acceptedValues) throws IOException,
            FileNotFoundException {
        String currLine = null;
        optionFileReader = new BufferedReader(new FileReader(optionFilePath));
        String paramValue = null;

        // Every line starting with the name is tried, and the first one with an accepted value
        // returns true, so an earlier bad value does not fail the check if a later line is good.
        while ((currLine = optionFileReader.readLine()) != null) {
            if (currLine.trim().startsWith(paramName)) {
                // Skips the name plus one character, taken to be the separator; for example "-W
                // setupType.selectedSetupTypeId=Full" yields "Full".
                paramValue = currLine.substring(currLine.indexOf(paramName) + paramName.length() + 1).trim();
                for (int j = 0; j < acceptedValues.length; j++) {
                    if (paramValue.equalsIgnoreCase(acceptedValues[j])) {
                        optionFileReader.close();
                        return true;
                    }
                }
            }
        }

        // Reached when no line had an accepted value; paramValue then holds the value of the last
        // matching line, or null if no line matched.
        logger.logEvent(this, "err", "Param " + paramName + " has not an accepted value: "
                + Arrays.asList(acceptedValues).toString());
        logger.logEvent(this, "err", "Param " + paramName + " current value: " + paramValue);
        optionFileReader.close();
        return false;
    }

    /**
     * @return Returns the optionFilePath.
     */
    public String getOptionFilePath() {
        return optionFilePath;
    }

    /**
     * @return Returns the uninstalling.
     */
    public boolean isUninstalling() {
        return uninstalling;
    }

    /**
     * @param optionFilePath
     *            The optionFilePath to set.
     */
    public void setOptionFilePath(String optionFilePath) {
        this.optionFilePath = optionFilePath;
    }

    /**
     * @param uninstalling
     *            The uninstalling to set.
     */
    public void setUninstalling(boolean uninstalling) {
        this.uninstalling = uninstalling;
    }

}
