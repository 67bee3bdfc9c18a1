package com.ibm.it.rome.slm.language;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

/**
 * <p>
 * Utility class that resolves the absolute paths of XSL stylesheets, client side dictionaries and help documents.
 * </p>
 * 
 * <br>
 */
public class WebResourcesLocator {

	static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2005. All rights reserved.";

	// Class variables
	private static WebResourcesLocator instance = null;

	private static Object semaphore = new Object();

	/**
	 * Resolved once at class load, so a base path changed later is not seen by this class; every
	 * returned path starts with this value.
	 */
	private static final String SLM_BASE_PATH = SlmRoot.getInstance().getBasePath();

	/**
	 * Used as a plain prefix with no separator added, so it has to end with a separator for the
	 * locator file paths to resolve.
	 */
	private static final String CONF_FILE_LOCATION = SlmRoot.getInstance().getConfFileLocation();

	// Retrieves the location of the XSL files
	private static final String XSL_BASE_PATH = new StringBuffer().append(SlmSystem.getInstance().getProperty("xslBasePath")).append(File.separator).toString();

	/**
	 * The help base path gets a trailing separator here, so help keys are appended directly after
	 * it.
	 */
	private static final String XML_BASE_PATH = new StringBuffer().append(SlmSystem.getInstance().getProperty("helpBasePath")).append(File.separator).toString();

	private static final String NOT_AVAILABLE_DOCUMENT = "na.xml";

	private static final String XSL_FILE_LOCATOR = "stylesheets.properties";

	private static final String XML_FILE_LOCATOR = "help.properties";

	public static final String DICTIONARIES_ROOT_DIR = "dict";

	public static final String INFORMATION_ROOT_DIR = "info";

	// Instance variables
	private TraceHandler.TraceFeeder tracer = null;

	private Properties xslLocations = null;

	private Properties xmlLocations = null;

	/**
	 * Private constructor that ensures there is only one instance of this class.
	 * Immediately caches the contents of the XSL and help data source files
	 */
	private WebResourcesLocator() throws CmnException {
		// The tracer is created first so the trace calls after each file has loaded have somewhere
		// to write.
		tracer = new TraceHandler.TraceFeeder(getClass());
		FileInputStream fileInputStream = null;
		Object objectParams[] = null;
		Object objectParamsXML[] = null;

		// Reads the XSL file data source (stylesheets properties) and caches it
		String xslLocatorPath = new StringBuffer().append(WebResourcesLocator.CONF_FILE_LOCATION).append(WebResourcesLocator.XSL_FILE_LOCATOR).toString();

		// Opens the file contained into the XSL data source
		File propertyFile = new File(xslLocatorPath);
		// A missing or unreadable stylesheet locator fails construction, so no half-built instance
		// is ever published.
		try {
			fileInputStream = new FileInputStream(propertyFile);
		} catch (IOException ioe) {
			objectParams = new Object[1];
			objectParams[0] = xslLocatorPath;
			// The stream is still null when opening fails, so this close has nothing to release.
			FileUtils.closeStream(fileInputStream);
			throw new CmnException("CODIF1500E", objectParams);
		}

		xslLocations = new Properties();

		// Loads source file content into memory
		try {
			// Load failures report no path, unlike open failures, which pass the path as the
			// single message parameter.
			xslLocations.load(fileInputStream);
		} catch (IOException ioe) {
			throw new CmnException("CODIF1501E");
		} finally {
			FileUtils.closeStream(fileInputStream);
		}

		tracer.trace("Information contained into {0} cached.", WebResourcesLocator.XSL_FILE_LOCATOR);

		// Reads the XML file data source (help properties) and caches it
		String xmlLocatorPath = new StringBuffer().append(WebResourcesLocator.CONF_FILE_LOCATION).append(WebResourcesLocator.XML_FILE_LOCATOR).toString();
		// Opens the file contained into the XML data source
		File xmlLocatorFile = new File(xmlLocatorPath);
		// The same stream variable is reused; the stylesheet stream was already closed in the
		// finally block above.
		try {
			fileInputStream = new FileInputStream(xmlLocatorFile);
		} catch (IOException ioe) {
			objectParamsXML = new Object[1];
			objectParamsXML[0] = xmlLocatorPath;
			FileUtils.closeStream(fileInputStream);
			throw new CmnException("CODIF1500E", objectParamsXML);
		}

		xmlLocations = new Properties();

		// Loads source file content into memory
		try {
			xmlLocations.load(fileInputStream);
		} catch (IOException ioe) {
			throw new CmnException("CODIF1501E");
		} finally {
			FileUtils.closeStream(fileInputStream);
		}

		tracer.trace("Information contained into {0} cached.", WebResourcesLocator.XML_FILE_LOCATOR);

	}

