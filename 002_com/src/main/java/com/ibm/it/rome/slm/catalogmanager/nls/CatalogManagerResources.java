/*
 * Holds the catalog manager's file paths in static fields shared by the whole process. A static
 * initializer reads the itlm.clipath system property, falling back to "." when it is unset, and
 * builds the properties-file, help, icons and schema paths under that directory. Setters later
 * replace the log path, the properties file name, the schema path and the shared
 * CatalogManagerBundle. getIBMUpdateSchemaPath passes the stored schema path through
 * transformToURIString and slashify to return a file: URI string.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.io.File;

public class CatalogManagerResources {
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

    private static String logPath= null;
    /**
     * Appended to logPath by getTracePath, e.g. "/trace/" on a system whose separator is '/'.
     */
    private static final String traceSubPath=File.separator+"trace"+File.separator;

    public static final String CLI_PATH ="itlm.clipath";
	
	public static String cliPath = null;
	private static String catMgrPropertiesFileName;
	public static final String HELP_PATH; 
	public static final String ICONS_PATH;
	
    private static  String ibmSchemaPath;
	private static CatalogManagerBundle bundle = null;


	static
	{
        // Example: -Ditlm.clipath=/opt/cli gives catMgrPropertiesFileName
        // "/opt/cli/CM_Conf.properties" and ibmSchemaPath "/opt/cli/IBMSoftwareUpdate.xsd".
        String systemPropertiesPath = System.getProperty(CLI_PATH) ;
        if (systemPropertiesPath!= null)
        	cliPath =  systemPropertiesPath ;
        else
        	cliPath =  "." ;

		catMgrPropertiesFileName = cliPath +File.separator+"CM_Conf.properties" ;

		HELP_PATH=cliPath +File.separator + "resources"+ File.separator + "help" + File.separator + "help_set" ;
		// Unlike HELP_PATH, this climbs one level above cliPath before entering resources.
		ICONS_PATH = cliPath + File.separator +".."+ File.separator + "resources" + File.separator ;

		ibmSchemaPath = cliPath + File.separator + "IBMSoftwareUpdate.xsd" ;

	}


	/**
	 * Stored statically so other code can reach one shared bundle; getCatManBundle returns null
	 * until this has been called.
	 */
	public static void setCatManBundle(CatalogManagerBundle bundle) {
		CatalogManagerResources.bundle = bundle;
	}

	public static CatalogManagerBundle getCatManBundle() {
		return bundle;
	}

	public static void setIBMUpdateSchemaPath(String ibmUpdChkSchemaPath) {
		ibmSchemaPath = ibmUpdChkSchemaPath;
	}

	public static void setLogPath(String logPath) {
		CatalogManagerResources.logPath = logPath;
	}

	public static String getIBMUpdateSchemaPath() {
		return transformToURIString(ibmSchemaPath);
	}


	public static String getLogPath() {
		return logPath;
	}

	/**
	 * If setLogPath was never called, string concatenation gives "null/trace/"; with logPath
	 * "/var/log" the result is "/var/log/trace/".
	 */
	public static String getTracePath() {
		return logPath+traceSubPath;
	}
    
    
    /**
     * Example on Windows: "C:\My Dir\a.xsd" becomes "/C:/My Dir/a.xsd" after slashify, then
     * "/C:/My%20Dir/a.xsd", and finally "file:/C:/My%20Dir/a.xsd".
     */
    private static String transformToURIString(String fileName) {
        String workingPath;
        File tempFile;

        tempFile = new File(fileName).getAbsoluteFile();
        workingPath = slashify(tempFile.getPath(), tempFile.isDirectory());
        if (workingPath.startsWith("//")) {
            workingPath = "//" + workingPath;
        }
        /* 
         *  Blanks in the file name are replaced by "%20"
         */
        int t = 0;
        // The index is not advanced after a replacement, but the character at t is now '%', so the
        // next search moves on to the next blank and the loop ends once no blanks remain.
        while ((t = workingPath.indexOf(" ", t)) != -1) {
        	workingPath = workingPath.substring(0, t) + "%20" + workingPath.substring(t+1,workingPath.length());
        }

        workingPath = "file:" + workingPath;

        return workingPath;
    }

    
    private static String slashify(String path, boolean isDirectory) {
        String myPath = path;
        if (File.separatorChar != '/') {
            myPath = myPath.replace(File.separatorChar, '/');
        }
        if (!myPath.startsWith("/")) {
            myPath = "/" + myPath;
        }
        // A trailing slash is added only when the file exists and is a directory, because
        // isDirectory returns false for missing paths.
        if (!myPath.endsWith("/") && isDirectory) {
            myPath = myPath + "/";
        }
        return myPath;
    }
	public static String getCliPath() {
		return cliPath;
	}


	public static String getCatMgrPropertiesFileName() {
		return catMgrPropertiesFileName;
	}

	public static void setCatMgrPropertiesFileName(String catMgrPropertiesFileName) {
		CatalogManagerResources.catMgrPropertiesFileName = catMgrPropertiesFileName;
	}

}
