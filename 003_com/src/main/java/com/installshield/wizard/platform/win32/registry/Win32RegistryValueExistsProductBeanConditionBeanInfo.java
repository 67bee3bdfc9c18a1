/*
 * Describes the value-exists product bean condition to JavaBeans tools with a display name,
 * category, details text and three properties: hive, key and valueName. The condition class is
 * loaded by name when this class initializes and cached in conditionClassCache; the descriptors
 * are built on the first request and reused after that.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryValueExistsProductBeanConditionBeanInfo extends SimpleBeanInfo {
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    /**
     * During static initialization conditionClassCache is still null at this point, so the class
     * is loaded here and stored in the cache.
     */
    private static final Class beanClass = com.installshield.wizard.platform.win32.registry.Win32RegistryValueExistsProductBeanConditionBeanInfo.conditionClassCache != null ? com.installshield.wizard.platform.win32.registry.Win32RegistryValueExistsProductBeanConditionBeanInfo.conditionClassCache : (com.installshield.wizard.platform.win32.registry.Win32RegistryValueExistsProductBeanConditionBeanInfo.conditionClassCache = loadClass("com.installshield.wizard.platform.win32.registry.Win32RegistryValueExistsProductBeanCondition"));
    static Class conditionClassCache;

    static Class loadClass(String name) {
	try {
	    return java.lang.Class.forName(name);
	}
	catch(java.lang.ClassNotFoundException ex) {
	    // A missing condition class becomes an Error, so this BeanInfo fails to initialize.
	    throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}
    }
    
    public BeanDescriptor getBeanDescriptor() {
	if (bd == null) {
	    bd = new BeanDescriptor(beanClass);
	    bd.setDisplayName("Windows Registry Value Exists Product Bean Condition");
	    bd.setValue("categories","'/Platform Specific/Windows'");
	    bd.setValue("details","Is used to determine if a value exists in the Windows Registry.");
	}
	return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	if (pds == null) {
	    try {
		pds = new PropertyDescriptor[3];
		// Each property name needs matching accessors on the condition class; a missing one makes
		// the constructor throw, and the catch below turns that into an Error.
		pds[0] = new PropertyDescriptor("hive", beanClass);
		pds[1] = new PropertyDescriptor("key", beanClass);
		pds[2] = new PropertyDescriptor("valueName", beanClass);
	        
		// Only hive gets a custom editor, the shared one from Win32RegistryInfoUtils; key and
		// valueName keep the defaults.
		Win32RegistryInfoUtils.setHivePropertyEditor(pds[0]);
	    }
	    catch (Exception e) { throw new Error(); }
	}
	return pds;
    }
}
