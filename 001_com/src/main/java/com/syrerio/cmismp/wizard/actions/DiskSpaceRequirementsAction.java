/*
 * Checks whether a directory has more free space than a required amount and builds a localized
 * message saying so. execute resolves the path and required-space properties and calls
 * getSpaceAvailable on the "ProductRegistryService" custom service through invokeMethod. It then
 * compares the result with the requirement and formats one of two resource messages, leaving the
 * results in fields that the getters read. successful becomes true only when the whole sequence
 * finishes; resolution, parsing and service failures are logged instead.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.Log;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class DiskSpaceRequirementsAction 
	extends WizardAction
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
	
	private String directoryPath = "";
	public void setDirectoryPath( String value ) {directoryPath = value;}
	public String getDirectoryPath() {return directoryPath;}
		
	/**
	 * Resolved like the path and then parsed with Integer.parseInt, so the resolved text must be a
	 * decimal int. Otherwise execute logs a NumberFormatException and ends with successful false.
	 */
	private String requiredSpace = "0";
	public void setRequiredSpace( String value ) {requiredSpace = value;}
	public String getRequiredSpace() {return requiredSpace;}

	private boolean successful = false;
	public boolean isSuccessful() {return successful;}

	/**
	 * Units are whatever getSpaceAvailable returns, and the value is compared directly with the
	 * parsed requiredSpace.
	 */
	private int spaceAvailable = 0;
	public int getSpaceAvailable() {return spaceAvailable;}

	private boolean enoughSpace = false;
	public boolean isEnoughSpace() {return enoughSpace;}

	/**
	 * Like spaceAvailable and enoughSpace, this keeps its value from an earlier run when execute
	 * fails, because only successful is reset at the start.
	 */
	private String message = "";
	public String getMessage() {return message;}
	
	public void execute( WizardBeanEvent event )
	{
		logEvent( this, Log.DBG, "Enter execute" );		
		successful = false;
		try
		{	    
	    	//Resolve string correctly the variable values
			String dirPath = resolveStringWithValidation( getDirectoryPath() );				
			dirPath = FileHelper.fixFileSeparators(dirPath);
			String requiredSpace = resolveStringWithValidation( getRequiredSpace() );
			logEvent(this,Log.DBG,"Directory Path: "+dirPath);
			logEvent(this,Log.DBG,"Required Space: "+requiredSpace);
    	
	    	//Gets the ProductRegistryService so we can call its getSpaceAvailable method	    	
	    	logEvent(this,Log.DBG,"Getting the ProductRegistryService instance");
	    	// The method is invoked with a single String parameter type, and the result is cast to
	    	// Integer, so the service must expose getSpaceAvailable(String) returning an Integer.
	    	GenericCustomService regSvc = (GenericCustomService)getServices().getService( "ProductRegistryService" );
	    	logEvent(this,Log.DBG,"Got ProductRegistryService");
	    	//Parameters to be passed to the method
	    	Class[] cs = new Class[] { String.class };
			//	invoking the method
	    	Integer availableSpaceObj = (Integer)regSvc.invokeMethod( "getSpaceAvailable", cs, new Object[] { dirPath } );
	    	spaceAvailable = availableSpaceObj.intValue();
	    	
	    	logEvent(this,Log.DBG,"Space available: "+spaceAvailable);
			
			// The comparison is strict: 500 available against a requirement of "500" gives false,
			// and 501 gives true.
			enoughSpace = spaceAvailable > Integer.parseInt( requiredSpace );
			
			//Formatting the message
			
			ResourceBundle res = ResourceBundle.getBundle( WizardNLSResource.class.getName() );
			if (enoughSpace)
			{
			  String msgPattern = res.getString( "MESSAGE_enough_space" );
			  message = MessageFormat.format(msgPattern, new String[] {dirPath} );
			}
			else
			{
			  String msgPattern = res.getString( "MESSAGE_not_enough_space" );
			  // The not-enough message gets the path, the required amount and the available amount
			  // as arguments 0, 1 and 2; the enough message gets only the path.
			  message = MessageFormat.format(msgPattern, new Object[] {dirPath, requiredSpace, availableSpaceObj} );
			}
			successful = true;
		}
		catch ( StringResolverException  sre )
		{
			logEvent( this, Log.ERROR, ExceptionHelper.convertStackTraceToString( sre ) );
		}
		catch ( NumberFormatException  nfe )
		{
			logEvent( this, Log.ERROR, ExceptionHelper.convertStackTraceToString( nfe ) );
		}
		catch ( ServiceException  se )
		{
			Throwable t = ExceptionHelper.unwrap( se );
			logEvent( this, Log.ERROR, ExceptionHelper.convertStackTraceToString( t ) );
		}
		logEvent( this, Log.DBG, "Exit execute" );
	}
	
	public void build( WizardBuilderSupport support )
	{
		super.build( support );
		try
		{
			support.putClass( ExceptionHelper.class.getName() );
			support.putClass( FileHelper.class.getName() );
			// Adds the helper classes and the message bundle to the build so that execute can load
			// them at run time. Failures here are only logged.
			support.putResourceBundles(WizardNLSResource.class.getName());
		}
		catch ( Exception e )
		{
			logEvent( this, Log.ERROR, ExceptionHelper.convertStackTraceToString( e ) );
		}
	}
}
