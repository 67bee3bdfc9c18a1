/*
 * Queries a custom TME service at run time: execute optionally registers an environment script
 * location with it, then reads whether the oserv is installed into a flag. Both calls go through
 * the generic invokeMethod by method name, and build packages the exception helper the action uses
 * for logging.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;

public class TMELocateServiceAction extends WizardAction {

  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5724-C06\n(C)Copyright Northwind Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

  /**
   * Empty by default, so no registration happens unless a location is configured.
   */
  private String environmentScriptLocation = "";
  private boolean oservInstalled = false;
  public String getEnvironmentScriptLocation() {
  	return this.environmentScriptLocation;
  }
  public void setEnvironmentScriptLocation(String location) {
    this.environmentScriptLocation = location;
  }

  public boolean isOservInstalled() {
  	return this.oservInstalled;
  }

  /**
   * Registers the environment script location with the TME service, if one is set,
   * and asks the service whether the oserv is installed.
   * 
   * @param event the action event
   */
  public void execute(WizardBeanEvent event) {
    logEvent(this, "dbg", "Enter execute");

    // Cleared first, so any failure below leaves the flag false rather than holding a previous
    // run's value.
    oservInstalled = false;

    try {
      // get the TME service from the service registry
      GenericCustomService service = (GenericCustomService) getService("TMEService");
      logEvent(this, "dbg", "Located TME Service");
      
      // Resolution with validation can throw StringResolverException, which skips both service
      // calls.
      String location = this.resolveStringWithValidation(this.getEnvironmentScriptLocation());
      // A location that resolves to only whitespace is treated as unset.
      if(location.trim().length()>0){
      	// The parameter type passed is String, taken from the value itself, and must match the
      	// service method's signature.
      	service.invokeMethod(
        	"registerEnvironmentScriptLocation",
        	new Class[] { location.getClass() },
          new Object[] { location });      	
      }
      // Null parameter types and arguments call the method with no arguments; the result is cast
      // to Boolean before unboxing into the flag.
      Boolean running = (Boolean) service.invokeMethod("isOservInstalled",null,null);
      oservInstalled = running.booleanValue();
       
    } catch (StringResolverException ex){
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
    } catch (ServiceException ex) {
      // The underlying cause is logged, not the wrapping ServiceException.
      Throwable th = ExceptionHelper.unwrap(ex);
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
    }

    logEvent(this, "dbg", "Exit execute");
  }

  static Class exceptionHelperClass;

  /**
   * Build-time operation of this class.
   * @param support the wizard builder support
   */
  public void build(WizardBuilderSupport support) {
    super.build(support);
    try {
      // The Class is cached in a static field so Class.forName runs once; a missing class becomes
      // NoClassDefFoundError, which the catch of Exception below does not intercept.
      Class clazz = exceptionHelperClass;
      if (clazz == null) {
        try {
          clazz = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
        }
        catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
        }
        exceptionHelperClass = clazz;
      }
      support.putClass(clazz.getName());
    }
    catch (Exception e) {
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
    }
  }

}
