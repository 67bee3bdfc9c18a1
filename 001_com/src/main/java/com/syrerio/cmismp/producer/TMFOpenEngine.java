/*
 * Reads the discovery file and step-order file names set on this wizard action, builds the install
 * and process information from them, and places both in the shared engine store. execute sets the
 * logging handle first, then builds and stores the install info before building the process info,
 * because the process info constructor reads the install info back from that store. A failure sets
 * an error message and clears the success flag instead of throwing, so callers check isSuccessful
 * and getErrorMessage after execute. build registers the exception helper class with the builder
 * support.
 */
package com.syrerio.cmismp.producer;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

/**************************************************************************
* OBJECT      : TMFOpenEngine.java
*
* FUNCTION    : This action is responsible for populating the TMFInstallInfo
*               and TMFProcessInfo objects so that the entire process
*               can be initialized appropriately.
**************************************************************************/

public class TMFOpenEngine extends WizardAction {
  public static final String COPYRIGHT= "Licensed Materials - Property of Acme\n" +
  										"5724-C06\n" +
  										"(C)Copyright Acme Inc. 2001, 2002. All Rights Reserved.\n" +
  										"US Government Users Restricted Rights - Use, duplication or\n" +
  										"disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  /*******************************************************************************
   This is where the work happens.
  */
  public void execute(WizardBeanEvent event)  {

    try {
	    // Passed data is read from the wizard
	    String discoveryFile= resolveString(getDiscoveredFile()) ;
	    // The log flags are read here and handed to the store on the next call, so anything using
	    // the store's logging handle afterwards sees the values the wizard set.
	    logEvent(this,"dbg", "Opening TmfEngine Discovered:"+discoveryFile+" IsDGBLog:"+isLogDebug()+" IsDGBDet:"+isLogDetails()) ;

	    // these lines put the logging handle in the TMFEngineStore object.
	    TMFEngineStore.setLoggingHandle(this, isLogDebug(), isLogDetails()) ;

	    // Create and Store a TMFInstallInfo and TMFProcessInfo object from the
	    // discovered file and the stepOrder file
	    TMFInstallInfo installInfo= new TMFInstallInfo(this, discoveryFile) ;
	    // The install info reports a missing, unreadable, empty or malformed discovery file
	    // through its message rather than by throwing, so a non-blank message is the failure
	    // signal; the object is then dropped and not stored.
	    String errMsg= installInfo.getErrorMessage() ;
	    if (errMsg.trim().length()>0) {
	    	errorMessage= errMsg ;
	    	successful= false ;
	    	return ;
	    }
	    // Storing must come before the TMFProcessInfo constructor, which fetches the install info
	    // from the store to copy managed nodes and region data into its deployment model.
	    TMFEngineStore.setInstallInfo(installInfo) ;

	    // Both paths are resolved for wizard variables and canonized in place, so the fields hold
	    // the resolved form after execute.
	    applicationsPath= FileUtils.canonizePath(resolveString(applicationsPath)) ;
	    stepOrderFileName= FileUtils.canonizePath(resolveString(stepOrderFileName)) ;
	    TMFProcessInfo procInfo= new TMFProcessInfo(this,
	                                                applicationsPath,
	                                                stepOrderFileName) ;
		// Same convention as the install info: a non-blank message means the process info is
		// unusable, and it is not stored.
		errMsg= procInfo.getErrorMessage() ;
		if (errMsg.trim().length()>0) {
			errorMessage= errMsg ;
			successful= false ;
			return ;
	    }
	    TMFEngineStore.setProcessInfo(procInfo) ;
    } catch(Exception e){
    	// Any exception, including one from either constructor, ends here; the stored error
    	// message joins the message, toString and full stack trace into one string.
    	logEvent(this,"err", "Exception Opening SpbEngine:"+e.getMessage()+' '+e.toString()) ;
        logEvent(this,"err", ExceptionHelper.convertStackTraceToString(e));
    	errorMessage= "Exception Opening TMFEngine:"+e.getMessage()+' '+e.toString()+' '+ExceptionHelper.convertStackTraceToString(e) ;
    	successful= false ;
    }
  }

  /*******************************************************************************
   Simple Setter Methods
  */
  public void setLogDebug(boolean logDbg) {
  	logDebug= logDbg ;
  }

  /*******************************************************************************
   Simple Getter Methods
  */
  public boolean isLogDebug() {
 	return logDebug ;
  }

  public boolean isLogDetails() {
	return logDetails ;
  }

  public void setLogDetails(boolean details) {
  	logDetails= details ;
  }

  /*******************************************************************************
   Getters and Setters for Discovered File Name
  */
  public String getDiscoveredFile() {
    return discoveredFile ;
  }

  public void setDiscoveredFile(String discoveryFile) {
    discoveredFile= discoveryFile ;
  }

  /*******************************************************************************
   Getters and Setters for StepOrder File Name
  */
  public String getStepOrderFile() {
    return stepOrderFileName ;
  }

  public void setStepOrderFile(String stepOrderName) {
    stepOrderFileName= stepOrderName ;
  }

  /*******************************************************************************
   Getters and Setters for Applications Path
  */
  public String getApplicationsPath() {
    return applicationsPath ;
  }

  public void setApplicationsPath(String path) {
    applicationsPath= path ;
  }

  /**
   * Starts true and only execute clears it; nothing sets it back, so a later successful run still
   * reports failure.
   */
  public boolean isSuccessful() {
    return successful ;
  }

  /*******************************************************************************
   Getter and Setter for error Messages.
  */
  public String getErrorMessage() {
    return errorMessage ;
  }

  public void setErrorMessage(String errorMsg) {
    errorMessage= errorMsg ;
  }

  /**
   * On first call the helper class is loaded by name and cached in the static field, then its name
   * is passed to putClass. A ClassNotFoundException is rethrown as NoClassDefFoundError, an Error
   * that the surrounding catch of Exception does not catch.
   */
  public void build(WizardBuilderSupport support) {
	super.build(support) ;
	try {
      Class helperClass= exceptionHelperClass ;
      if (helperClass==null) {
        try {
          helperClass= Class.forName("com.syrerio.cmismp.util.ExceptionHelper") ;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage()) ;
        }
        exceptionHelperClass= helperClass ;
      }
      support.putClass(helperClass.getName()) ;
    } catch(Exception e) {
        logEvent(this,"err", ExceptionHelper.convertStackTraceToString(e));
    }
  }
  // ==========================================================================
  // ===================-------  NON-PUBLIC SECTION  -------==================
  // ==========================================================================
  private String discoveredFile= null ;
  private String stepOrderFileName= null ;
  private String applicationsPath= null ;
  private String errorMessage= null ;
  private boolean successful= true ;
  /**
   * Both logging flags default to true, so debug and detail logging stay on unless the wizard
   * turns them off.
   */
  private boolean logDebug= true ;
  private boolean logDetails= true ;

  /**
   * Shared by every instance and filled lazily by build, so the class lookup happens once.
   */
  static Class exceptionHelperClass ;
}
