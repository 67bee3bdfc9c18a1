package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * This class detects and loads the properties of a previous installation of the agent on the machine
 * the aim of this action is to preset the input panel to the same values of the previous installation
 */
public class DetectAgentInstallStatus extends WizardAction implements MessagesInterface {

    /**
     * The copyright notice
     */
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";


    // The UNIX separator character
    public static final String UNIX_SEPARATOR = "/";


    // The flag that stores whether a previous agent configuration file was found
    private boolean refresh = false;

    // The temporary value of the selected property
    private String propertyValue = null;

    // The variable that indicates if upgrade from this version is supported
    private boolean upgradeSupported = true;

    /**
     * Reads the agent configuration files of a previous installation and stores
     * their values as system properties.
     */
    public void execute(WizardBeanEvent event) {

        // super.execute runs before the error check here, unlike CopyAgentImages, where the check
        // comes first.
        super.execute(event);

        // Checks whether some errors occurred in a previous action
        if (InstallLog.getInstance().isError()) {
            logEvent(this, "dbg", "The execute action will not be performed since some errors occurred in a previous action");
            return;
        }

        logEvent(this, "msg2", "Start execute()");

        String filePath = null;

        // Retrieves the installation path of the operative system
        // in order to check the environment
        OSInfo oi = OSInfo.getInstance();

        // On Windows (interpreter type 0) the file is under the itlm directory of the main drive
        if (oi.getInterpType() == 0) {
            // $D(os_main) resolves to the main drive, which gives a path such as
            // C:\itlm\tlmagent.ini.
            filePath = resolveString("$D(os_main)") + "\\itlm\\tlmagent.ini";
            logEvent(this, "dbg", "filePath is " + filePath);
        }
        else {
            // Standard platforms
            filePath = "/etc/tlmagent.ini";
            logEvent(this, "dbg", "filePath is " + filePath);

        }


        // Opens the tlmagent.ini file
        try {
            // Loads the file service provider
            refresh = ServiceProvider.getFileService().fileExists(filePath);

            // If a file has been found, set the refresh variable to true
            if (refresh) {
                // The file is read as UTF-8, whatever the platform's default charset is.
                BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath.toString()), "UTF-8"));
                String currentLine = null;

                // Tracks which properties have been found
                boolean baseDirFound = false;
                boolean tempDirFound = false;
                boolean fipsFound = false;

