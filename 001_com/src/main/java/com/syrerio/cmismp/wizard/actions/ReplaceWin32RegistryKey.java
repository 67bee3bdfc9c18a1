package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Replaces the value of an existing Win32 registry key.
 */
public class ReplaceWin32RegistryKey extends WizardAction {
	/*
	 * *********************************************
	 *     Public instance methods 
	 * *********************************************
	 */
	//need to access information about the key we replaced
	public boolean isSuccessful() {
		return successful;
	}
	
	/**
	 * getKey() returns the registry key location
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Method setKey sets the registry key location.
	 * 
	 * @param sKey
	 *            represents the location in the Win32 registry.
	 */
	public void setKey( String sKey ) {
		key = sKey;
	}
	
	/**
	 * getKeyValueName() returns name of the key's value
	 */
	public String getKeyValueName() {
		return valueName;
	}
	
	/**
	 * Sets the name of the value associated with the key.
	 * 
	 * @param sValueName
	 *            represents the name of the value of the key.
	 */
	public void setKeyValueName( String sValueName ) {
		valueName = sValueName;
	}

	/**
	 * getKeyValue() returns the new value to associate with key
	 */
	public String getKeyValue() {
		return value;
	}
	
	/**
	 * setKeyValue sets the new value for this key
	 *
	 * @param sValue String representing the new value for the key
	 */
	public void setKeyValue( String sValue ) {
		value = sValue;
	}
	
	/**
	 * getHive retrieves the hive information for this Reg key
	 */
	public String getHive() {
		return hive;	
	}


	/**
	 * Method setHive sets the value for the hive that contains the 
	 * Windows NT key
	 * 
	 * @param sHive represents the hive in the Win32 registry.
	 */
	public void setHive( String sHive ) {
		hive = sHive;
	}

	/**
	 * Replaces the value of the registry key.
	 * 
	 * @param event
	 *            an action event with the proper targeting level
	 */
	public void execute( WizardBeanEvent event ) {
		logEvent(this, "dbg", "Enter execute");			
		// Reset at the start, so a failed resolve or service call leaves false.
		successful = false;
				
		// translate the hive string the service constant
		int hivenum = -1;	
		
		String regKey;
		String regValueName; 
		String regValue; 
		String hiveName;
		
		try {	
			// Before getting service make sure all variables are resolved
			regKey = resolveStringWithValidation( key );
			regValueName = resolveStringWithValidation( valueName );
			regValue = resolveStringWithValidation( value );
			hiveName = resolveStringWithValidation( hive );
		
			// Hive names match without regard to case. Values 1 to 5 are the service constants
			// used here; an unmatched name leaves hivenum at -1 and still goes on to the service
			// calls below.
			if ( HKEY_CLASSES_ROOT.equalsIgnoreCase( hiveName ) ) {
				hivenum = 1;
			} else if ( HKEY_CURRENT_CONFIG.equalsIgnoreCase( hiveName ) ) {						
				hivenum = 2;
			} else if ( HKEY_CURRENT_USER.equalsIgnoreCase( hiveName ) ) {
				hivenum = 3;	
			} else if ( HKEY_LOCAL_MACHINE.equalsIgnoreCase( hiveName ) ) {
				hivenum = 4;
			} else if ( HKEY_USERS.equalsIgnoreCase( hiveName ) ) {
				hivenum = 5;						
			} else {
				//We didn't match any of the standard hives, fail
				successful = false;
			}
			
			// Strips one leading slash or backslash, since the service takes key paths relative to
			// the hive.
			regKey = fixKey( regKey );
			
			logEvent(this, "dbg", "Loading the Win32RegistryService" );
			Win32RegistryService wrs = (Win32RegistryService)getService("win32RegistryService");
			// Only an existing key is touched; a missing key is not created.
			if( !wrs.keyExists( hivenum, regKey ) ) {
				logEvent(this, "dbg", "Key: " + regKey + " does not exist" );
				successful = false;
			} else { 
				//First you must delete the value
				logEvent(this, "dbg", "Deleting Value: " + regValueName + " from Key: " + regKey );
				// The old value is deleted before the string value is written, so on return the
				// value holds a string whatever type it had before.
				wrs.deleteValue(hivenum, regKey, regValueName, false);
				
				//Now simply replace the key
				logEvent(this, "dbg", "Replacing Key: " + regKey + ":" + regValueName + " will have this value - " + regValue );
				wrs.setStringValue(hivenum, regKey, regValueName, false, regValue);
				// Set only after both service calls complete without exception.
				successful = true;
			}			
		} catch( StringResolverException sre ) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sre) );
		
		} catch( ServiceException se ) {
			//We could have gotten an exception for a variety of reasons
			Throwable th = ExceptionHelper.unwrap(se);			
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th) );
		}								
	}
	
	/*
	 * Need to handle cases like "/SOFTWARE" and "\SOFTWARE"
	 */
	private String fixKey( String regKey ) {
		int index = 0;
		logEvent(this, "dbg", "This is the string value: " + regKey );
		String nkey;
		// Only the first character is removed; "//SOFTWARE" becomes "/SOFTWARE". An empty key is
		// returned as it is.
		if ( regKey.length() > 0 && regKey.charAt( 0 ) == FORWARDSLASH ) {
			index = regKey.indexOf( "/" );
			index++;
			nkey = regKey.substring( index );
		} else if ( regKey.startsWith( "\\" ) ) {
			index = regKey.indexOf( "\\" );
			index++;
			nkey = regKey.substring( index );
		} else {
			nkey = regKey;
		}
		logEvent(this, "dbg", "This is the changed value: " + nkey );
		return nkey;
									
	}


	public void build( WizardBuilderSupport support ) {
		super.build( support );
		try {
			// Declares the registry service so it is packaged with the installer; execute fails
			// with a ServiceException without it.
			support.putRequiredService( "win32RegistryService" );
			support.putClass("com.syrerio.cmismp.util.ExceptionHelper");
		} catch ( Exception e ) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e) );
		}
	}
	
	/*
	 * *********************************************
	 *     Private instance attributes 
	 * *********************************************
	 */
		
	//Global variables that we can access	
	private boolean successful = false;
	private String key = "";		
	private String valueName = "";
	private String value = "";
	/**
	 * Defaults to HKEY_CLASSES_ROOT, matching the first choice the BeanInfo offers.
	 */
	private String hive = "HKEY_CLASSES_ROOT";		
	
	//Some constants that we use throughout this class
	private static final String HKEY_CLASSES_ROOT = "HKEY_CLASSES_ROOT";
	private static final String HKEY_CURRENT_CONFIG = "HKEY_CURRENT_CONFIG";
	private static final String HKEY_CURRENT_USER = "HKEY_CURRENT_USER";
	private static final String HKEY_LOCAL_MACHINE = "HKEY_LOCAL_MACHINE";
	private static final String HKEY_USERS = "HKEY_USERS";
	private static final char FORWARDSLASH = '/';
	
	/*
	 * *********************************************
	 *     Public static fields
	 * *********************************************
	 */	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
								
}
