/*
 * Describes the DWORD-comparison product bean condition to JavaBeans tools: a bean descriptor with
 * display name, category path and details text, plus five properties (hive, key, valueName,
 * operation, compareValue). The condition class is loaded by name once, at class initialization,
 * and both descriptors are built on first request and then reused from instance fields.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryDwordComparisonProductBeanConditionBeanInfo extends SimpleBeanInfo {
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    /**
     * Static fields initialize in text order, so conditionClassCache is still null here, and the
     * ternary loads the class and stores it; an explicit initializer on conditionClassCache would
     * reset it after this line runs.
     */
    private static final Class beanClass = com.installshield.wizard.platform.win32.registry.Win32RegistryDwordComparisonProductBeanConditionBeanInfo.conditionClassCache != null ? com.installshield.wizard.platform.win32.registry.Win32RegistryDwordComparisonProductBeanConditionBeanInfo.conditionClassCache : (com.installshield.wizard.platform.win32.registry.Win32RegistryDwordComparisonProductBeanConditionBeanInfo.conditionClassCache = loadClass("com.installshield.wizard.platform.win32.registry.Win32RegistryDwordComparisonProductBeanCondition"));
    static Class conditionClassCache;

    static Class loadClass(String name) {
	try {
	    return java.lang.Class.forName(name);
	}
	catch(java.lang.ClassNotFoundException ex) {
	    // Turns a missing class into an Error, so this BeanInfo class fails to initialize.
	    throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}
    }

    public BeanDescriptor getBeanDescriptor() {
	if (bd == null) {
	    bd = new BeanDescriptor(beanClass);
	    bd.setDisplayName("Windows Registry Dword Comparison Product Bean Condition");
	    bd.setValue("categories","'/Platform Specific/Windows'");
	    bd.setValue("details","Is used to compare a double word value from the Windows Registry with a specified value.");
	}
	return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	if (pds == null) {
	    try {
		pds = new PropertyDescriptor[5];
		// Each PropertyDescriptor(name, class) needs matching accessors on the condition class; a
		// missing one throws IntrospectionException, which becomes an Error below.
		pds[0] = new PropertyDescriptor("hive", beanClass);
		pds[1] = new PropertyDescriptor("key", beanClass);
		pds[2] = new PropertyDescriptor("valueName", beanClass);
		pds[3] = new PropertyDescriptor("operation", beanClass);
		pds[4] = new PropertyDescriptor("compareValue", beanClass);
		
		Win32RegistryInfoUtils.setHivePropertyEditor(pds[0]);
		
		Class c = null;
			
		try {
		    // Looked up by name, so the operation property keeps its default editor when the
		    // enumeration editor is absent.
		    c = Class.forName("com.installshield.beans.editors." + "EnumerationPropertyEditor");
		} catch (ClassNotFoundException ex) {}
			
		if (c != null) {
		    pds[3].setPropertyEditorClass(c);
		    // Entries come in threes: label, the Integer stored in the property, and an empty
		    // string; choosing Less Than stores 3.
		    pds[3].setValue("enumerationValues", new Object[] { "Equal", new Integer(0), "", "Greater Than", new Integer(1), "", "Greater Equal", new Integer(2), "", "Less Than", new Integer(3), "", "Less Equal", new Integer(4), "" });
		}
	    }
	    catch (Exception e) { throw new Error(); }
	}
	return pds;
    }
}