                // Each key is matched with startsWith on the whole untrimmed line, so a line with
                // leading blanks matches no key.
                while ((currentLine = in.readLine()) != null) {

                    logEvent(this, "dbg", "DEBUG: currentLine is " + currentLine);
                    // If the property name is commented skip the assignment
                    if (currentLine.startsWith("#")) {
                        logEvent(this, "dbg", "This line is a comment");
                        continue;
                    }

                    // Parses the current line and sets the agent properties
                    logEvent(this, "dbg", "Property line " + currentLine.trim());

                    // The organization property
                    if (currentLine.startsWith("organization")) {
                        logEvent(this, "dbg", "organization found");
                        // split("=", -1)[1] throws ArrayIndexOutOfBoundsException when a matched
                        // line has no '='. That exception falls into the catch
                        // below and ends parsing for both files.
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        // Values are stored as JVM system properties, so later actions read them
                        // from there.
                        System.setProperty("agent.organization", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The max cache size property
                    if (currentLine.startsWith("max_cache_size")) {
                        logEvent(this, "dbg", "max_cache_size found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.max.cache.size", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The division property
                    if (currentLine.startsWith("division")) {
                        logEvent(this, "dbg", "division found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.division", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The Agent base directory property
                    if (currentLine.startsWith("agent_base_dir")) {
                        logEvent(this, "dbg", "agent_base_dir found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.install.dir", propertyValue);
                        baseDirFound = true;
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The Agent temp directory property
                    if (currentLine.startsWith("agent_temp_dir")) {
                        logEvent(this, "dbg", "agent_temp_dir found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.temp.dir", propertyValue);
                        tempDirFound = true;
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The server property
                    if (currentLine.startsWith("server")) {
                        // startsWith("server") also matches any key that begins with server, and a
                        // later line with the same prefix overwrites an earlier value.
                        logEvent(this, "dbg", "server found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.server", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The port property
                    if (currentLine.startsWith("port")) {
                        logEvent(this, "dbg", "port found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.server.port", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The use_proxy property
                    if (currentLine.startsWith("use_proxy")) {
                        logEvent(this, "dbg", "use_proxy found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.use.proxy", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The proxy property
                    if (currentLine.startsWith("proxy") && !currentLine.startsWith("proxy_port")) {
                        logEvent(this, "dbg", "proxy found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.proxy", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The proxy_port property
                    if (currentLine.startsWith("proxy_port")) {
                        logEvent(this, "dbg", "proxy_port found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.proxy.port", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The secure_port property
                    if (currentLine.startsWith("secure_port")) {
                        logEvent(this, "dbg", "secure_port found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.secure.port", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                    }

                    // The security_level property
                    if (currentLine.startsWith("security_level")) {
                        logEvent(this, "dbg", "security_level found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.secure.level", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);

                    }

                    // The fips_enabled property
                    if (currentLine.startsWith("fips_enabled")) {
                        logEvent(this, "dbg", "fips_enabled found");
                        propertyValue = currentLine.split("=", -1)[1].trim();
                        System.setProperty("agent.fips.enabled", propertyValue);
                        logEvent(this, "dbg", "propertyValue = " + propertyValue);
                        fipsFound = true;
                    }

                } // while

                // If agent_base_dir or agent_temp_dir is not found in the tlmagent.ini, then we set default ones
                if (baseDirFound == false) {
                    // Default paths are set only when the file exists; when tlmagent.ini is
                    // absent, agent.install.dir and agent.temp.dir are not set at all.
                    if (oi.getInterpType() == 0) {
                        System.setProperty("agent.install.dir", resolveString("$D(os_main)") + "\\itlm");
                        logEvent(this, "dbg", "agent.install.dir is " + resolveString("$D(os_main)") + "\\itlm");
                    }
                    else {

                        System.setProperty("agent.install.dir", "/var/itlm");
                        logEvent(this, "dbg", "agent.install.dir is /var/itlm");
                    }
                }
                if (tempDirFound == false) {
                    if (oi.getInterpType() == 0) {
                        System.setProperty("agent.temp.dir", resolveString("$V(tmpDir)") + "\\itlm");
                        logEvent(this, "dbg", "agent.temp.dir is " + resolveString("$V(tmpDir)") + "\\itlm");
                    }
                    else {

                        System.setProperty("agent.temp.dir", resolveString("$V(tmpDir)") + "/itlm");
                        logEvent(this, "dbg", "agent.temp.dir is" + resolveString("$V(tmpDir)") + "/itlm");
                    }
                }

                // In this case we are upgrading from an agent installed with version minor of 2.2
                if (fipsFound == false) {
                    upgradeSupported = false;
                    logEvent(this, "msg1", "The agent installed has version minor of 2.2." + " Migration is not supported");
                }

            }
            else {
                logEvent(this, "dbg", filePath + " not found");

            }

            int type = oi.getArchType();

            // On a native AIX (interpreter type 4, architecture type 1)
            // the subcapacity configuration file is also read
            if ((oi.getInterpType() == 4) && (type == 1)) {

                filePath = "/etc/tlmsubcapacity.cfg";

                logEvent(this, "dbg", "cfg file is " + filePath);

                // Loads the cfg file
                refresh = ServiceProvider.getFileService().fileExists(filePath);

                if (refresh) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath.toString()), "UTF-8"));

                    String currentLine = null;

                    while ((currentLine = in.readLine()) != null) {

                        logEvent(this, "dbg", "DEBUG: currentLine is " + currentLine);
                        // If the property name is commented skip the assignment
                        if (currentLine.startsWith("#")) {
                            logEvent(this, "dbg", "This line is a comment");
                            continue;
                        }

                        // Parses the current line and sets the agent properties
                        logEvent(this, "dbg", "Property line " + currentLine.trim());

                        // Processor Type
                        if (currentLine.startsWith("processor_type")) {
                            logEvent(this, "dbg", "processor_type found");
                            propertyValue = currentLine.split("=", -1)[1].trim();
                            System.setProperty("agent.processor.type", propertyValue);
                            logEvent(this, "dbg", "propertyValue = " + propertyValue);
                        }

                        // Shared Pool Capacity
                        if (currentLine.startsWith("shared_pool_capacity")) {
                            logEvent(this, "dbg", "shared_pool_capacity found");
                            propertyValue = currentLine.split("=", -1)[1].trim();
                            System.setProperty("agent.shared.pool.capacity", propertyValue);
                            logEvent(this, "dbg", "propertyValue = " + propertyValue);
                        }

                        // Base processors number
                        if (currentLine.startsWith("system_active_processors")) {
                            logEvent(this, "dbg", "system_active_processors found");
                            propertyValue = currentLine.split("=", -1)[1].trim();
                            System.setProperty("agent.system.active.processors", propertyValue);
                            logEvent(this, "dbg", "propertyValue = " + propertyValue);
                        }


                    } // End of search

                }

                else {

                    // Some dummy properties has to be preset
                    System.setProperty("agent.processor.type", "");
                    // Empty values are set when the file is absent, so readers of these properties
                    // get an empty string instead of null.
                    System.setProperty("agent.shared.pool.capacity", "");
                    System.setProperty("agent.system.active.processors", "");

                    logEvent(this, "dbg", filePath + " not found");

                }
            } // End of additional checkings

        }


        catch (Exception ioe) {

            // An exception stops the rest of the parsing. Any properties already set stay set, and
            // a global error is recorded, which makes the later actions skip their work.
            logEvent(this, "err",
                             "Error reading : " + filePath + ioe);

            // Log the result of the Action
            InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", "error parsing tlmagent.ini file");
        }


    }


    public boolean isRefresh() {
        return refresh;
    }


    /**
     * Method isUpgradeSupported.
     *
     * @return boolean
     */
    public boolean isUpgradeSupported() {
        return upgradeSupported;
    }

}
