/*
 * Checks a key=value option file for the installer named server, catman or fixpack
 * (case-insensitive) before an install or uninstall. validate chooses a sequence of checks from
 * the installer and the uninstalling flag and stops at the first one that fails. Each check opens
 * the file at optionFilePath again and scans it from the top for lines whose trimmed text starts
 * with a parameter name. Problems in the file are logged and returned as false, while I/O failures
 * propagate as exceptions.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.WizardBean;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class OptionFileValidator {
    public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    private final String SERVER = "server";
    private final String CATMAN = "catman";
    private final String FIXPACK = "fixpack";
    /**
     * This name is also in the server mandatory list, and its value decides whether the Admin-only
     * parameters are required.
     */
    private final String SELECTED_SETUP_TYPE = "-W setupType.selectedSetupTypeId";

    /**
     * The setup type must equal one of these, ignoring case.
     */
    private final String SELECTED_SETUP_TYPE_VALUES[] = {"Admin", "Test"};
    /**
     * Quoted forms are accepted because the value is compared exactly as written after the name
     * and one more character, for example -W x="true".
     */
    private final String BOOLEAN_ACCEPTED_VALUES[] = {"true", "false", "\"true\"", "\"false\""};
    private final String MANDATORY_INST_SERVER_PARAMS[] = {"-P installLocation",
                                                           "-W baseConfig.tlmsrvPwd",
                                                           "-W setupType.selectedSetupTypeId",
                                                           "-W setSecurity.specifySecuritySettings"};
    /**
     * Required only when the selected setup type is Admin.
     */
    private final String MANDATORY_INST_SERVER_PARAMS_FOR_ADMIN_SETUP[] = {"-P admin.active",
                                                                           "-P adminDB.active"};
    /**
     * These are validated only when present, because checkSingleParamater treats a missing name as
     * valid.
     */
    private final String booleanInstServersParameters[] = {"-P admin.active",
                                                           "-P adminDB.active",
                                                           "-W setSecurity.specifySecuritySettings",
                                                           "-W setSecurity.enableFips",
                                                           "-W databaseServerPathPanel.prerequisiteInstalled"};
    
    /**
     * Used for both the existence check and the boolean check during uninstall, so each entry must
     * be present and hold a boolean form.
     */
    private final String mandatoryUninstServerParameters[] = {"-P admin.activeForUninstall", 
                                                             "-P adminDB.activeForUninstall",
                                                             "-W uninstallFeature.dbDropping"};
    private final String mandatoryCatmanServersParameters[] = {"-P installLocation",
                                                           "-W dbCatalog.hostName",
                                                           "-W dbCatalog.portNum"};
    /**
     * With an empty list the existence loop never runs, so a fixpack install passes without the
     * file being opened.
     */
    private final String MANDATORY_INST_FIXPACK_PARAMS[] = {};

    
    private String optionFilePath = null;
    private boolean uninstalling = false;
    private String installer = SERVER;
    /**
     * Shared by all checks, and each check assigns a new reader to it, so the checks run one after
     * another and never nested.
     */
    private BufferedReader optionFileReader = null;
    private WizardBean logger = null;

    
    public OptionFileValidator(String optionFilePath, boolean uninstalling, String installer) {
        this.optionFilePath = optionFilePath;
        this.uninstalling = uninstalling;
        this.installer = installer;
        this.logger = ServiceProvider.getLogger();
    }
    public boolean validate() throws IOException,FileNotFoundException{
        boolean result = true;
        // Existence is checked first, so the later value checks run only when the mandatory lines
        // are present.
        if (installer.equalsIgnoreCase(SERVER)) {
            if (!uninstalling) {
                result = checkParametersExistence(MANDATORY_INST_SERVER_PARAMS);
                if (!result) return result;
                result = checkBooleanParamaters(booleanInstServersParameters);
                if (!result) return result;
                result = checkSingleParamater(SELECTED_SETUP_TYPE, SELECTED_SETUP_TYPE_VALUES);
                if (!result) return result;
                result = checkParametersExistenceForCurrentSetup();
                if (!result) return result;
            } else {
                result = checkParametersExistence(mandatoryUninstServerParameters);
                if (!result) return result;
                result = checkBooleanParamaters(mandatoryUninstServerParameters);
                if (!result) return result;
            } 
        }else if (installer.equalsIgnoreCase(CATMAN)) {
            result = checkParametersExistence(mandatoryCatmanServersParameters);
            if (!result) return result;
        }else if (installer.equalsIgnoreCase(FIXPACK)) {
            if (!uninstalling) {
                result = checkParametersExistence(MANDATORY_INST_FIXPACK_PARAMS);
                if (!result) return result;
            }
        }else {
            // Any other installer name fails without reading the file.
            result = false;
            logger.logEvent(this, "wrn", "Unrecognized installer required option file validation (expected server or catman or fixpack): " + installer);
        }
        return result;
    }
    
    /**
     * For each name the file is read from the top until the first line starting with that name,
     * and only that line is judged. It fails if its trimmed text is exactly the name plus "=",
     * ignoring case: "-P installLocation=  " fails and "-P installLocation=/opt" passes. Matching
     * is by prefix, so a line for a longer name that shares the prefix also counts.
     */
    private boolean checkParametersExistence(String params[]) throws IOException,FileNotFoundException {
        boolean found = false;
        String tmpLine = null;

        for (int i=0; i<params.length; i++) {
            found = false;
            optionFileReader = new BufferedReader(new FileReader(optionFilePath));             
            while ((tmpLine = optionFileReader.readLine()) != null) {
                if (tmpLine.trim().startsWith(params[i])) {
                    found = true;
                    logger.logEvent(this, "dbg", "Mandatory param: "+ params[i] +" found in option file");
                    if (tmpLine.trim().equalsIgnoreCase(params[i]+"=")) {
                        logger.logEvent(this, "err", "Mandatory param " +params[i]+ " has been left empty");
                        optionFileReader.close();
                        return false;
                    }
                    break;
                }
            }
            optionFileReader.close();
            if (found == false) {
                logger.logEvent(this, "err", "Param: "+ params[i] +" cannot be found");
                return false;
            }
        }
        return true;
    }
    
    private boolean checkBooleanParamaters(String params[]) throws IOException,FileNotFoundException {
        boolean result = true;
        
        for (int i=0; i<params.length; i++) {
            // Stops at the first parameter whose value is not one of the boolean forms.
            result = checkSingleParamater(params[i], BOOLEAN_ACCEPTED_VALUES);
            if (!result) return result;
        }
        return result;
    }
    
    /**
     * Every line starting with the name is tested, and the method returns true at the first
     * acceptable value. The value is the text after the name plus one character, trimmed: "-W
     * setupType.selectedSetupTypeId=admin" gives "admin", which is accepted because the comparison
     * ignores case.
     */
    private boolean checkSingleParamater(String parmName, String values[]) throws IOException,FileNotFoundException {
        String tmpLine = null;
        String value = null;
        optionFileReader = new BufferedReader(new FileReader(optionFilePath));
        
        while((tmpLine = optionFileReader.readLine()) != null) {
            if (tmpLine.trim().startsWith(parmName)) {
                // note that at least one character must be present after the command
                value = tmpLine.substring(tmpLine.indexOf(parmName)+parmName.length()+1).trim();
                for (int i=0; i<values.length; i++) {
                    if (value.equalsIgnoreCase(values[i])) {
                        // if the parameter is found and the value is ok
                        return true;
                    }
                }
            }
        }
        optionFileReader.close();
        
        // value is still null only when no line starts with the name, and an absent parameter
        // counts as valid.
        if (value == null) {
            logger.logEvent(this, "dbg", "Param "+ parmName +" not found.");
            return true;
        }
        // Otherwise value holds the text from the last matching line, which is what the second
        // message reports.
        logger.logEvent(this, "err", "Param "+ parmName +" has not an accepted value: "+ convertArrayToString(values));
        logger.logEvent(this, "err", "Param "+ parmName +" current value: "+ value);
        return false;
    }
    
    /**
     * Formats {"Admin", "Test"} as "[Admin, Test]"; an empty array gives "[]" because max is -1
     * and no comma is added.
     */
    private String convertArrayToString(String[] array) {
        StringBuffer buf = new StringBuffer();
        int max = array.length-1;
        buf.append("[");
        for (int i=0; i<array.length; i++) {
            buf.append(array[i]);
            if (i<max) {
                buf.append(", ");
            }
        }
        buf.append("]");
        return buf.toString();
    }
    
    private boolean checkParametersExistenceForCurrentSetup() throws IOException {
        // Null means no line carries the name; otherwise it is the value from the last such line.
        String currentSetup = getParameterValue(SELECTED_SETUP_TYPE);
        boolean result = true;
        
        if (currentSetup == null) {
            logger.logEvent(this, "err", "Obligatory parameter "+ SELECTED_SETUP_TYPE + " was not found.");
            return false;
        }
        
        // Any other setup type, such as Test, needs no further parameters.
        if (currentSetup.equalsIgnoreCase("Admin")) {
            result = checkParametersExistence(MANDATORY_INST_SERVER_PARAMS_FOR_ADMIN_SETUP);
        }
        return result;
    }
    
    /**
     * Scanning continues to the end, so the last matching line wins; the finally block closes the
     * reader even if readLine throws.
     */
    private String getParameterValue(String parmName) throws IOException {
        String tmpLine = null;
        String value = null;
        optionFileReader = new BufferedReader(new FileReader(optionFilePath));
        try {
            while((tmpLine = optionFileReader.readLine()) != null) {
                if (tmpLine.trim().startsWith(parmName)) {
                    value = tmpLine.substring(tmpLine.indexOf(parmName)+parmName.length()+1).trim();
                }
            }
        } finally {
            optionFileReader.close();
        }
        return value;
    }
    
    public String getOptionFilePath() {
        return optionFilePath;
    }
    public boolean isUninstalling() {
        return uninstalling;
    }
    /**
     * Later validate calls read the new path, because every check opens the file from
     * optionFilePath afresh.
     */
    public void setOptionFilePath(String optionFilePath) {
        this.optionFilePath = optionFilePath;
    }
    public void setUninstalling(boolean uninstalling) {
        this.uninstalling = uninstalling;
    }
}
