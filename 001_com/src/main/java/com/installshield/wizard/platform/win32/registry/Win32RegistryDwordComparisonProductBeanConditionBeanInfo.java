/*
 * Describes the product-bean DWORD comparison condition to a JavaBeans builder tool: a display
 * name, a category and details text, plus five property descriptors. The hive and operation
 * properties get enumeration editors when the editor class can be loaded. Both descriptors are
 * built on the first request and then cached in instance fields.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryDwordComparisonProductBeanConditionBeanInfo extends SimpleBeanInfo
{
	private PropertyDescriptor pds[] = null;
	private BeanDescriptor bd = null;
	private static final Class conditionClass = Win32RegistryDwordComparisonProductBeanCondition.class;

public BeanDescriptor getBeanDescriptor() {
	if (bd == null) {
		bd = new BeanDescriptor (conditionClass);
		bd.setDisplayName("Windows Registry Dword Comparison Product Bean Condition");
		bd.setValue("categories", "'/Platform Specific/Windows'");
		bd.setValue("details", "Is used to compare a double word value from the Windows Registry with a specified value." );
	}
	return bd;
}

public PropertyDescriptor[] getPropertyDescriptors() {
	if (pds == null) {
		try {	
			PropertyDescriptor[] _pds = new PropertyDescriptor[5];		 	
			pds = _pds;


			// Each name must match a getter and setter pair on the condition class. Otherwise the
			// PropertyDescriptor constructor throws IntrospectionException, which the catch below
			// turns into a bare Error.
			_pds[0] = new PropertyDescriptor("hive", conditionClass);

			_pds[1] = new PropertyDescriptor("key", conditionClass);

			_pds[2] = new PropertyDescriptor("valueName", conditionClass);



			_pds[3] = new PropertyDescriptor("operation", conditionClass);



			_pds[4] = new PropertyDescriptor("compareValue", conditionClass);

			Win32RegistryInfoUtils.setHivePropertyEditor( _pds[0] );

            Class enumClass = null;
            
            try {
                // The editor class is loaded by name, so if it is missing, operation just keeps
                // its default editor.
                enumClass = Class.forName( "com.installshield.beans.editors.EnumerationPropertyEditor" );
            }catch( ClassNotFoundException cnfe ){ }   
            
            if ( enumClass != null )
            {
                _pds[3].setPropertyEditorClass( enumClass );
                // Entries come in triples of label, Integer value and empty string. The values 0
                // to 4 equal the condition's COMPARE_* constants.
                _pds[3].setValue( "enumerationValues", new Object[] {
                    "Equal", new Integer( 0 ), "",
                    "Greater Than", new Integer( 1 ), "",
                    "Greater Equal", new Integer( 2 ), "",
                    "Less Than", new Integer( 3 ), "",
                    "Less Equal", new Integer( 4 ), ""
                    } 
			    );
            }   
        }

		catch (Exception e) {
			throw new Error();
		}
	}
	return pds;
}
}