	/**
	 * Returns the singleton instance of the class
	 * @return WebResourcesLocator the singleton instance
	 * @throws CmnException If any of the data source files cannot be accessed
	 */
	public static final WebResourcesLocator getInstance() throws CmnException {
		// Checked again inside the lock so two threads racing on the first call build only one
		// instance.
		if (instance == null) {
			synchronized (semaphore) {
				if (instance == null) {
					// If the constructor throws, instance stays null and the next call tries to
					// read both files again.
					instance = new WebResourcesLocator();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the absolute XSL path location for the provided key
	 * (e.g. slm/foo/foo.xsl -> &lt;base path&gt;/slm/foo/foo.xsl).
	 * @param locatorKey the key into the properties file representing the good XSL file name
	 * @return final String the absolute XSL path location
	 * @throws SlmException if no value exists for the key in the input
	 */
	public final String getStylesheetPath(String locatorKey) throws SlmException {
		// An unknown key is an error here, whereas a missing help key falls back to a default
		// document.
		String stylesheetPath = xslLocations.getProperty(locatorKey);

		if (stylesheetPath == null) {
			tracer.debug("Stylesheet with key {0} does not exist.", locatorKey);
			throw new SlmException("CODWI7944E", new Object[] { locatorKey });
		}

		// Example: base "/opt/slm/", xslBasePath "xsl" and value " slm/foo.xsl " give
		// "/opt/slm/xsl/slm/foo.xsl"; the trim drops padding left in the properties file.
		return new StringBuffer().append(SLM_BASE_PATH).append(XSL_BASE_PATH).append(stylesheetPath.trim()).toString();
	}

	/**
	 * Returns the absolute IPLA Client Side dictionaries path location. Every client side dictionary is present on a locale specific path
	 * (e.g., &lt;base path&gt;/dict/en_US/CNMCMsgCFTM.txt)
	 * 
	 * @param fileName the dictionary file name
	 * @param locale the requested locale information
	 * @return the absolute dictionary path location
	 */
	public final String getClientSideIPLADictionary(String fileName, Locale locale) {
		// Dictionaries live under the XSL base path, not the help path, in a folder named by
		// Locale.toString(), such as en_US.
		return new StringBuffer().append(SLM_BASE_PATH).append(XSL_BASE_PATH).append(WebResourcesLocator.DICTIONARIES_ROOT_DIR).append(File.separator).append(locale.toString()).append(File.separator).append(
				fileName.trim()).toString();
	}

	/**
	 * Returns the absolute locale specific help document path for the provided key,
	 * falling back to the not available document when the key is unknown.
	 */
	public final String getHelpFilePath(String helpKey, Locale locale) throws CmnException {
		// Help entries are shared by all locales; only the folder changes with the locale.
		String helpPath = xmlLocations.getProperty(helpKey);
		if (helpPath == null) {
			tracer.debug("XML TA document with key {0} does not exist. Setting not available help document.", helpKey);
			helpPath = WebResourcesLocator.NOT_AVAILABLE_DOCUMENT;
		}
		// Example: key "home" mapped to "home.xml" with locale it_IT gives
		// "<base>/<helpBasePath>/it_IT/home.xml".
		return new StringBuffer().append(SLM_BASE_PATH).append(XML_BASE_PATH).append(locale.toString()).append(File.separator).append(helpPath.trim()).toString();
	}

	/**
	 * Returns the absolute XSL path of a report template; the template id is a key of the
	 * stylesheet locator properties, as for {@link #getStylesheetPath(String)}.
	 */
	public final String getReportStylesheetPath(String templateId) throws SlmException {
		return getStylesheetPath(templateId);
	}

	/**
	 * Returns the image file of the given name under the image base path; a missing file is only traced.
	 */
	public final File getImage(String imageName) {
		return getWebFile("imageBasePath", imageName);
	}

	/**
	 * Returns the cascading stylesheet file of the given name under the css base path; a missing file is only traced.
	 */
	public final File getCascadeStylesheet(String cssName) {
		return getWebFile("cssBasePath", cssName);
	}

	private File getWebFile(String basePathKey, String fileName) {
		File file = new File(new StringBuffer().append(SLM_BASE_PATH).append(SlmSystem.getInstance().getProperty(basePathKey)).append(File.separator).append(fileName.trim()).toString());
		if (!file.exists()) {
			tracer.debug("File {0} does not exist.", file.getPath());
		}
		return file;
	}

}
