/*
 * Runs a command through the "TMEService" custom service during the wizard and keeps its output
 * for later steps. execute sets a localized status text and resolves each command element and the
 * standard input. It then calls the service's runCommand reflectively, choosing a three- or
 * four-argument form by whether any standard input remains after resolution. Output, error text,
 * exit code and a success flag are left in fields that callers read after execute returns. build
 * registers the helper classes, the resource bundle and the service with the builder so that
 * execute can find them at run time.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.CMRefresh;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TMERunCommandAction extends WizardAction 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-C06\n(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	
	public String[] getCommands()
	{
		return commands;
	}
	
	public void setCommands( String[] commands )
	{
		this.commands = commands;
	}

	public String getStandardInput()
	{
		return stdIn;
	}
	
	public void setStandardInput( String input )
	{
		this.stdIn = input;
	}
	
	public String getStandardOutput()
	{
		return stdOut;
	}
	
	public String getStandardError()
	{
		return stdErr;
	}
	
	public int getExitValue()
	{
		return exitValue;
	}

	public boolean isSuccessful()
	{
		return successful;
	}
	
	/**
	 * Executes the wizard action.
	 */
	public void execute(com.installshield.wizard.WizardBeanEvent event) {
		
		logEvent( this, "dbg", "Enter execute");

		// Cleared first so that every failure path below leaves the action marked unsuccessful.
		successful = false;
		
		// Created outside the try so that the ServiceException handler can still read whatever
		// output the service wrote before the command failed.
		StringBuffer stdOutBuffer = new StringBuffer();
		StringBuffer stdErrBuffer = new StringBuffer();
		try
		{
			// The bundle class is looked up by name once and cached in a static field shared by
			// all instances; a missing bundle or key raises MissingResourceException, caught at
			// the end, and the command then never runs.
			Class class$com$tivoli$cmismp$wizard$actions$WizardNLSResource = wizardNlsResourceClass;

			if (class$com$tivoli$cmismp$wizard$actions$WizardNLSResource == null) {
				try {
					class$com$tivoli$cmismp$wizard$actions$WizardNLSResource = Class.forName("com.syrerio.cmismp.wizard.actions.WizardNLSResource");
				} catch (ClassNotFoundException exc) {
					throw new NoClassDefFoundError(exc.getMessage());
				}
				wizardNlsResourceClass = class$com$tivoli$cmismp$wizard$actions$WizardNLSResource;
			}

			ResourceBundle nlsRes = ResourceBundle.getBundle(class$com$tivoli$cmismp$wizard$actions$WizardNLSResource.getName());
			// The status text is set before the CMRefresh.refresh call that follows and before any
			// command runs.
			getState().setStatusDescription(nlsRes.getString("STATUS_tme_wcmd_execution"));

			com.syrerio.cmismp.util.CMRefresh.refresh(event);

			GenericCustomService tmeService = null;
			tmeService = (GenericCustomService)getService( "TMEService" );
			logEvent( this, "dbg", "Located TME Service");
			
			// Each element of commands is resolved in order into one list, so the service receives
			// the arguments in that order; an empty array yields an empty list, and a single
			// resolution failure abandons the whole run.
			List commandArgs = new ArrayList();
			for ( int i = 0; i < commands.length; i++ )
			{
				commandArgs.add( resolveStringWithValidation( commands[i] ));
			}
			
			String standardInput = resolveStringWithValidation( getStandardInput() );
			
			// Example: a resolved input of length 3 takes the four-argument branch with types
			// List, StringBuffer, StringBuffer and String; a resolved input of length 0 takes the
			// three-argument branch without the String.
			if ( standardInput.length() > 0 )
			{
				Class[] array = new Class[4];
				// The declared type List is passed here rather than the runtime class of
				// commandArgs, which is ArrayList.
				Class class$java$util$List = listInterfaceClass;

				if (class$java$util$List == null) {
					try {
						class$java$util$List = Class.forName("java.util.List");
					} catch (ClassNotFoundException exc) {
						throw new NoClassDefFoundError(exc.getMessage());
					}
					listInterfaceClass = class$java$util$List;
				}

				array[0] = class$java$util$List;
				array[1] = stdOutBuffer.getClass();
				array[2] = stdErrBuffer.getClass();
				array[3] = standardInput.getClass();
				
				tmeService.invokeMethod("runCommand", 
							array,
							new Object[]{ commandArgs, stdOutBuffer, stdErrBuffer, standardInput });
			}
			else
			{
				Class[] array = new Class[3];
				Class class$java$util$List = listInterfaceClass;

				if (class$java$util$List == null) {
					try {
						class$java$util$List = Class.forName("java.util.List");
					} catch (ClassNotFoundException exc) {
						throw new NoClassDefFoundError(exc.getMessage());
					}
					listInterfaceClass = class$java$util$List;
				}

				array[0] = class$java$util$List;
				array[1] = stdOutBuffer.getClass();
				array[2] = stdErrBuffer.getClass();
				
				tmeService.invokeMethod("runCommand", 
							array,
							new Object[]{ commandArgs, stdOutBuffer, stdErrBuffer });
			}
			
			// Reached only when runCommand returned without throwing, so the exit value is
			// recorded as 0.
			exitValue = 0;
			stdOut = stdOutBuffer.toString();
			stdErr = stdErrBuffer.toString();
			
			successful = true;
		}
		catch ( StringResolverException ex )
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));			
		} 
		catch (ServiceException ex) {
			// The unwrapped cause decides whether an exit code and output can be recovered from
			// the failed call.
			Throwable cause = ExceptionHelper.unwrap(ex);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(cause));			

			successful = false;
			// Only this failure type supplies an exit code, and for it the exit code and whatever
			// the buffers hold are kept. Other service failures, string resolution failures and
			// missing resources leave exitValue, stdOut and stdErr as they were before this call.
			if ( cause instanceof WCmdFailedException )
			{
				WCmdFailedException ex2 = (WCmdFailedException)cause;
				exitValue = ex2.getExitCode();
				stdOut = stdOutBuffer.toString();
				stdErr = stdErrBuffer.toString();			
			}
		}
		catch (MissingResourceException ex)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));						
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
			// Each class is found by name once and cached in a static field; a missing class
			// raises NoClassDefFoundError, an Error that the catch below does not take, so it
			// leaves build.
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

			Class class$com$tivoli$cmismp$util$CMRefresh = cmRefreshClass;

			if (class$com$tivoli$cmismp$util$CMRefresh == null) {
				try {
					class$com$tivoli$cmismp$util$CMRefresh = Class.forName("com.syrerio.cmismp.util.CMRefresh");
				} catch (ClassNotFoundException exc) {
					throw new NoClassDefFoundError(exc.getMessage());
				}
				cmRefreshClass = class$com$tivoli$cmismp$util$CMRefresh;
			}

			support.putClass(class$com$tivoli$cmismp$util$CMRefresh.getName());

			Class class$com$tivoli$cmismp$wizard$actions$WizardNLSResource = wizardNlsResourceClass;

			if (class$com$tivoli$cmismp$wizard$actions$WizardNLSResource == null) {
				try {
					class$com$tivoli$cmismp$wizard$actions$WizardNLSResource = Class.forName("com.syrerio.cmismp.wizard.actions.WizardNLSResource");
				} catch (ClassNotFoundException exc) {
					throw new NoClassDefFoundError(exc.getMessage());
				}
				wizardNlsResourceClass = class$com$tivoli$cmismp$wizard$actions$WizardNLSResource;
			}

			// Registers the bundle that execute loads for its status text.
			support.putResourceBundles(class$com$tivoli$cmismp$wizard$actions$WizardNLSResource.getName());

			Class class$com$tivoli$cmismp$services$TMEService = tmeServiceClass;

			if (class$com$tivoli$cmismp$services$TMEService == null) {
				try {
					class$com$tivoli$cmismp$services$TMEService = Class.forName("com.syrerio.cmismp.services.TMEService");
				} catch (ClassNotFoundException exc) {
					throw new NoClassDefFoundError(exc.getMessage());
				}
				tmeServiceClass = class$com$tivoli$cmismp$services$TMEService;
			}

			// The key must match the name that execute passes to getService.
			support.putCustomService("TMEService", 
					class$com$tivoli$cmismp$services$TMEService.getName());
		}
		catch(Exception ex)
		{
			logEvent( this, "err", ExceptionHelper.convertStackTraceToString(ex));
		}
	}
	
	/**
	 * With these defaults, execute runs with an empty argument list and takes the three-argument
	 * call.
	 */
	private String[] commands = new String[0];
	private String stdIn = "";
	private String stdOut = "";
	private String stdErr = "";
	private int exitValue = 0;
	private boolean successful = false;

	
	/**
	 * Class caches shared by build and execute; each starts null and is filled on first use.
	 */
	static Class wizardNlsResourceClass;
	static Class listInterfaceClass;
	static Class exceptionHelperClass;
	static Class cmRefreshClass;
	static Class tmeServiceClass;
}
