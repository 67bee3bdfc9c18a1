package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.io.File;
import java.util.ResourceBundle;

/**
 * Wizard action that checks Windows prerequisites for a TMR server; callers read isSuccessful()
 * and getErrorMessage() after execute().
 */
public class TmrServerWindowsChecks extends WizardAction {
  public TmrServerWindowsChecks() {
  }

  //--------------------------------------------------------------------------
  public void execute(WizardBeanEvent evt) {
    // First, set the error message to empty string and return status
    // to false.
    successful=false;
    // Reset both outcome fields so a repeated run never reports the result of an earlier one.
    errorMessage="";

    // initialize ResourceBundle
    if (resBundle == null) {
      // The bundle class is looked up once and cached in a static field; a missing class becomes
      // NoClassDefFoundError rather than a checked exception.
      Class cls = tmfResourcesClass;
      if (cls == null) {
        try
        {
          cls = tmfResourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
        }
        catch (ClassNotFoundException e)
        {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      resBundle = ResourceBundle.getBundle(cls.getName());
    }
    // The result is stored in tmeService and not otherwise used by these checks; a lookup failure
    // is only logged.
    obtainTMEService();

    // We have now to check a bunch of requirements on the Windows
    // platform. The checkTmrServer method checks all prereqs.
    checkTmrServer();
  }

  //--------------------------------------------------------------------------
  private void checkTmrServer()
  {
    // Check if the Operating System is Windows.
    logEvent(this, "dbg", "Entering Win checks.");
    OSInfo os=OSInfo.getInstance();
    // Non-Windows systems pass without any check.
    if(! os.isWindows()) {
      // Set successful to true and return
      successful = true;
      return;
    }
    try
    {
      // Win versions
      // 1=nt, 2=2k, 3=XP
      float winNtVersion = (float) 4.0;
      float win2kVersion = (float) 5.0;
      float winXpVersion = (float) 5.1;
      float winNtSpSix = (float) 6.0;
      float win2kSpTwo = (float) 2.0;
      // First: check for Service pack installed.

      // access System services -> get the SystemInfo
      int winType = 0;
      SystemUtilService sysService = (SystemUtilService) getService("systemUtilService");
      String osLevel = sysService.getOSServiceLevel();
      osLevel = osLevel.trim();
      // os.version is parsed as a float, so "5.1" becomes 5.1f; the comparisons below use exact
      // float equality against 4.0 and 5.0, and anything from 5.1 up counts as type 3. Other
      // values leave winType at 0, and a non-numeric value throws and lands in the catch below.
      float osVersion = Float.parseFloat(sysService.getOSProperties().getProperty("os.version"));
      if(osVersion == winNtVersion) {
        winType = 1;
      } else if(osVersion == win2kVersion) {
        winType = 2;
      } else if(osVersion >= winXpVersion) {
        winType = 3;
      }
      logEvent(this, "dbg", "winOSVersion is <" + winType + "> (1=NT,2=W2K,3=XP)");
      // The service pack test runs only when the level text starts with "Service Pack"; any other
      // text, including empty, skips it.
      if ( osLevel.startsWith("Service Pack") )
      {
        // Takes the last space-separated word as the pack number, e.g. "Service Pack 6" gives 6.0.
        String temp = osLevel.substring(osLevel.lastIndexOf(" "));
        temp = temp.trim();
        float winSPEdition = Float.parseFloat(temp);
        logEvent(this, "dbg", "winSPLevel is <" + winSPEdition + ">");
        if((winSPEdition >= winNtSpSix) 
            && (winType == 1)) {
          logEvent(this, "dbg", "NT w/ sp>=6");
        } else if((winSPEdition >= win2kSpTwo)
            && (winType == 2)) {
          logEvent(this, "dbg", "2K w/ sp>=2");
        } else if(winType == 3) {
          logEvent(this, "dbg", "XP or greater");
        } else {
           // Type 0 (unrecognised version) always fails here when a service pack string is
           // present.
           setCannotContinue("Win_Sp_Missing");
          logEvent(this, "dbg", errorMessage);
          return;
        }
      }

      // See if we can find kbdus.dll in the library directory
      FileService fService = (FileService) getService("fileService");
      // $D(lib) is resolved by the wizard to the library directory before the file name is
      // appended.
      String usKbdDll = resolveString("$D(lib)") + File.separator + "kbdus.dll";
      if (!fService.fileExists(usKbdDll))
      {
        setCannotContinue("Win_Kbd_Missing");
        logEvent(this, "dbg", errorMessage);
        return;
      }
      logEvent(this, "dbg", "US KBD FOUND");

      // Determine if user has Admin Priviliges. SecurityService isCurrentUserAdmin
      SecurityService secService = (SecurityService) getService("securityService");
      if (!secService.isCurrentUserAdmin())
      {
        // The user has to have Admin privileges
        setCannotContinue("User_Noadmin");
        logEvent(this, "dbg", errorMessage);
        return;
      }
      logEvent(this, "dbg", "User has Admin Privileges");

      // Checked last, so the message reports the first failing prerequisite only.
      if(tmrUninstDirExists()) {
        // This message comes from a different bundle than setCannotContinue uses.
        successful = false;
        Class cls = tmeResourcesClass;
        if (cls == null) {
          try {
            cls = tmeResourcesClass = Class.forName("com.syrerio.cmismp.producer.TmeProducerNLSResources");
          }
          catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
          }
        }
        ResourceBundle tmfBundle = ResourceBundle.getBundle(cls.getName());
        errorMessage = tmfBundle.getString("CMW2010E");
        logEvent(this, "dbg", errorMessage);
        return;
      }
    }
    catch (Exception err)
    {
      // Any exception thrown during the checks is logged and then falls through to successful =
      // true, so an error never blocks the install.
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(err));
    }
    successful = true;
  }

