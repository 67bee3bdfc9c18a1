package com.ibm.lex.lap.lapimport;

import com.ibm.lex.lap.archive.ArchiveHandler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * A LicenseManager manages Licenses based on Locales. Generally, anyone using a LicenseManager
 * will just call its getLicense method, and will be given either a license in that locale, or 
 * the default if that language is not available.
 */
public class LicenseManager {

  private Hashtable _licenses = new Hashtable();
  private ArchiveHandler _archiveHandler;
  // singleton
  private static LicenseManager _singleton;
  // if true, license files are looked up without the lafiles/ prefix
  private static boolean bUseExternalLicense = false;
  private static final String copyright_notice = "Licensed Materials - Property of Example Corp (c) Copyright Example Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Create an instance of LicenseManager, maintaining a single instance.
   */
  public static LicenseManager createInstance(ArchiveHandler wah, boolean useExternalLicense) {
    // The first call with a non-null handler creates the single instance; later calls only update
    // the external flag.
    if (_singleton == null) {
      if (wah != null)
        _singleton = new LicenseManager(wah);
    }
    // If the first call passes a null handler, _singleton is still null and this line throws a
    // NullPointerException.
    _singleton.setUseExternalLicense(useExternalLicense);
    return _singleton;
  }

  /**
   * Package-private constructor.
   *
   * @param wah the ArchiveHandler to be used to access License files
   */
  LicenseManager(ArchiveHandler wah) {
    setArchiveHandler(wah);
  }

  /**
   * Does the actual work of loading a license. First, consult the
   * hashtable to see if the Locale's License has already been loaded.
   * If not, create a new one and store it.
   */
  License doLoadLicense(Locale lang) throws IOException {
    
    // Licenses are cached per locale, so each file pair is read once even if the external flag
    // changes later.
    if (_licenses.containsKey(lang)) {          
      return (License) _licenses.get(lang);
    }
    
    // get the license file name
    String laFile;
    String liFile;
    if (bUseExternalLicense) {
    	// With external licenses the file names drop the lafiles/ prefix, for example LA_en_US
    	// instead of lafiles/LA_en_US.
    	laFile = "LA_"+lang.toString();
    	liFile = "LI_"+lang.toString();
    }
    else {
    	laFile = "lafiles/LA_"+lang.toString();
    	liFile = "lafiles/LI_"+lang.toString();
    }
    
    String[] laTextLines = null;
    // A missing LA file throws here and goes to getLicense, which falls back to the default
    // locale.
    laTextLines = _archiveHandler.getTextLines(laFile);

    // there may not be an LI file correlated to the locale ...
    String[] liTextLines = null;
    try {
      // The LI file is optional; when it cannot be read, the license is built from LA text only.
      liTextLines = _archiveHandler.getTextLines(liFile);
    } // eat the exception ... we don't have to report to the user that an LI file
      // couldn't be found, since we're checking for NULL down below
    catch (IOException e) {}

    License lic = new License(lang);
    lic.setLaText(laTextLines);

    if (liTextLines != null)
      lic.setLiText(liTextLines);

    _licenses.put(lang,lic);
    return lic;
  }

  /**
   * Accessor for the singleton instance.
   */
  public static LicenseManager getInstance() {
    return _singleton;
  }

  /**
   * accessor method to return the value of the 'use external' flag
   */
  public boolean getUseExternalLicense() {
    return bUseExternalLicense;
  }

  /**
   * Returns the License for the given Locale, falling back to the
   * default locale if it cannot be loaded.
   */
  public License getLicense(Locale lang) throws Exception {
    try {
      return doLoadLicense(lang);
    }
    catch (FileNotFoundException e) {
      // The default locale is the last resort: its failure is rethrown instead of recursing
      // forever.
      if (lang.equals(LAPConstants.DEFAULT_LOCALE))
        throw e;
      return getLicense(LAPConstants.DEFAULT_LOCALE);
    }
    catch (IOException fnfe) {
      System.out.println("LicenseMan.getLicense error2-"+lang.toString());
      if (lang.equals(LAPConstants.DEFAULT_LOCALE))
        throw fnfe;
      return getLicense(LAPConstants.DEFAULT_LOCALE);
    }
  }
  
  /**
   * Determines if a license is available for the given Locale.
   */
  public boolean isLicenseAvailable(Locale lang) {
    // make sure to use a locale that is supported
    Locale suplang = LocaleManager.getSupportedLocale(lang);
    String laFile;
    if (bUseExternalLicense)  // see above for more
    	laFile = "LA_"+suplang.toString();
    else 
    	laFile = "lafiles/LA_"+suplang.toString();
    return _archiveHandler.isFileAvailable(laFile);
  }
  
  public void setArchiveHandler(ArchiveHandler wah) {
    _archiveHandler = wah;
  }
 
  public void setUseExternalLicense(boolean useExternalLicense) {
    // The flag is static, so it is shared by every caller, not held per instance.
    bUseExternalLicense = useExternalLicense;
  }
  
}
