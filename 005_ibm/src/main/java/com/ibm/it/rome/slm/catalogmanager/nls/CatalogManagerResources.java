package com.ibm.it.rome.slm.catalogmanager.nls;

import java.io.File;

/**
 * This class contains global resources used by the application.
 * <p>
 * The class contains the global resources like the catalog manager bundle, the log path, the
 * trace path, the help path, the trace filter path, the update schema path and the icons path.
 */
public class CatalogManagerResources {
  private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

	public static void setCatManBundle(CatalogManagerBundle nCatManBundle) {
			catManBundle = nCatManBundle;
	}
	public static CatalogManagerBundle getCatManBundle() {
		return catManBundle;
	}

	public static void setIBMUpdateSchemaPath(String ibmUpSchema) {
		ibmUpdateSchemaPath = ibmUpSchema;
	}
	
	public static void setLogPath(String sPath) {
		sLogPath = sPath;
	}
	public static String getIBMUpdateSchemaPath() {
		return transformToURIString(ibmUpdateSchemaPath);
	}
	public static String getLogPath() {
		return sLogPath;
	}
	public static String getTracePath() {
		// The log path must be set first; otherwise the result starts with "null".
		return sLogPath+sTraceSubPath;

	}

	/**
	 * Builds a "file:" URI from an OS path, e.g. "C:\a b\x.xsd" becomes "file:/C:/a%20b/x.xsd". A
	 * relative path is resolved against the current working directory.
	 */
	private static String transformToURIString(String osFileNameString) {
		File rootedFile = new File(osFileNameString).getAbsoluteFile();
		String sSlashedName = slashify( rootedFile.getPath(), rootedFile.isDirectory());
		// A path already starting with "//" (a UNC share) gets two more slashes so the host part
		// is kept in the URI.
		if (sSlashedName.startsWith("//"))
		   sSlashedName = "//" + sSlashedName;
		// Spaces are not allowed in a file URI string, so they are escaped as '%20'
		int nPos = 0;
		// Each pass resumes at the replaced position, which now holds '%', so the loop moves
		// forward and ends.
		while ((nPos = sSlashedName.indexOf(" ", nPos)) != -1)
			sSlashedName = sSlashedName.substring(0,nPos) + "%20" + sSlashedName.substring(nPos+1,sSlashedName.length());
		return "file:" + sSlashedName;
	}

	/**
	 * Turns separators into '/', makes sure there is a leading '/', and adds a trailing '/' only
	 * for an existing directory.
	 */
	private static String slashify(String path, boolean isDirectory) {
		String p = path;
		if (File.separatorChar != '/')
		   {
			   p = p.replace(File.separatorChar, '/');
			   }
		if (!p.startsWith("/"))
		   p = "/" + p;
		if (!p.endsWith("/") && isDirectory)
		   p = p + "/";
		return p;
	}

	private static CatalogManagerBundle catManBundle = null;
	private static String sLogPath = null;
	/**
	 * Defaults to a relative file name, resolved against the working directory when converted to a
	 * URI.
	 */
	private static String ibmUpdateSchemaPath = "IBMSoftwareUpdate.xsd";

	public static final String TRACE_FILTER_PATH = "log.properties";
	/**
	 * These paths are relative to the working directory, so the application must be started from
	 * the expected folder.
	 */
	public static final String HELP_PATH = "." + File.separator + "resources" + File.separator + "help" + File.separator+ "help_set";
	public static final String ICONS_PATH = ".." + File.separator + "resources" + File.separator ;
	private static final String sTraceSubPath = File.separator + "trace" + File.separator;
}
