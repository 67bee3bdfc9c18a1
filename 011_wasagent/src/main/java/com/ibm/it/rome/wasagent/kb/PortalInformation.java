package com.ibm.it.rome.wasagent.kb;

import com.ibm.it.rome.wasagent.InitializationException;
import com.ibm.it.rome.wasagent.Scanners;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * This class extract all Portal properties needed to discover the installation.
 */
public class PortalInformation {

    /**
     * This constant represents the relative path of the configuration file for Portal.
     */
    private static final String WP60_CONF_FILE = "config" + File.separator + "wpconfig.properties";
    /**
     * This constants represents the relative path of the instance configuration file for Portal.
     */
    private static final String WP60_INSTANCE_CONF_FILE = "config" + File.separator + "wpinst.properties";
    /**
     * This constant represents the relative path of the configuration file for Portal.
     */
    private static final String WP61_CONF_FILE = "wps.properties";
    /**
     * This constant represents the relative path of the configuration file for Portal.
     * This value is relative to the profile directory.
     */
    private static final String WP61_ENGINE_CONF_FILE = "ConfigEngine" + File.separator + "properties" + File.separator +
        "wkplc.properties";

    protected String product;

    protected String family;

    protected String version;

    protected File path;

    protected boolean os400;

    protected String instance;

    protected String userInstance;

    protected String cell;

    protected String node;

    protected String server;

    /**
     * standard PD logger
     */
    private PDLogger logger = WASAgentLogger.getTraceLogger();

    /**
     * Creates a new instance.
     * Checks if the running product follows resource type Portal 5.x or 6.0 or 6.1 rules.
     * @param strRoot <b>String</b> points to Portal installation dir
     * @return <b>true</b> if current resource follows product rules, <b>false</b> otherwise
     * @throws InitializationException if a resource constraint wans't satisfied.
     */
    public boolean create(String strRoot) throws InitializationException {
        // Must run before create(File), because processConfigFileWp60 reads os400 to decide how to
        // resolve the home directory.
        os400 = isOs400(strRoot);

        return create(new File(strRoot));
    }

    /**
     * Creates a new instance.
     * Checks if the running product follows resource type Portal 5.x or 6.0 or 6.1 rules.
     * @param rootdir <b>File</b> points to Portal installation dir
     * @return <b>true</b> if current resource follows product rules, <b>false</b> otherwise
     * @throws InitializationException if a resource constraint wans't satisfied.
     */
    protected boolean create(File rootdir) throws InitializationException {
        logger.entry(Level.DEBUG_MID, this, "create", logger);

        path = rootdir;

        boolean created = true;
        File fileCfg, fileInst;

        // The 5.x/6.0 layout is checked first, so a directory holding both config files is treated
        // as 5.x/6.0.
        if ((fileCfg = new File(rootdir, WP60_CONF_FILE)).canRead()) { // 5.x of 6.0
            logOnDebugMaxLevel(
                "create",
                new String[] { "File ",
                               fileCfg.getAbsolutePath(),
                               " can be read. Directory ",
                               rootdir.getAbsolutePath(),
                               " recognized as WebSphere Portal 5.x or 6.0 installation." });
            createForWp60(rootdir, fileCfg);
        } else if ((fileInst = new File(rootdir, WP61_CONF_FILE)).canRead()) { // 6.1
            logOnDebugMaxLevel(
                "create",
                new String[] { "File ",
                               fileInst.getAbsolutePath(),
                               " can be read. Directory ",
                               rootdir.getAbsolutePath(),
                               " recognized as WebSphere Portal 6.1 installation." });
            createForWp61(rootdir, fileInst);
        } else { // none of the forementioned scenarios
            logOnDebugMaxLevel(
                "create",
                new String[] { "Directory ", rootdir.getAbsolutePath(), " isn't recognized as WebSphere Portal " +
                    "installation." });

            // Reached only when neither config file is readable; the fields keep their previous
            // values, which the following log line prints.
            created = false;
        }

        logOnDebugMaxLevel(
            "create",
            new String[] { "Found portal coordinates: linked product WAS=", instance, ", linked user WAS=", userInstance,
                ", PortalServer=", server, ", Family=", family, ", Product=", product, ", Version=", version });

        logger.exit(Level.DEBUG_MID, this, "create", logger);

        return created;
    }

    /**
     * Returns cell's name.
     * @return
     */
    public String getCell() {
        return cell;
    }

    /**
     * Returns family string name.
     * @return
     */
    public String getFamily() {
        return family;
    }

    /**
     * Returns instance's install path.
     * @return
     */
    public String getInstance() {
        return instance;
    }

    /**
     * Returns instance's user path.
     * @return
     */
    public String getUserInstance() {
        return userInstance;
    }

    /**
     * Returns node's name.
     * @return
     */
    public String getNode() {
        return node;
    }

    /**
     * Returns the portal installation directory.
     * @return
     */
    public File getPath() {
        return path;
    }

