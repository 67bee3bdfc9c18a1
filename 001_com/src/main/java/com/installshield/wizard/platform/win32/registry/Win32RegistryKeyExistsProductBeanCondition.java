/*
 * Evaluates a product bean condition by checking whether a registry key exists under the
 * configured hive. build declares the registry service by name. evaluateTrueCondition then looks
 * that service up from the product bean's services and passes the hive and the resolved key to
 * keyExists.
 */
package com.installshield.wizard.platform.win32.registry;

import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.platform.win32.Win32Platform;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.util.Dictionary;

public class Win32RegistryKeyExistsProductBeanCondition extends ProductBeanCondition{

	// 4 = HKEY_LOCAL_MACHINE
	private int hive = 4;
		
	private String key = "";
	
    public void setHive( int hive ){
    	this.hive = hive;
    }

	public int getHive(){
    	return hive;
    }

	public void setKey( String key ){
    	this.key = key;
    }

	public String getKey(){
    	return key;
    }

    public String describe(){
    	if ( getEvaluate() == 1 )
    		return key + " must exist";
    	else
    		return key + " must NOT exist";
    }

	public String defaultName(){
    	return "Win32RegistryKeyExists";
    }

    public void build( ProductBuilderSupport support ){
		super.build( support );
	    support.putRequiredService( "win32RegistryService" );
    }

	protected boolean evaluateTrueCondition(){

        // On a non-Windows target the result is the negation of getEvaluate() == 1, and no
        // registry call is made.
        if ( Win32Platform.targetIsWindowsMachine() == false )
            return( ( getEvaluate() == 1 ) ? false : true );


        boolean retval = false;

	    try{
            WizardServices services = getProductBean().getServices();
		    Win32RegistryService registry = (Win32RegistryService)services.getService( "win32RegistryService" );

		    // Only the key goes through resolveString; the hive is passed as stored.
		    retval = registry.keyExists( hive, services.resolveString( key ) );

	    }catch( ServiceException se ){ 
            // Unlike in the DWORD conditions, a service failure is logged at the "err" level; the
            // condition then reports false.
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
