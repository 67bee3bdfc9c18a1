/*
 * Evaluates a product bean condition by reading a 32-bit value from the Windows registry and
 * comparing it with a configured integer. The setters hold the hive, key, value name, operation
 * code and comparison number. build registers the registry service by name. evaluateTrueCondition
 * later fetches that service from the owning product bean's services, resolves the key and value
 * name, and applies the chosen comparison. On a non-Windows target no registry value is read.
 */
package com.installshield.wizard.platform.win32.registry;

import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.platform.win32.Win32Platform;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.util.Dictionary;

public class Win32RegistryDwordComparisonProductBeanCondition extends ProductBeanCondition{

    /**
     * Operation codes stored in operation. The matching BeanInfo lists the same numbers 0 to 4 for
     * its property editor, so both places must change together.
     */
    public static final int COMPARE_EQUAL = 0;
    public static final int COMPARE_GREATER_THAN = 1;
    public static final int COMPARE_GREATER_EQUAL = 2;
    public static final int COMPARE_LESS_THAN = 3;
    public static final int COMPARE_LESS_EQUAL = 4;
    
	// 4 = HKEY_LOCAL_MACHINE
	private int hive = 4;
	private String key = "";
	private String valueName = "";
    private int operation = COMPARE_EQUAL;
    private int compareValue = 0;
	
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

	public void setValueName( String name ){
    	this.valueName = name;
    }

	public String getValueName(){
    	return valueName;
    }

	public void setOperation( int operation ){
    	this.operation = operation;
    }

	public int getOperation(){
    	return operation;
    }

	public void setCompareValue( int compareValue ){
    	this.compareValue = compareValue;
    }

	public int getCompareValue(){
    	return compareValue;
    }

    public String describe(){
    	if ( getEvaluate() == 1 )
    		return valueName + " must match " + getCompareValue();
    	else
    		return valueName + " must NOT match " + getCompareValue();
    }

	public String defaultName(){
    	return "Win32RegistryDwordComparison";
    }

    public void build( ProductBuilderSupport support ){
		super.build( support );
	    // The same service name is used for the lookup in evaluateTrueCondition, so the two
	    // strings must stay in step.
	    support.putRequiredService( "win32RegistryService" );
    }

	protected boolean evaluateTrueCondition(){
        // With no Windows target the result is the negation of getEvaluate() == 1, and no registry
        // call is made.
        if ( Win32Platform.targetIsWindowsMachine() == false )
            return( ( getEvaluate() == 1 ) ? false : true );
        
        boolean retval = false;
	    try{
            WizardServices services = getProductBean().getServices();
			Win32RegistryService registry = 
			(Win32RegistryService)services.getService("win32RegistryService");
			// Only the key and value name go through resolveString; the hive number is passed as
			// stored. The value is a signed int, so the comparisons below are signed: with
			// compareValue 0 and COMPARE_GREATER_THAN, a value read as -1 yields false.
			int regval	= registry.get32BitValue( hive, services.resolveString( key ), services.resolveString(valueName) );
			// An operation outside 0 to 4 matches no branch and leaves retval false.
			if ( operation == COMPARE_EQUAL )
			{
				retval = ( regval == compareValue );
		    }
			else if ( operation == COMPARE_GREATER_THAN )
			{
				retval = ( regval > compareValue );
		    }
			else if ( operation == COMPARE_GREATER_EQUAL )
			{
				retval = ( regval >= compareValue );
		    }
			else if ( operation == COMPARE_LESS_THAN )
			{
				retval = ( regval < compareValue );
		    }
			else if ( operation == COMPARE_LESS_EQUAL )
			{
				retval = ( regval <= compareValue );
		    }
	    }catch( ServiceException se ){
	        // A failed service call is logged as a warning, and the condition reports false.
	        logEvent( this, "wrn", se );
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