  //--------------------------------------------------------------------------
  // This method will query the registry for the LogFile value of the
  // uninstall entry and verify that the directory holding that log
  // file exists. If it does it will return true, if not it will return
  // false.
  //
  private boolean tmrUninstDirExists() {
    boolean tmrUninstDirExists = false;
    try {
      try {
        // Registry root 4 is passed as a raw number to every call below.
        String impressUninstKey="SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\{401AA1EE-B1CD-11D5-8076-0004ACD747C0}";
        String uninstLog = "";

        Win32RegistryService regService =
          (Win32RegistryService) getService("win32RegistryService");
        logEvent(this, "dbg", "W32RegistryService initialized");

        // look up the uninstall log file via registry
        if(regService.keyExists(4,
            impressUninstKey) &&
          regService.valueExists(4,
            impressUninstKey, "LogFile")) {
          uninstLog = regService.getStringValue(4,
            impressUninstKey, "LogFile",
            false);
        }

        // Both a missing key or value and a blank LogFile leave the result false.
        if (!StringUtils.isWhitespace (uninstLog)) {
          // drop the last 10 characters (the log file name) to get its directory
          int tmper = uninstLog.length() - 10;
          String impressUninstDirStr = uninstLog.substring(0, tmper);
          File impressUninstDir = new File(impressUninstDirStr);
          if(impressUninstDir.exists()) {
            tmrUninstDirExists = true;
          }
        }
      }
      catch (ServiceException se)
      {
        logEvent(this, "err",
          ExceptionHelper.convertStackTraceToString(se));
      } // end try/catch for value found or not
    }
    catch (Throwable unR) {
    }
    return tmrUninstDirExists;
  }

  //--------------------------------------------------------------------------
  private void setCannotContinue(String errorMsgKey) {
    successful = false;
    // Relies on execute() having loaded resBundle first.
    errorMessage = resBundle.getString(errorMsgKey);
  }

  //--------------------------------------------------------------------------
  /**
   * This method obtains the TME custom service if it has not been
   * already.
   */
  private void obtainTMEService()
  {
    if (tmeService == null)
    {
      try
      {
        tmeService = (GenericCustomService) getService("TMEService");
      }
      catch (ServiceException se)
      {
        logEvent(this, "err",
          ExceptionHelper.convertStackTraceToString(se));
      }
    }
  }

  //--------------------------------------------------------------------------
  /**
   * This method returns the error message in case
   * of an error.
   *@return java.lang.String - the error message.
   */
  public String getErrorMessage()
  {
    return errorMessage;
  }
  //--------------------------------------------------------------------------
  /**
   * This method set the error message.
   */
  public void setErrorMessage(String err)
  {
    errorMessage = err;
  }
  //--------------------------------------------------------------------------
  /**
   * This method returns a boolean to indicate that all
   * the values are OK.
   *
   *@return boolean - true if all's ok, Otherwise false.
   */
  public boolean isSuccessful() { return successful; }

  //--------------------------------------------------------------------------
  public void build(WizardBuilderSupport support)
  {
    super.build(support);
  }

  // Private data
  private boolean successful = true;
  private String errorMessage = "";
  private ResourceBundle resBundle = null;
  private GenericCustomService tmeService = null;

  // Win versions and service pack levels
  private final static float WINNT = (float) 4.0;
  private final static float WIN2K = (float) 5.0;
  private final static float WINXP = (float) 5.1;
  private final static float SERVICEPACKSIX = (float) 6.0;
  private final static float SERVICEPACKTWO = (float) 2.0;

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  //----------------------------------------------------------------------
  // Cached classes of the resource bundles
  static Class tmfResourcesClass;
  static Class tmeResourcesClass;
}
