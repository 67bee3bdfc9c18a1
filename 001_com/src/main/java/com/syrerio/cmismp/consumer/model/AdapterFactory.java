/*
 * Chooses and prepares the adapter that protects stored values. When encoding is off, it records a
 * message and returns null. Otherwise it tries the cipher adapters in a fixed order, falling back
 * to Base64, and then prepares the chosen adapter: it reloads on resume and resets otherwise. Any
 * failure while preparing drops back to the pass-through adapter. The logger, bundle and last
 * message are static, so each call replaces the logger for all later output, and getMessage
 * reports the most recent problem.
 */
package com.syrerio.cmismp.consumer.model;

import com.installshield.wizard.WizardBean;
import com.syrerio.cmismp.consumer.engine.ConsumerNLSResources;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.ResourceBundle;

//===========================================================================================
//AdapterFactory
public final class AdapterFactory
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private AdapterFactory()
	{
	}
	//===========================================================================================
	private static WizardBean logger=null;
	private static ResourceBundle iBundle = null;
	/**
	 * Set only on the disabled and failure paths and never cleared, so it can hold a message from
	 * an earlier call.
	 */
	private static String message=null;
	//====================================================================================
	
	public static String getMessage()
	{
		return message;
	}
	
	public static AdapterInterface getSecurityAdapter(WizardBean wb,boolean encodeEnabled,boolean isResume,String fPath,String pk)
	{
		// Must be assigned first, because findFirstAdapter and getString both log through it.
		logger=wb;
		AdapterInterface retAI=null;
		
		if (! encodeEnabled)
		{
			message=getString("Message_Secure_Basic");
			logger.logEvent("String","err",message);
			// Callers get null here, not an adapter, when encoding is disabled.
			return retAI;
		}
		
		try
		{
			retAI=findFirstAdapter();
			logger.logEvent("String","dbg","Adapter Loaded: "+retAI.describe());
		}
		catch (Throwable t)
		{
			message=getString("Message_Secure_Exception");
			logger.logEvent("String","err",message);
			logger.logEvent("String","err",ExceptionHelper.convertStackTraceToString(t));
		}
		
		try
		{		
			// retAI is still null only when even the Base64 adapter could not be built.
			if (retAI==null) 
				retAI=new AdapterBasic();		              //If not found....
			if ((isResume)) 
				retAI.adapterReload(fPath,pk);
			else 
				retAI.adapterReset(fPath,pk);		
			logger.logEvent("String","dbg","Adapter Ready.");
			return retAI;
		}
		catch (Throwable t)
		{	
			message=getString("Message_Secure_Exception");
			logger.logEvent("String","err",message);
			logger.logEvent("String","err",ExceptionHelper.convertStackTraceToString(t));		
			try 
			{
				// A reload or reset failure discards the chosen adapter, so values are then stored
				// exactly as given.
				retAI=new AdapterBasic();		        //fall back to the plain adapter
				return retAI;	
			}
			catch (Throwable t2)
			{
				message=getString("Message_Secure_Exception");
				logger.logEvent("String","dbg",message);
				logger.logEvent("String","dbg",ExceptionHelper.convertStackTraceToString(t2));
				return retAI;
			}		
		}
	}
	/**
	 * Tries the adapter that uses the IBMJCE provider, then the default-provider one, then Base64.
	 * Each constructor failure is logged at debug level before the next one is tried, and only a
	 * Base64 failure reaches the caller.
	 */
	private static AdapterInterface findFirstAdapter() throws Throwable
	{
		logger.logEvent("String","dbg","Adapter Search...");				
		try	
		{
			logger.logEvent("String","dbg","Trying IBMJCE...");			
			return new AdapterIBMJCE();
		}
		catch (Throwable t2)
		{
			logger.logEvent("String","dbg",ExceptionHelper.convertStackTraceToString(t2));
			try
			{
				logger.logEvent("String","dbg","Trying DefaultJCE...");
				return new AdapterDefaultJCE();
			}
			catch (Throwable t3)
			{
				logger.logEvent("String","dbg",ExceptionHelper.convertStackTraceToString(t3));
				try
				{
					logger.logEvent("String","dbg","Trying Basic64...");
					logger.logEvent("String","err",getString("Message_Secure_NoJCE"));
					return new AdapterBasic64();
				}
				catch (Throwable t4)
				{
					throw t4;
				}
			}			
		}
	}
	private static String getString(String key)
	{
		String ms=key;
		try {
			// The bundle is loaded on the first lookup and cached; if loading or the lookup fails,
			// the key itself is returned.
			if (iBundle==null)
			{
				iBundle = ResourceBundle.getBundle(ConsumerNLSResources.class.getName());
			}
			ms=iBundle.getString(key);
		} catch (Throwable t) {
			logger.logEvent("String","dbg","Exception in NLS resolution: "+t.getMessage());			
		}
		return ms;
	}
}
