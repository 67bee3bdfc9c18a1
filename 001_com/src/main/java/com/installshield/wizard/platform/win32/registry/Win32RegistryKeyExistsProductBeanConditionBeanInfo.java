/*
 * Describes the product-bean key-exists condition to a JavaBeans builder tool with a display name,
 * a category, details text and two properties. Each descriptor is built on the first request and
 * then cached.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryKeyExistsProductBeanConditionBeanInfo extends SimpleBeanInfo
{
	private PropertyDescriptor pds[] = null;
	private BeanDescriptor bd = null;
	private static final Class conditionClass = Win32RegistryKeyExistsProductBeanCondition.class;

public BeanDescriptor getBeanDescriptor() {
	if (bd == null) {
		bd = new BeanDescriptor (conditionClass);
		bd.setDisplayName("Windows Registry Key Exists Product Bean Condition");
		bd.setValue("categories", "'/Platform Specific/Windows'");
		bd.setValue("details", "Is used to determine if a key exists in the Windows Registry." );
	}
	return bd;
}

public PropertyDescriptor[] getPropertyDescriptors() {
	if (pds == null) {
		try {	
			PropertyDescriptor[] _pds = new PropertyDescriptor[2];		 	
			pds = _pds;

			// Names must match getter and setter pairs on the condition class. An
			// IntrospectionException is caught below and rethrown as a bare Error.
			_pds[0] = new PropertyDescriptor("hive", conditionClass);

			_pds[1] = new PropertyDescriptor("key", conditionClass);

			// Adds the hive enumeration editor only when its class is available.
			Win32RegistryInfoUtils.setHivePropertyEditor( _pds[0] );
        }

		catch (Exception e) {
			throw new Error();
		}
	}
	return pds;
}
}
