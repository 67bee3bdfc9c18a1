package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.util.CMRefresh;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.MalformedProductVersionException;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.util.SWDSoftwarePackage;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This class loops over the generic software packages installed on the machine and retrieves version
 * and state information for them.  It also creates an xml file (discoveryXmlFile) summary of the packages and
 * their attributes.
 */

public class SpbDiscoveryBean extends CancelableWizardAction {
    // Define copyright notice
    //
    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Main Execution method.
     * It initializes the processing by getting the useful information and creates
     * an XML file with it.
     */
    public void execute(WizardBeanEvent ev) {
        ResourceBundle resBundle = ResourceBundle.getBundle(ProducerTags.SPB_NLS_RESOURCE_FILE);
        getState().setStatusDescription(ProducerTags.getString(resBundle, "Spb_Discovery_Working"));
        /* Refresh the managed node objects */
        CMRefresh.refresh(ev);
        // Reset on every run so a repeated execute does not append packages to the list from a
        // previous run.
        swdPacks.clear();
        // Order matters: initData finds the variables file name, writeVariables reads it into
        // variablesHash, and retrieveSwdInfo hands that table to each package, so these three must
        // run in this sequence before buildXmlFile.
        initData();
        writeVariables();
        retrieveSwdInfo();
        buildXmlFile();
    }

