/*
 * Resolves file-system paths for XSL stylesheets, client-side dictionaries and XML help documents
 * under the product base path. The first getInstance call builds the single instance, which reads
 * two properties files from the configuration directory into xslLocations and xmlLocations; after
 * that they are only read. getStylesheetPath and getHelpFilePath look a key up in one of those
 * tables and append the result to the base paths, while getClientSideIPLADictionary uses only the
 * locale and the file name it is given.
 */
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

public class WebResourcesLocator {

    private static final String COPYRIGHT = "(C) Copyright Example Co. 2001-2002. All rights reserved.";
    
    // --------- Members ------------------------------------------------------------------------
    private static WebResourcesLocator instance = null;
    /**
     * Lock object for getInstance, so the constructor runs at most once.
     */
    private static Object semaphore = new Object();
    
    private static final String SLM_BASE_PATH = SlmRoot.getInstance().getBasePath();
    /**
     * Joined to the locator file names with no separator, so it must end with one: conf/ plus
     * help.properties gives conf/help.properties.
     */
    private static final String CONF_FILE_LOCATION = SlmRoot.getInstance().getConfFileLocation();
    
    
    /**
     * Always ends with File.separator, so a stylesheet name or the dict directory can be appended
     * directly; SLM_BASE_PATH is prepended to it as-is.
     */
    private final static String XSL_BASE_PATH =
    	new StringBuffer()
    		.append(SlmSystem.getInstance().getProperty("xslBasePath"))
    		.append(File.separator).toString();
    
    private final static String XML_BASE_PATH =
    	new StringBuffer()
    		.append(SlmSystem.getInstance().getProperty("helpBasePath"))
    		.append(File.separator).toString();
    
    /**
     * Used by getHelpFilePath when a key is absent from help.properties, and resolved under the
     * locale directory like any other help file.
     */
    private final static String NOT_AVAILABLE_DOCUMENT = "na.xml";
    
    private final static String XSL_FILE_LOCATOR = "stylesheets.properties";
    private final static String XML_FILE_LOCATOR = "help.properties";
    
    public final static String DICTIONARIES_ROOT_DIR = "dict";
    public final static String INFORMATION_ROOT_DIR = "info";

    // -- Instance member --
    private TraceHandler.TraceFeeder tracer = null; 
    /**
     * Filled only in the constructor; the getters read these tables without locking.
     */
    private Properties xslLocations = null;
    private Properties xmlLocations = null;
    
    // --------- Methods ------------------------------------------------------------------------

    /**
     * Private class constructor.
     * Initializes the XML and XSL locator properties objects.
     */
    private WebResourcesLocator() throws CmnException {
    	tracer = new TraceHandler.TraceFeeder(getClass());
    	FileInputStream inputStream = null;
        
    	// Stylesheets
    	String location = new StringBuffer().append(CONF_FILE_LOCATION).append(XSL_FILE_LOCATOR).toString();
        File file = new File(location);
    	try {
    	    // FileNotFoundException is an IOException, so a missing stylesheets.properties ends
    	    // construction here; getInstance then throws and instance stays null, so a later call
    	    // tries again.
    	    inputStream = new FileInputStream(file);
    	} catch (IOException ioEx) {
    	    Object[] parms = { location };
    	    FileUtils.closeStream(inputStream);
    	    throw new CmnException("CODIF1500E",null, parms);
    	}
    	
    	xslLocations = new Properties();
    	try {
    		xslLocations.load(inputStream);
    	} catch (IOException ioEx) {
    		throw new CmnException("CODIF1501E", null, null);
    	} finally {
    		FileUtils.closeStream(inputStream);
    	}
    	tracer.trace("Information contained into {0} cached.", XSL_FILE_LOCATOR);
    	
    	// Help files
    	location = new StringBuffer().append(CONF_FILE_LOCATION).append(XML_FILE_LOCATOR).toString();
        file = new File(location);
    	try {
    	    inputStream = new FileInputStream(file);
    	} catch (IOException ioEx) {
    	    // Unlike the stylesheet case, this error passes the file name in the first parameter
    	    // array and the full path in the second.
    	    Object[] parms1 = { file.getName() };
    	    Object[] parms2 = { location };
    	    FileUtils.closeStream(inputStream);
    	    throw new CmnException("CODIF1500E",parms1, parms2);
    	}
    	
    	xmlLocations = new Properties();
    	try {
    		xmlLocations.load(inputStream);
    	} catch (IOException ioEx) {
    		throw new CmnException("CODIF1501E", null, null);
    	} finally {
    		FileUtils.closeStream(inputStream);
    	}
    	tracer.trace("Information contained into {0} cached.", XML_FILE_LOCATOR);
    }
    
    //--------------------------------------------------------------------------------------------
    public final static WebResourcesLocator getInstance() throws CmnException {
        // The unsynchronized test skips the lock once the instance exists; the second test inside
        // stops two threads that both saw null from loading the files twice.
        if (instance == null) {
    		synchronized (semaphore) {
    			if (instance == null) {
    				instance = new WebResourcesLocator();
    			}
    		}
        }
        return instance;
    }
    
    //--------------------------------------------------------------------------------------------
    public final String getStylesheetPath(String key) 
    	throws SlmException {
    	
    	String xslName =  (String) xslLocations.getProperty(key);
    	// Properties.getProperty returns null only for an absent key, which here is an error
    	// rather than a fallback.
    	if (xslName == null) {
    		tracer.debug("Stylesheet with key {0} does not exist.", key);
    		throw new SlmException("CODWI7944E",null, new Object[] { key });
    	}
    	
        // trim drops the trailing blanks that Properties keeps in values, so a key mapped to
        // "report.xsl " yields SLM_BASE_PATH + xslBasePath + separator + report.xsl.
        return new StringBuffer()
        	.append(SLM_BASE_PATH)
        	.append(XSL_BASE_PATH)
        	.append(xslName.trim())
        	.toString();
    }
    
    //--------------------------------------------------------------------------------------------
    public final String getClientSideIPLADictionary(String fullFileName, java.util.Locale locale) {
    	// For locale it_IT and name msgs.js the result is SLM_BASE_PATH +
    	// xslBasePath/dict/it_IT/msgs.js, because Locale.toString gives language_COUNTRY; only the
    	// file name is trimmed.
    	return new StringBuffer()
    		.append(SLM_BASE_PATH)
    		.append(XSL_BASE_PATH)
    		.append(WebResourcesLocator.DICTIONARIES_ROOT_DIR)
    		.append(File.separator)
    		.append(locale.toString())
    		.append(File.separator)
    		.append(fullFileName.trim())
    		.toString();
    }
    
    /**
     * Returns help target path.
     * If the key is not found, the path of the "not available" help document is returned.
     * @param key String The key of the page to display on.
     * @param locale Locale The user locale.
     * @return Path to the TA document.
     */
    public final String getHelpFilePath(String key, Locale locale)
    	throws CmnException {
    		
    	String xmlName =  (String) xmlLocations.getProperty(key);
    	if (xmlName == null) {
    		tracer.debug("XML TA document with key {0} does not exist. Setting not available help document.", key);
    		xmlName = NOT_AVAILABLE_DOCUMENT;
    	}
    		
    	// For a key mapped to topic.xml and locale en_US the path is SLM_BASE_PATH +
    	// helpBasePath/en_US/topic.xml, so each locale directory needs its own help files and its
    	// own na.xml.
    	return new StringBuffer()
    		.append(SLM_BASE_PATH)
    		.append(XML_BASE_PATH)
    		.append(locale.toString())
    		.append(File.separator)
    		.append(xmlName.trim())
    		.toString();
    }
    
}
