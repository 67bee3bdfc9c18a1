package com.installshield.wizard.platform.win32.registry;

import com.installshield.wizard.platform.win32.Win32Platform;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * This class performs a check to see if a Windows Registry key value exists.
 *
 * @see com.installshield.wizard.platform.win32.registry.Win32RegistryHive
 */
public class Win32RegistryValueExistsProductBeanCondition extends com.installshield.product.ProductBeanCondition {
    /**
     * Hive identifier passed unchanged to the registry service.
     */
    private int hive = 4; 
    private String key = ""; 
    private String valueName = ""; 

public Win32RegistryValueExistsProductBeanCondition(){ super(); }

public void setHive(int hive) {
	this.hive = hive;
}
public int getHive() {
	return hive;
}
/**
 * Sets the Windows Registry key name.
 *
 * @param key the the full key name, starting with the root key
 *
 * @see #getKey
 */
public void setKey(String key) {
	this.key = key;
}
/**
 * Gets the Windows Registry key name that was assigned to this object.
 *
 * @return the root key name (in the specified <code>hive</code>) under which
 * the value to be looked up is found.
 */
public String getKey() {
	return key;
}
/**
 * Sets the Windows Registry value name.
 *
 * @param valueName the name of the value to look up under the key
 *
 * @see #getValueName
 */
public void setValueName(String valueName) {
	this.valueName = valueName;
}
/**
 * Gets the Windows Registry value name that was assigned to this object.
 *
 * @return the name of the value looked up under the key.
 */
public String getValueName() {
	return valueName;
}
/**
 * Returns a description of this condition.
 *
 * @return a string describing this object.
 */
public String describe() {
	// An evaluate setting of 1 asks for the value to exist; any other value asks for it to be
	// absent.
	if (getEvaluate() == 1)
		return valueName + " must exist";
	else
		return valueName + " must NOT exist";
}
public String defaultName() {
	return "Win32RegistryValueExists";
}
public void build(com.installshield.product.ProductBuilderSupport builder) {
	super.build(builder);
	// The condition looks the service up by this exact name at run time, so both strings must stay
	// identical.
	builder.putRequiredService("win32RegistryService");
}
/**
 * Checks for the existence of the value specified with the
 * <code>setValueName</code> method.
 *
 * @see #setValueName
 */
protected boolean evaluateTrueCondition() {
    //no registry on other platforms: the result depends only on the evaluate setting
    if (Win32Platform.targetIsWindowsMachine() == false)
        return getEvaluate() != 1;
			
    try {
	WizardServices services = getProductBean().getServices();
	Win32RegistryService regSvc = (Win32RegistryService)services.getService("win32RegistryService");
	    
	// Key and value name are resolved through the services on each call before the lookup.
	return regSvc.valueExists(hive,
				  services.resolveString(key),
				  services.resolveString(valueName));
    }
		catch (ServiceException e) {
	    // A service failure is logged and yields false whatever the evaluate setting is.
	    logEvent(this,"err",e);
	    return false;
	}
}
public java.util.Dictionary buildCategories() {
	java.util.Dictionary categories = super.buildCategories();
	// Adds the "win32ppk" category, with an empty value, to the superclass categories.
	categories.put("win32ppk", "");
	return categories;
}}