    /**
     * Returns product's name.
     * @return
     */
    public String getProduct() {
        return product;
    }

    /**
     * Reports if current portal installation was found on os400 platform.
     * @return
     */
    public boolean isPortal6OnOS400() {
        return os400;
    }

    /**
     * Reports portal's server name.
     * @return
     */
    public String getServer() {
        return server;
    }

    /**
     * Returns portal version.
     * @return
     */
    public String getVersion() {
        return version;
    }

    /**
     * Reports if passed dir is Portal 6.1 one.
     * @param strRoot
     * @return
     */
    public static boolean isPortal61ServerDir(String strRoot) {
        return new File(strRoot, WP61_CONF_FILE).canRead();
    }

    private boolean isOs400(String strRoot) {
        // All three markers must appear in the path; this is a case-sensitive substring test, not
        // a path parse.
        return strRoot.indexOf("QIBM") != -1 && strRoot.indexOf("UserData") != -1 && strRoot.indexOf("profiles") != -1;
    }

    private void createForWp60(File wpHome, File confFile) throws InitializationException {
        processConfigFileWp60(confFile);
        // This file is optional; when it is missing userInstance falls back to instance, so the
        // main config must be processed first.
        processInstanceConfigFileWp60(new File(wpHome, WP60_INSTANCE_CONF_FILE));
        processProductInfoWp60(wpHome);
    }

    private void processProductInfoWp60(File rootdir) throws InitializationException {
        ProductInformation info;

        // A missing or unreadable product descriptor makes the whole installation invalid, not
        // merely unidentified.
        if ((info = ProductAdapter.getProductByFile(rootdir.getAbsolutePath(), "itlm.product")) != null) {
            family = info.getId();
            product = info.getName();
            version = info.getVersion();
        } else {
            throw new InitializationException("Invalid portal installation, itlm.product is invalid.");
        }
    }

    private void processInstanceConfigFileWp60(File fileInst) throws InitializationException {
        if (fileInst.canRead()) {
            // The property may be absent, and the null is passed straight to transform400.
            userInstance = Scanners.transform400(loadProperties(fileInst).getProperty("WasUserHomeBaseDir"), false);
        } else {
            userInstance = instance;
        }
    }

    private void processConfigFileWp60(File fileCfg) throws InitializationException {
        Properties conf;

        try {
            conf = loadProperties(fileCfg);

            if (os400) {
                // update the instance name using the
                // value from the config file.
                instance = new File(Scanners.transform400(conf.getProperty("WasHome"), true)).getCanonicalPath();
            } else {
                // update the instance name using the
                // value from the config file.
                instance = new File(conf.getProperty("WasUserHome")).getCanonicalPath();
            }

            server = conf.getProperty("ServerName");
            cell = conf.getProperty("CellName");
            node = conf.getProperty("NodeName");

        } catch (IOException e) {
            throw new InitializationException(e);
        }
    }

    private void createForWp61(File wpHome, File confFile) throws InitializationException {
        Properties conf = loadProperties(confFile);

        product = conf.getProperty("product");
        family = conf.getProperty("WPFamilyName");
        version = conf.getProperty("version");

        // A missing ProfileDirectory makes new File throw NullPointerException.
        instance = conf.getProperty("ProfileDirectory");
        File inst = new File(instance);

        // The engine properties are resolved relative to the profile directory, not to wpHome.
        conf = loadProperties(new File(inst, WP61_ENGINE_CONF_FILE));

        userInstance = conf.getProperty("WasUserHome");
        node = conf.getProperty("NodeName");
        cell = conf.getProperty("CellName");
        server = conf.getProperty("ServerName");
    }

    /**
     * Throws on a missing or unreadable file, never returns null. A failure while closing also
     * throws, and it replaces any exception raised during loading.
     */
    private Properties loadProperties(File propFile) throws InitializationException {
        Properties properties = null;
        FileInputStream confIs = null;

        try {
            properties = new Properties();
            confIs = new FileInputStream(propFile);
            properties.load(confIs);

        } catch (FileNotFoundException e) {
            throw new InitializationException(
                new StringBuffer().append("Properties file ").append(propFile.getAbsolutePath()).append(
                    " doesn't exist.").toString(),
                e);
        } catch (IOException e) {
            throw new InitializationException(e);
        } finally {
            try {
                if (confIs != null) {
                    confIs.close();
                }
            } catch (IOException e) {
                throw new InitializationException(e);
            }
        }

        return properties;
    }

    /**
     * Conditionally logs a message on debug level.
     * @param method name of the calling method
     * @param s <b>String[]</b> message part(s), concatenated without separators
     */
    private void logOnDebugMaxLevel(final String method, final String[] s) {
        if (logger.isLoggable(Level.DEBUG_MAX)) {
            StringBuffer why = new StringBuffer();

            for (int ii = 0; ii < s.length; ii++) {
                why.append(s[ii]);
            }

            logger.text(Level.DEBUG_MAX, this, method, why.toString());
        }
    }

}
