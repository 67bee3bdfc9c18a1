package com.ibm.it.rome.slm.language;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.singleton.Singleton;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

/**
 * This class is used to map resource names into absolute locations/paths.
 * The addressing files are read once, when the singleton is created, and
 * then cached in memory, so no reading on the filesystem is needed
 * any time a retrieval on a path is performed.
 *
 *
 */

public class WebResourcesLocator implements Singleton
{

  private static WebResourcesLocator instance = null;
  private static Object semaphore = new Object();

  /**
   * These static values are resolved when the class is loaded, so SlmRoot and SlmSystem must
   * already be set up by then.
   */
  private static final String   SLM_BASE_PATH    = SlmRoot.getInstance().getBasePath();
  private static final String   CONF_FILE_LOCATION = SlmRoot.getInstance().getConfFileLocation();

  /**
   * The configured property is read as is, and a separator is appended. An unset property gives
   * the text "null" followed by the separator.
   */
  private static final String   XSL_BASE_PATH   =
          SlmSystem.getInstance().getProperty("xslBasePath") + File.separator;
  private static final String   XML_BASE_PATH   =
          SlmSystem.getInstance().getProperty("helpBasePath") + File.separator;


  private static final String   XSL_FILE_LOCATOR = "stylesheets.properties";
  private static final String   XML_FILE_LOCATOR = "help.properties";

  private TraceHandler.TraceFeeder tracer     = null;

  private Properties      xslLocations    = null;
  private Properties      xmlLocations    = null;

  /**
   * The constructor, called by the getInstance() method,
   * @exception CmnException
   * @see getInstance
   */

	private WebResourcesLocator() throws CmnException
	{
    tracer = new TraceHandler.TraceFeeder(this.getClass());

    // stylesheet and help locator files loading
    FileInputStream xslStream = null;
    FileInputStream xmlStream = null;
    // CONF_FILE_LOCATION is joined directly to the file name, so it has to end with a separator
    // already.
    String xslParamPath = CONF_FILE_LOCATION+XSL_FILE_LOCATOR;
    String xmlParamPath = CONF_FILE_LOCATION+XML_FILE_LOCATOR;
    File xslParam = new File(xslParamPath);
    File xmlParam = new File(xmlParamPath);


    tracer.trace("Caching {0}",XSL_FILE_LOCATOR);
    try{
      xslStream = new FileInputStream(xslParam);
    }
    catch (IOException ioe)
    {
        Object[] objs = { xslParamPath };
	// A missing or unreadable locator file fails construction with error 1500, carrying the path.
	// No instance is stored, so the next getInstance tries again.
	throw new CmnException(1500, null, objs);
    }

    xslLocations = new Properties();
    try {
      xslLocations.load(xslStream);
    }
    catch (IOException ioe)
    {
      // Error 1501 marks a file that opened but could not be parsed.
      throw new CmnException(1501, null, null);
    }
    tracer.trace("{0} cached",XSL_FILE_LOCATOR);

    tracer.trace("Caching {0}",XML_FILE_LOCATOR);
    try{
      xmlStream = new FileInputStream(xmlParam);
    }
    catch (IOException ioe)
    {
        Object[] objs = { xmlParamPath };
	throw new CmnException(1500, null, objs);
    }

    xmlLocations = new Properties();
    try {
      xmlLocations.load(xmlStream);
    }
    catch (IOException ioe)
    {
      throw new CmnException(1501, null, null);
    }
    tracer.trace("{0} cached",XML_FILE_LOCATOR);

	}

  /**
   * <B>getHelpFilePath</B>   -   Returns a resource path
   * @param helpFileName  :  The key associated with the real
   * resource name used by the web App.
   * @param locale  :  The locale whose help directory is used.
   * @return         :  The resource path, ready to be used
   *  in the web App.
   * @exception CmnException
   */

  public final String getHelpFilePath(String helpFileName, Locale locale) throws CmnException
  {
    // Keys are the logical help names. Values are file names relative to the locale's help
    // directory.
    String helpFile = xmlLocations.getProperty(helpFileName);
    String sLocale = locale.toString();
    // An unknown key is reported as error 1502, like a bad pattern in SlmFormatter.
    if (helpFile == null) throw new CmnException(1502, null, null);
    // Example: locale en_US and the entry "a.html" give base + help path + "en_US" + separator +
    // "a.html".
    return SLM_BASE_PATH+XML_BASE_PATH+sLocale+File.separator+helpFile;
  }

  /**
   * <B>WebResourcesLocator</B>   -   returns the unique instance of the WebResourcesLocator
   * singleton class
   * @return   WebResourcesLocator   - the instance object.
   * @exception CmnException - when the first thread tries to initialize it and something
   * goes wrong.
   */


  public static final WebResourcesLocator getInstance() throws CmnException
  {
    // Checked once outside the lock to skip locking after creation, and again inside so only one
    // thread builds the instance.
    if(instance==null)
    {
      synchronized(semaphore)
        {
          if(instance==null)
            instance = new WebResourcesLocator();
        }
    }
    return instance;
  }





  /**
   * <B>getStylesheetPath</B>   -   returns a stylesheet path
   * @param stylesheetName  :  The key associated with the real
   * stylesheet path used by the web App.
   * @return   : The stylesheet path, ready to be used
   * in the web App.
   * @exception CmnException
   */

  public final String getStylesheetPath(String stylesheetName) throws CmnException
  {
    String stylesheet = xslLocations.getProperty(stylesheetName);
    // An unknown stylesheet key is reported as error 1502.
    if (stylesheet == null) throw new CmnException(1502, null, null);
    return SLM_BASE_PATH+XSL_BASE_PATH + File.separator + stylesheet;
  }

}
