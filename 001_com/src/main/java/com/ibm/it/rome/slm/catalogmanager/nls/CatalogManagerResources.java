package com.ibm.it.rome.slm.catalogmanager.nls;

import java.io.File;

/**********************************************************************************************
 * CatalogManagerResources
 * 
 * This class manages the Static Resources items for the Catalog Manager Swing API.
 *********************************************************************************************/
public class CatalogManagerResources {


   /***
     * Copyright
     */
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";


   /**********************************************************************************************
    * Attributes
    **********************************************************************************************/
    /***
     * Root path of the log files
     */
    private static String logPath = null;

    /***
     * Refers to the tracing subpath under the log
     */
    private static final String traceSubPath = File.separator + "trace" + File.separator; //$NON-NLS-1$

    /***
     * Property for the current install directory
     */
    public static final String CLI_PATH = "itlm.clipath"; //$NON-NLS-1$

    /**
     * This is resolved once, at class load, from the itlm.clipath system property, with "." as the
     * default. Setting the property later does not change any path derived from it.
     */
    public static String cliPath = null;
    static {
        String cliPathProperty = System.getProperty(CLI_PATH);

        if (cliPathProperty != null) {
            cliPath = cliPathProperty;
        }
        else {
            cliPath = ".";
        }
    }

    /**
     * Static initializers run in textual order, so this and the paths below must stay after the
     * static block. Moved above it, they would see cliPath as null and produce "null" +
     * File.separator + "CM_Conf.properties".
     */
    private static String catMgrPropertiesFileName = cliPath + File.separator + "CM_Conf.properties"; //$NON-NLS-1$

    /***
     * This is the HELP_PATH address 
     */
    public static final String HELP_PATH = cliPath + File.separator + "resources" + File.separator + "help" + File.separator + "help_set"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    /***
     * This is the ICONS_PATH address 
     */
    public static final String ICONS_PATH = cliPath + File.separator + ".." + File.separator + "resources" + File.separator; //$NON-NLS-1$ //$NON-NLS-2$

    /***
     * This is relative to the base path, and points to the required schema to validate the configuration
     */
    private static String ibmSchemaPath = cliPath + File.separator + "IBMSoftwareUpdate.xsd"; //$NON-NLS-1$

    /***
     * static NLS bundle 
     */
    private static CatalogManagerBundle bundle = null;
   /**********************************************************************************************
   * Public Methods
   **********************************************************************************************/

    public static void setCatManBundle(CatalogManagerBundle pBundle) {
        bundle = pBundle;
    }

    public static CatalogManagerBundle getCatManBundle() {
        return bundle;
    }

    /***
     * Set the path of the IBM Update Schema.
     * 
     * @param pathOfSchema
     */
    public static void setIBMUpdateSchemaPath(String pathOfSchema) {
        ibmSchemaPath = pathOfSchema;
    }

    /***
     * Set the log path 
     * 
     * @param log
     */
    public static void setLogPath(String log) {
        // No check is made here. The value is used as given, including null.
        logPath = log;
    }

    /***
     * Return the file URI of the IBM Update Schema
     */
    public static String getIBMUpdateSchemaPath() {
        return transformToURIString(ibmSchemaPath);
    }

    /***
     * Return the log path root
     */
    public static String getLogPath() {
        return logPath;
    }

    /***
     * Return the path of the trace 
     */
    public static String getTracePath() {
        // Example on Unix: a logPath of "/var/log" gives "/var/log/trace/". If setLogPath was
        // never called, the result starts with "null".
        return logPath + traceSubPath;
    }

    /***
     * Method transformToURIString
     * Transforms String to URI
     */
    private static String transformToURIString(String path) {
        // isDirectory checks the real file system, so a path that does not exist is treated as a
        // file and gets no trailing slash.
        File file = new File(path).getAbsoluteFile();
        String result = slashify(file.getPath(), file.isDirectory());
        if (result.startsWith("//")) {
            result = "//" + result;
        }
        int lPos = 0;
        // Only spaces are escaped; other characters pass through unchanged. Example: C:\My
        // Dir\a.xsd becomes "file:/C:/My%20Dir/a.xsd". lPos is not advanced, but each match is
        // replaced, so the search moves forward and ends.
        while ((lPos = result.indexOf(" ", lPos)) != -1) {
            result = result.substring(0, lPos) + "%20" + result.substring(lPos + 1, result.length());
        }

        return "file:" + result;
    }

    /***
     * Method slashify
     * Converts the path to forward slashes with a leading slash, adding a trailing slash for directories
     * 
     * @param pathString 
     * @param dir
     */
    private static String slashify(String pathString, boolean dir) {
        String p = pathString;
        if (File.separatorChar != '/')
            p = p.replace(File.separatorChar, '/');
        // A Windows drive path like "C:/x" becomes "/C:/x", which gives the "file:/C:/x" form.
        if (!p.startsWith("/"))
            p = "/" + p;
        // The trailing slash is added only for existing directories, and never doubled.
        if (!p.endsWith("/") && dir)
            p = p + "/";
        return p;
    }

    /***
     * Return the cli path
     */
    public static String getCliPath() {
        return cliPath;
    }

    /***
     * Get the Properties Filename for the Catalog Manager Environment
     */
    public static String getCatMgrPropertiesFileName() {
        return catMgrPropertiesFileName;
    }

    /***
     * Set the Catalog Manager Properties Filename
     * @param fileName
     */
    public static void setCatMgrPropertiesFileName(String fileName) {
        catMgrPropertiesFileName = fileName;
    }
}