    /**
     * Reads the swdis.ini file and looks up the name of the mobile variables file
     * (user_file_variables) in the [#MOBILE] section.
     */
    private void initData() {
        BufferedReader dataFile = null;
        String swdisIniFile = "";
        OSInfo os = new OSInfo();
        if (os.isWindows())
            swdisIniFile = FileUtils.normalizeFileName(resolveString("$D(os_main)") + "\\swdis.ini");
        else
            swdisIniFile = "/etc/Tivoli/swdis.ini";
        logEvent(this, "dbg", "Swdis ini file is: " + swdisIniFile);
        File swdis = new File(swdisIniFile);
        if (!swdis.exists()) {
            logEvent(this, "dbg", "File " + swdisIniFile + " does not exist.");
            return;
        }
        try {
            dataFile = new BufferedReader(new FileReader(swdisIniFile));
            String line = dataFile.readLine();
            boolean inSection = false;
            String variableName = null;
            String variableValue = null;
            while (line != null) {
                // Only an exact, case-sensitive match with no surrounding spaces starts the
                // section; once started, the flag is never cleared, so keys in later sections are
                // also searched.
                if ("[#MOBILE]".equals(line)) {
                    inSection = true;
                }
                if (inSection == true) {
                    StringTokenizer lineToken = new StringTokenizer(line, "=");
                    // A line holding more than one '=' gives more than two tokens and is skipped,
                    // so a value containing '=' is never picked up here. Name and value are not
                    // trimmed.
                    if (lineToken.countTokens() == 2) {
                        variableName = lineToken.nextToken();
                        variableValue = lineToken.nextToken();
                        if ("user_file_variables".equalsIgnoreCase(variableName)) {
                            // swdisVarFile keeps its value from any earlier run when the key is
                            // absent, because it is not reset at the start of this method.
                            swdisVarFile = variableValue; // Extract the name and value of the mobile variables file.
                            break;
                        }
                    }
                }
                line = dataFile.readLine();
            }
            logEvent(this, "dbg", "user_file_variables=" + swdisVarFile);
        } catch (java.io.IOException ex) {
            // An IOException here comes from opening or reading the file, which exists at this
            // point, so the message covers read failures too.
            logEvent(this, "err", " The File" + swdisIniFile + " doesn't exist ");
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        } finally {
            if (dataFile != null) {
                try {
                    dataFile.close();
                } catch (IOException ioe) {
                    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ioe));
                }
            }
        }
    }

    /**
     * Read in the mobile variables file and saves them in a hash table to be used at another time.
     */
    private void writeVariables() {
        // A fresh table is created even when no variables file is found, so later steps always get
        // a non-null, possibly empty, table.
        variablesHash = new Hashtable();
        if (swdisVarFile == null) {
            return;
        }
        BufferedReader variableFile = null;
        String variableLine = null;
        String varName = null;
        String varValue = null;
        File swdis = new File(swdisVarFile);
        if (!swdis.exists()) {
            logEvent(this, "dbg", "File " + swdisVarFile + " does not exist.");
            return;
        }
        try {
            variableFile = new BufferedReader(new FileReader(swdisVarFile));
            variableLine = variableFile.readLine();
            StringTokenizer lineTokens;
            while (variableLine != null) {
                varName = null;
                varValue = null;
                // With "=" as the only delimiter, "a=b=c" stores only "b" as the value of "a", and
                // a line "=x" stores key "x" with no value. A line without '=' is ignored.
                lineTokens = new StringTokenizer(variableLine, "=");
                if (lineTokens.hasMoreTokens()) {
                    varName = lineTokens.nextToken().trim();
                }
                if (lineTokens.hasMoreTokens()) {
                    varValue = lineTokens.nextToken().trim();
                    // A repeated name overwrites the earlier value, so the last occurrence in the
                    // file wins.
                    variablesHash.put(varName, varValue);
                    if (isJavaExportVars()) {
                        StringBuffer dbgBuff = new StringBuffer("Set Java Property: [");
                        dbgBuff.append(varName).append("] Value: [").append(varValue).append(']');
                        logEvent(this, "dbg", dbgBuff.toString());
                        // Exports into JVM-wide system properties, which stay set for the rest of
                        // the process and may overwrite existing properties of the same name.
                        System.setProperty(varName, varValue);
                    }

                }
                variableLine = variableFile.readLine();
            }
        } catch (java.io.IOException ex) {
            logEvent(this, "err", " The File" + swdisVarFile + " doesn't exist ");
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        } finally {
            if (variableFile != null) {
                try {
                    variableFile.close();
                } catch (IOException ioe) {
                    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ioe));
                }
            }
        }
    }

    /**
     * Executes a command to get swd info from the system
     */
    private void retrieveSwdInfo() {
        GenericCustomService swdService = null;
        String cmd = "wdlssp";
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();
        BufferedReader rd = null;
        try {
            swdService = (GenericCustomService) getService("SWDCLIService");
            // runCommand is looked up by reflection using the exact argument classes, so cmd must
            // stay a String and both buffers must stay StringBuffers.
            swdService.invokeMethod("runCommand",
                    new Class[]
                            {
                                    cmd.getClass(),
                                    stdOut.getClass(),
                                    stdErr.getClass()
                            },
                    new Object[]{cmd,
                                 stdOut,
                                 stdErr});
            rd = new BufferedReader(new StringReader(stdOut.toString()));
            String line = null;
            StringTokenizer stok = null;
            String token = null;
            String name = "";
            String version = "";
            String state = "";
            SWDSoftwarePackage pack;
            // The output is scanned as a stream of tokens split on spaces and colons: each "state"
            // token closes a package using the most recent name and version seen, so name and
            // version must come before state for each package.
            while ((line = rd.readLine()) != null) {
                stok = new StringTokenizer(line, " :");
                while (stok.hasMoreTokens()) {
                    token = stok.nextToken();
                    if ("name".equalsIgnoreCase(token) && stok.hasMoreTokens()) {
                        // A keyword at the end of a line with no value after it is ignored.
                        name = stok.nextToken();
                    } else if ("version".equalsIgnoreCase(token) && stok.hasMoreTokens()) {
                        version = stok.nextToken();
                    } else if ("state".equalsIgnoreCase(token) && stok.hasMoreTokens()) {
                        try {
                            state = stok.nextToken();
                            // Every package gets the same variablesHash instance.
                            pack = new SWDSoftwarePackage(name, version, state, variablesHash);
                            swdPacks.add(pack);
                        } catch (MalformedProductVersionException mpvEx) {
                            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(mpvEx));
                            // A package with an unparseable version is logged and skipped, and the
                            // scan continues with the next tokens.
                            logEvent(this, "err", "Software package error: version '" + version + "' is not valid. Package ignored");
                        } //end try
                    }//end if
                }// end while tokens
            }//end while readLine
        }
        catch (ServiceException ex) {
            Throwable th = ExceptionHelper.unwrap(ex);
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
        } catch (java.io.IOException ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        } catch (MissingResourceException ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException ioe) {
                    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ioe));
                }
            }
        }
    }

    /**
     * Converts the list of software packages in XML format and store it
     * in a file (the name is in the attribute discoveryXmlFile)
     */
    private void buildXmlFile() {
        logEvent(this, "dbg", "buildXmlFile() Enter.");
        // name of the tag for the discover object
        // it provides the software packages list
        XmlObj discObj = new XmlObj();
        discObj.tagName = "spDiscovery";
        for (int i = 0; i < swdPacks.size(); i++) {
            // name of the  tag for a software package element
            XmlObj spbObj = new XmlObj();
            spbObj.tagName = "spbElement";
            SWDSoftwarePackage pack = (SWDSoftwarePackage) swdPacks.get(i);
            // Package attributes
            XmlObj name = new XmlObj("spName", pack.getName());
            spbObj.add(name);
            XmlObj version = new XmlObj("spVersion", pack.getVersion());
            spbObj.add(version);
            XmlObj status = new XmlObj("spStatus", pack.getState());
            spbObj.add(status);
            Hashtable packVars = pack.getVariables();
            // Hashtable key order is not defined, so the order of spVariable elements in the file
            // can change between runs.
            Enumeration e = packVars.keys();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                String value = (String) packVars.get(key);
                XmlObj variables = new XmlObj();
                variables.tagName = "spVariable";
                XmlObj varKey = new XmlObj("variableKey", key);
                variables.add(varKey);
                XmlObj varValue = new XmlObj("variableValue", value);
                variables.add(varValue);
                spbObj.add(variables);
            }
            discObj.add(spbObj);
        }
        // get the name of discovery file and  delete it if previously existing
        String discFileName = FileUtils.canonizePath(resolveString(getDiscoveryXmlFile()));
        File discoveryFile = new File(discFileName);
        if (discoveryFile.exists()) {
            // Only a plain file is deleted; if the name points to a directory it is left in place,
            // and writeToFile is then expected to fail.
            if (discoveryFile.isFile()) {
                // The return value of delete is ignored; if deletion fails, writeToFile is still
                // attempted on the old file.
                discoveryFile.delete();
            }
        }
        // generate the file
        try {
            // The second argument is passed straight to XmlObj.writeToFile.
            discObj.writeToFile(discFileName, 2);
        } catch (UpgException ue) {
            // Write failures are only logged at debug level; execute gives the caller no sign that
            // the file was not produced.
            logEvent(this, "dbg", "We got an UpgException --> some XML problem");
            logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(ue));
        }
        logEvent(this, "dbg", "buildXmlFile() Exit.");
    }

    /**
     * Gets the attribute javaExportVars. Indicates whether to export the mobile variables as Java properties.
     *
     * @return <code>true</code> if export vars should be set as Java properties; <code>false</code> (default)
     *         otherwise
     */
    public boolean isJavaExportVars() {
        return javaExportVars;
    }

    /**
     * Sets the attribute javaExportVars. Indicates whether to export the mobile variables as Java properties.
     *
     * @param javaExportVar If true, then export the variables as Java properties.
     */
    public void setJavaExportVars(boolean javaExportVar) {
        javaExportVars = javaExportVar;
    }

    /**
     * Gets the attribute discoveryXmlFile. Indicates the name of the XML file that
     * will be produced to show all software packages and attributes.
     *
     * @return the name of the file that contain the Discovery information.
     */
    public String getDiscoveryXmlFile() {
        return discoveryXmlFile;
    }

    /**
     * Sets the attribute discoveryXmlFile. This property is used when generating the XML file
     * of the discovered software package
     *
     * @param discoveryFile The name of the XML file generated by the discovery bean.
     */
    public void setDiscoveryXmlFile(String discoveryFile) {
        discoveryXmlFile = discoveryFile;
    }

    /**
     * Build method; delegates to the superclass.
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
    }

    private List swdPacks = new ArrayList();
    private String discoveryXmlFile = "";
    private Hashtable variablesHash = null;
    private boolean javaExportVars = false;
    private String swdisVarFile = null;
}
