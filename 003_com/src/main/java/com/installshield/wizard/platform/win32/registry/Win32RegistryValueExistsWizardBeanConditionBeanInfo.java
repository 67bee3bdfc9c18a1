/*
 * Describes a registry-value-exists condition bean to JavaBeans introspection: a static block
 * resolves the bean class once, and the two descriptor getters build their metadata on first call
 * and cache it for later calls.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryValueExistsWizardBeanConditionBeanInfo extends SimpleBeanInfo {
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    private static final Class beanClass;
    
    static Class conditionClass;

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // The bean class is looked up by name and kept in conditionClass; if the class is missing,
        // a NoClassDefFoundError is thrown while this class initializes.
        beanClass = (conditionClass != null)
                ? conditionClass
                : (conditionClass = loadClass(
                        "com.installshield.wizard.platform.win32.registry.Win32RegistryValueExistsWizardBeanCondition"));
    }

    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // Built on the first call and returned as is afterwards.
            bd = new BeanDescriptor(beanClass);
            bd.setDisplayName("Windows Registry Value Exists Wizard Bean Condition");
            bd.setValue("categories", "'/Platform Specific/Windows'");
            bd.setValue("details",
                    "Is used to determine if a key exists in the Windows Registry.");
        }
        return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            try {
                // Each property must have a matching getter and setter on the bean class; any
                // failure here is rethrown as a plain Error.
                pds = new PropertyDescriptor[3];
                pds[0] = new PropertyDescriptor("hive", beanClass);
                pds[1] = new PropertyDescriptor("key", beanClass);
                pds[2] = new PropertyDescriptor("valueName", beanClass);
                // Only the hive property gets a custom editor, set up through
                // Win32RegistryInfoUtils.
                Win32RegistryInfoUtils.setHivePropertyEditor(pds[0]);
            } catch (Exception e) {
                throw new Error();
            }
        }
        return pds;
    }
}
