/*
 * Describes the key-exists product bean condition to JavaBeans tools with a display name,
 * category, details text and two properties, hive and key. The condition class is loaded by name
 * when this class initializes and kept in conditionClassCache; the descriptors are created on the
 * first request and reused afterwards.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryKeyExistsProductBeanConditionBeanInfo extends SimpleBeanInfo {
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    /**
     * conditionClassCache has no initializer and is still null at this point in static
     * initialization, so the class is loaded and stored here.
     */
    private static final Class beanClass = com.installshield.wizard.platform.win32.registry.Win32RegistryKeyExistsProductBeanConditionBeanInfo.conditionClassCache != null ? com.installshield.wizard.platform.win32.registry.Win32RegistryKeyExistsProductBeanConditionBeanInfo.conditionClassCache : (com.installshield.wizard.platform.win32.registry.Win32RegistryKeyExistsProductBeanConditionBeanInfo.conditionClassCache = loadClass("com.installshield.wizard.platform.win32.registry.Win32RegistryKeyExistsProductBeanCondition"));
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
	    bd.setDisplayName("Windows Registry Key Exists Product Bean Condition");
	    bd.setValue("categories","'/Platform Specific/Windows'");
	    bd.setValue("details","Is used to determine if a key exists in the Windows Registry.");
	}
	return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	if (pds == null) {
	    try {
		pds = new PropertyDescriptor[2];
		// Each name needs matching accessors on the condition class, or the constructor throws and
		// the catch below raises an Error.
		pds[0] = new PropertyDescriptor("hive", beanClass);
		pds[1] = new PropertyDescriptor("key", beanClass);
	        
		// Gives hive the shared registry-hive editor used by every condition BeanInfo here.
		Win32RegistryInfoUtils.setHivePropertyEditor(pds[0]);
	    }
	    catch (Exception e) { throw new Error(); }
	}
	return pds;
    }
}
