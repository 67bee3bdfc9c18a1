package com.installshield.wizard.platform.win32.registry;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32Platform;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.util.Dictionary;

/**
 * Is used to determine if a key exists.
 */
public class Win32RegistryKeyExistsWizardBeanCondition extends WizardBeanCondition{

	/**
	 * Contains constant to reference a hive, which is a top-level key
	 * in the Windows Registry, such as HKEY_CLASSES_ROOT or
	 * HKEY_CURRENT_USER. Defaults to 4 (HKEY_LOCAL_MACHINE).
	 */
	private int hive = 4;
		
	/**
	 * Registry path under hive. It passes through resolveString before use.
	 */
	private String key = "";
	
    /**
     * Specifies a system hive in the Windows Registry.
     *
     * @param hive the integer ID of the system hive; 1 (HKEY_CLASSES_ROOT), 2 (HKEY_CURRENT_CONFIG),
     * 3 (HKEY_CURRENT_USER), 4 (HKEY_LOCAL_MACHINE) or 5 (HKEY_USERS)
     * @see Win32RegistryService
     */
	public void setHive( int hive ){
    	// The value is not range-checked here.
    	this.hive = hive;
    }

	/**
     * Returns the hive.
     *
     * @return the hive to check for a key's existence.
     */
	public int getHive(){
    	return hive;
    }

	/**
     * Specifies a key in the Windows Registry.  This determines the destination with the Windows Registry to check for a key.
     * Specify a key name like SOFTWARE\Microsoft\Windows.
     *
     * @param key the key to check for existence
     */
	public void setKey( String key ){
    	this.key = key;
    }

	/**
     * Returns the key.
     *
     * @return the key to check for existence.
     */
	public String getKey(){
    	return key;
    }

    /**
     * Returns a description of the condition.
     *
     * @return a description of the condition
     */
    public String describe(){
    	// Uses the unresolved key text.
    	if ( getEvaluate() == 1 )
    		return key + " must exist";
    	else
    		return key + " must NOT exist";
    }

    /**
     * Returns the default name.
     *
     * @return the default name
     */
	public String defaultName(){
    	return "Win32RegistryKeyExists";
    }

    /**
     * Registers the Windows Registry Service as a required service.
     * @param support a reference to the builder support.
     */
    public void build( WizardBuilderSupport support ){
		super.build( support );
	    // The name must match the one passed to getService in evaluateTrueCondition.
	    support.putRequiredService( "win32RegistryService" );
    }

    /**
     * Determine if the evaluation of this Condition is true.  
     *
     * @return boolean validation of this condition
     */
	protected boolean evaluateTrueCondition(){

        // early out.  if target os is not windows, then always return
        // false, unless condition is set to evaluate to false
        if ( Win32Platform.targetIsWindowsMachine() == false )
            return( ( getEvaluate() == 1 ) ? false : true );


        // Stays false if the service lookup or key check throws.
        boolean retval = false;

	    try{
            WizardServices services = getWizardBean().getServices();
		    Win32RegistryService registry = (Win32RegistryService)services.getService( "win32RegistryService" );

		    // Resolves the key through the wizard services first.
		    retval = registry.keyExists( hive, services.resolveString( key ) );

	    }catch( ServiceException se ){ 
            // Logged at "err" level. The condition then evaluates false.
            logEvent( this, "err", se );
        }

		return retval;
    }
    
    /**
     * Adds the win32ppk category.
     */
    public Dictionary buildCategories(){
        Dictionary dictionary = super.buildCategories();
        dictionary.put( "win32ppk", "" );
        return dictionary;
    }	
}
