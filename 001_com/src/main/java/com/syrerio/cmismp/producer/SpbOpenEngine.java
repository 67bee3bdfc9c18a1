package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Software Package Builder
 *
 * Opens the SPB engine for use
 * Parses discoveredFile and definitionFile XML
 * Stores current discovered in SPBEngineStore for consumption by other beans
 * Stores current definition in SPBEngineStore for consumption by other beans
 * Stores a logging handle for other beans
 *
 * Entries:
 *  discoveredFile - String - discovered XML file location
 *  definitionFile - String - SPB configuration xml file
 *  logDebug       - boolean - if true log debug information
 *  logDetails     - boolean - if true log detail information
 *  successful     - boolean - true if processing was successful
 *  errorMessage   - String  - error encountered during processing
 *  showDefVars    - boolean - show default variables
 *
 */
public class SpbOpenEngine extends WizardAction
{

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Acme\n"+
    "5724-C06\n"+
    "(C)Copyright Acme Corp. 2001, 2002. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

  private String discoveredFile = null;
  private String definitionFile = null;
  private String errorMessage = null;
  private boolean successful = true;
  private boolean logDebug = true;
  private boolean logDetails = true;
  private boolean showDefVars = false;

  // **************************************** //
  //   execute                                //
  // **************************************** //
  /**
   * Execute method
   *
   * @param event WizardBeanEvent
   */
  public void execute(WizardBeanEvent event)
  {
    try
    {
      //
      // LOAD Discovered FILE
      // STORE Discovered in SpbEngineStore
      //
      String fileDiscovered = resolveString(getDiscoveredFile());

      // Load Definition File
      // STORE Definition in SPBEngineStore
      String fileDefinition = resolveString(getDefinitionFile());

      // Both paths are resolved through the wizard's string resolution before use.
      logEvent(this, "dbg", "Opening SpbEngine Discovered:"+ fileDiscovered +
               " Definition:"+fileDefinition+" IsDGBLog:"+isLogDebug()+" IsDGBDet:"+isLogDetails());

      //
      // LOAD AND STORE LOGGING HANDLE
      //
      SpbEngineStore.setLoggingHandle(this, isLogDebug(), isLogDetails());

      //
      // INSTANTIATE THE INSTALL INFO OBJECT AND STORE IT
      //
      SpbInstallInfo installInfo = new SpbInstallInfo(this, fileDiscovered);

      String errMsg = installInfo.getErrorMessage();
      // A non-blank message from the install info aborts before anything is stored, leaving
      // successful false for the caller to test.
      if (errMsg.trim().length()>0)
      {
        errorMessage = errMsg;
        successful = false;
        return;
      }

      SpbEngineStore.setInstallInfo(installInfo);

      //
      // INSTANTIATE THE PROCESS INFO OBJECT AND STORE IT
      //
      if ((fileDefinition!=null)&&(fileDefinition.trim().length()>3))
      {
        SpbProcessInfo procInfo = new SpbProcessInfo(this, fileDefinition, showDefVars);

        errMsg = procInfo.getErrorMessage();
        if (errMsg.trim().length()>0)
        {
          errorMessage = errMsg;
          successful = false;
          return;
        }
        SpbEngineStore.setProcessInfo(procInfo);
      }
    }
    catch (Exception e)
    {
        logEvent(this, "err", "Exception Opening SpbEngine:" + e.getMessage() + " " +
                 e.toString());
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        // The message carries the full stack trace so the failure reaches callers that only read
        // errorMessage.
        errorMessage =  "Exception Opening SpbEngine:" + e.getMessage() + " " +
                 e.toString()+ " "  + ExceptionHelper.convertStackTraceToString(e);
        successful = false;
    }
  }

  static Class exceptionHelperClass;

  // **************************************** //
  //   build                                  //
  // **************************************** //
  /**
   * BUILD method
   *
   * @param support WizardBuilderSupport
   */
  public void build(WizardBuilderSupport support)
  {
    super.build(support);
    try
    {
      // load the exceptionHelper class
      Class helperClass = exceptionHelperClass;
      if (helperClass == null) {
        try {
          helperClass = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
        }
        catch (ClassNotFoundException e)
        {
          // A missing helper class is raised as NoClassDefFoundError, an Error that the Exception
          // handler below does not catch.
          throw new NoClassDefFoundError(e.getMessage());
        }

        exceptionHelperClass = helperClass;
      }
      support.putClass(helperClass.getName());
    }
    catch (Exception e)
    {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
    }
  }

  // **************************************** //
  //   public get                             //
  // **************************************** //
  /**
   * return boolean true if debug events should be logged
   *
   * @return boolean logDebug
   */
  public boolean isLogDebug()
  {
    return logDebug;
  }
  /**
   * Set value for logDebug handling for events
   *
   * @param logDbg boolean
   */
  public void setLogDebug(boolean logDbg)
  {
    logDebug = logDbg;
  }
  /**
   * return boolean true if detailed events should be logged
   *
   * @return boolean
   */
  public boolean isLogDetails()
  {
    return logDetails;
  }
  /**
   * Set value for detailed logging - boolean
   *
   * @param logDetail boolean
   */
  public void setLogDetails(boolean logDetail)
  {
    logDetails = logDetail;
  }


  /**
   * Get path to definition file
   *
   * @return String definitionFile name
   */
  public String getDefinitionFile()
  {
    return definitionFile;
  }
  /**
   * Set name of the definition file
   *
   * @param definFile String
   */
  public void setDefinitionFile(String definFile)
  {
    definitionFile = definFile;
  }
  /**
   * Return the location of the discovered file
   *
   * @return String discoveredFile
   */
  public String getDiscoveredFile()
  {
    return discoveredFile;
  }
  /**
   * Set the discovered file location
   *
   * @param discoveryFile String
   */
  public void setDiscoveredFile(String discoveryFile)
  {
    discoveredFile = discoveryFile;
  }
  /**
   * Should the package GUI present prompt for default variables
   *
   * @return boolean
   */
  public boolean getShowDefaultVariables()
  {
    return showDefVars;
  }

  /**
   * If True, will display default variables
   *
   * @param show boolean
   */
  public void setShowDefaultVariables(boolean show)
  {
    showDefVars = show;
  }

  /**
   * return success state of the parse of the XML defintion
   *
   * @return boolean successful final state
   */
  public boolean isSuccessful()
  {
    return successful;
  }
  /**
   * Return the higher level error message status for the parsing process
   *
   * @return String errorMessage
   */
  public String getErrorMessage()
  {
    return errorMessage;
  }
  /**
   * set the status message
   */
  public void setErrorMessage(String errorMsg)
  {
    errorMessage = errorMsg;
  }
}
