/*
 * Deletes one named value from a Windows registry key during a wizard run, using the registry
 * service. execute resolves the key, value name and hive properties, maps the hive name to a
 * numeric hive id, and strips one leading slash or backslash from the key. It deletes the value
 * only if the key exists. Resolution and service failures are logged, not rethrown, and leave
 * successful false.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.Log;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cmismp.util.ExceptionHelper;

public class DeleteWin32RegistryKey extends WizardAction 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
	
	private static final char FORWARDSLASHCHAR = '/';
	/**
	 * Reset to false at the start of every execute and set true only after deleteValue returns
	 * without throwing.
	 */
	private boolean successful = false;
	
	private String key = "";
	/**
	 * Backs the keyValueName property; the accessors use that name, not the field's.
	 */
	private String valueName = "";
	private String hive = "";
	
	public DeleteWin32RegistryKey(){}
  
	/**
	 * Property: successful
	 */
	public boolean isSuccessful()
  {
    return(this.successful);
  }
	
	/**
	 * Property: key
	 */
	public String getKey()
  {
    return(this.key);
  }
  
	public void setKey(String key)
  {
    this.key = key;
  }
  
	/**
	 * Property: keyValueName
	 */
	public String getKeyValueName()
  {
    return(this.valueName);
  }
  
	public void setKeyValueName(String value)
  {
    this.valueName = value;
  }
	
	/**
	 * Property: hive
	 */
	public String getHive()
  {
    return(this.hive);
  }
  
	public void setHive(String hiveName)
  {
    this.hive = hiveName;
  }
	
	public void execute(WizardBeanEvent event)
  {
		logEvent(this, Log.DBG, "Enter execute");
		// Clearing first keeps a true result from an earlier run from carrying into this one.
		successful = false;
		String regKey = "";
		String regValueName = "";
		String hiveName = "";
		// Stays -1 when the hive name matches none of the five names below.
		int hivenum = -1;
    try
    {
			regKey = resolveStringWithValidation(key);		
			regValueName = resolveStringWithValidation(valueName);
			hiveName = resolveStringWithValidation(hive);
			
			// Map the hive name to the registry service's hive id
			if("HKEY_CLASSES_ROOT".equalsIgnoreCase(hiveName))
			{
				// Names are compared ignoring case, so "hkey_local_machine" also maps to 4.
				hivenum = 1;
			}
			else if("HKEY_CURRENT_CONFIG".equalsIgnoreCase(hiveName))
			{
				hivenum = 2;
			}
			else if("HKEY_CURRENT_USER".equalsIgnoreCase(hiveName))
			{
				hivenum = 3;
			}
			else if("HKEY_LOCAL_MACHINE".equalsIgnoreCase(hiveName))
			{
				hivenum = 4;
			}
			else if("HKEY_USERS".equalsIgnoreCase(hiveName))
			{
				hivenum = 5;
			}
			else
			{
				successful = false;
			}
			          
			// Substring the string
			regKey = fixKey(regKey);
			
			// Loads the Win32RegistryService
			logEvent(this, Log.DBG, "Loading the Win32RegistryService");
			// Obtains the service that build declares as required under the same name.
			Win32RegistryService wrs 
				= (Win32RegistryService)getService("win32RegistryService");
			
			// If the named key value on Windows exists - delete it.
			
			if(!wrs.keyExists(hivenum, regKey))
			{	
				logEvent(this, Log.DBG, "Key: " + regKey + " does not exist");
				successful = false;
			}
			else
			{
				logEvent(this, Log.DBG, "Deleting Value: " + regValueName + " from Key: "+regKey);
				
				wrs.deleteValue(hivenum, regKey, regValueName, false);
				
				// Reached only when the key existed and deleteValue did not throw.
				successful = true;
			}
		}
		catch ( StringResolverException  sre )
		{
			logEvent( this, Log.ERROR, ExceptionHelper.convertStackTraceToString( sre ) );
		}
		catch ( ServiceException  se )
		{
			Throwable t = ExceptionHelper.unwrap( se );
			logEvent( this, Log.ERROR, ExceptionHelper.convertStackTraceToString( t ) );
		}
	}

	/**
	 * Strips one leading '/' or '\' from the registry key.
	 */
	private String fixKey(String regKey)
	{
		int i = 0;

		logEvent(this, Log.DBG, "This is the string value: " + regKey);

		// Only the first character is checked, and 47 is the character code of '/'. Because that
		// character is at index 0, indexOf returns 0 and substring(1) drops it, so "/Software/App"
		// becomes "Software/App" and inner slashes are kept.
		if (regKey.length() > 0 && regKey.charAt(0) == 47) //'/'
		{
			i = regKey.indexOf("/");
			i++;
			regKey = regKey.substring(i);
		}
		else
		{
			// Applies the same single-character strip to a leading backslash, so \Software\App
			// becomes Software\App. An empty key, or one with neither prefix, is returned
			// unchanged.
			if (regKey.startsWith("\\"))
			{
				i = regKey.indexOf("\\");
				i++;
				regKey = regKey.substring(i);
			}
		}
		logEvent(this, Log.DBG, "This is the changed value: " + regKey);
		return (regKey);
	}
	
	public void build(WizardBuilderSupport support)
  {
    super.build(support);
    try
    {
			// Registers the registry service and ExceptionHelper with the build so that execute
			// can use them at run time. A failure here is logged and the build continues.
			support.putRequiredService("win32RegistryService");
      support.putClass(ExceptionHelper.class.getName());
    }
		catch (Exception e)
    {
			logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
		} 
  }
}
