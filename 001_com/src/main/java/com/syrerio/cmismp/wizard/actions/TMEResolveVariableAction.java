/*
 * Looks up one environment variable through the custom service registered as "TMEService" and
 * keeps the value for later wizard steps. At run time, execute resolves the configured
 * variableName and calls the service's getEnviromentProperty method reflectively. It stores the
 * returned string and a success flag, which callers read through getVariableValue and
 * isSuccessful. At build time, build registers ExceptionHelper and the service class with the
 * builder, so the service name that execute uses must match the one registered there.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;

public class TMEResolveVariableAction extends WizardAction 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-C06\n(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	
	public String getVariableName()
	{
		return variableName;
	}
	
	public void setVariableName( String variableName )
	{
		this.variableName = variableName;
	}

	public boolean isSuccessful()
	{
		return successful;
	}
	
	public String getVariableValue()
	{
		return variableValue;
	}
	
	/**
	 * Executes the wizard action.
	 */
	public void execute(com.installshield.wizard.WizardBeanEvent event) {
		
		logEvent( this, "dbg", "Enter execute");
		
		// Reset first so that a failed run never reports the success of an earlier run;
		// variableValue, by contrast, keeps its previous content when a failure occurs.
		successful = false;

		try
		{
			GenericCustomService tmeService = null;
			tmeService = (GenericCustomService)getService( "TMEService" );
			logEvent( this, "dbg", "Located TME Service");
			
			// The configured name is resolved before the lookup, and a resolution failure skips
			// the service call and lands in the first catch.
			String variable = resolveStringWithValidation(getVariableName());
			// Reflective call by method name, with the single parameter type String taken from the
			// resolved value; the result is cast to String before it is stored.
			variableValue = (String) tmeService.invokeMethod("getEnviromentProperty",
					new Class[] { variable.getClass() },
					new Object[] { variable });
			
			logEvent( this, "dbg", "Environment variable " + variable + " = " + variableValue);
			
			successful = true;
		}
		catch ( StringResolverException ex )
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));			
		} 
		catch (ServiceException ex) {
			// Logs the underlying cause, as unwrapped by ExceptionHelper, rather than the service
			// wrapper.
			Throwable cause = ExceptionHelper.unwrap(ex);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(cause));			
		}
		
		logEvent( this, "dbg", "Exit execute");
	}
	
	/**
	 * This method is called during installer build and allows the action to take some
	 * steps to reserve services, classes, images etc prior to executing the action.
	 */
	public void build (com.installshield.wizard.WizardBuilderSupport support) {

		super.build(support);

		try
		{
			// Each Class object is looked up by name once and cached in a static field shared by
			// all instances; a missing class ends in NoClassDefFoundError, an Error that the catch
			// below does not take, so it leaves build.
			Class class$com$tivoli$cmismp$util$ExceptionHelper = exceptionHelperClass;

			if (class$com$tivoli$cmismp$util$ExceptionHelper == null) {
				try {
					class$com$tivoli$cmismp$util$ExceptionHelper = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
				} catch (ClassNotFoundException exc) {
					throw new NoClassDefFoundError(exc.getMessage());
				}
				exceptionHelperClass = class$com$tivoli$cmismp$util$ExceptionHelper;
			}

			support.putClass(class$com$tivoli$cmismp$util$ExceptionHelper.getName());

			Class class$com$tivoli$cmismp$services$TMEService = tmeServiceClass;

			if (class$com$tivoli$cmismp$services$TMEService == null) {
				try {
					class$com$tivoli$cmismp$services$TMEService = Class.forName("com.syrerio.cmismp.services.TMEService");
				} catch (ClassNotFoundException exc) {
					throw new NoClassDefFoundError(exc.getMessage());
				}
				tmeServiceClass = class$com$tivoli$cmismp$services$TMEService;
			}

			// Registers the service under the same key that execute passes to getService.
			support.putCustomService("TMEService", 
					class$com$tivoli$cmismp$services$TMEService.getName());
		}
		catch(Exception ex)
		{
			logEvent( this, "err", ExceptionHelper.convertStackTraceToString(ex));
		}
	}

	private String variableName = "";
	private String variableValue = "";
	private boolean successful = false;

	
	/**
	 * Filled lazily by build and null until the first build call.
	 */
	static Class exceptionHelperClass;
	static Class tmeServiceClass;
}
