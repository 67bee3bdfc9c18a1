/*
 * Supplies JavaBeans metadata for Win32RegistryValueExistsWizardBeanCondition: a bean descriptor
 * with display name, category path and details text, and descriptors for its hive, key and
 * valueName properties. Each is built on the first call and cached in an instance field, so later
 * calls return the same object.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryValueExistsWizardBeanConditionBeanInfo extends SimpleBeanInfo {
    private PropertyDescriptor[]
	pds = null;

    private BeanDescriptor	
	bd = null;

    private static final Class
	beanClass = Win32RegistryValueExistsWizardBeanCondition.class;
    
public BeanDescriptor getBeanDescriptor(){ 
    if (bd == null) {
	bd = new BeanDescriptor(beanClass);
	bd.setDisplayName("Windows Registry Value Exists Wizard Bean Condition");
	bd.setValue("categories", 
		    "'/Platform Specific/Windows'");
	bd.setValue("details", 
		    "Is used to determine if a key exists in the Windows Registry.");
    }
					
    return bd;
}

    public PropertyDescriptor[] getPropertyDescriptors(){
    if (pds == null) {
	try {
	    pds = new PropertyDescriptor[3];
	    pds[0] = new PropertyDescriptor("hive",beanClass);
	    pds[1] = new PropertyDescriptor("key",beanClass);
	    pds[2] = new PropertyDescriptor("valueName",beanClass);
	    
	    // Only the hive descriptor gets an editor from Win32RegistryInfoUtils here.
	    Win32RegistryInfoUtils.setHivePropertyEditor(pds[0]);
	}
	catch (Exception e) {
	    // Any introspection failure, such as a property without matching accessors on beanClass,
	    // surfaces as an Error.
	    throw new Error();
	}
    }
    return pds;
}
}
