/*
 * Describes ReplaceWin32RegistryKey to the bean tooling through four string properties (key,
 * keyValueName, keyValue and hive) and a descriptor with a details text and a Win32 category. The
 * hive property gets an enumeration editor, so it is picked from five standard hive names instead
 * of typed freely. Both the descriptors and the bean descriptor are built on the first call and
 * cached.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.beans.editors.StringEnumerationPropertyEditor;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ReplaceWin32RegistryKeyBeanInfo extends SimpleBeanInfo {
	
	/*
	 * ********************************************
	 *     public instance methods
	 * ********************************************
	 */	

	/**
	 * getPropertyDescriptors()
	 *
	 * Provides property descriptors for the class.
	 * Each property is provided with the name and
	 * customizer class to use.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Each name must match a getX/setX pair on ReplaceWin32RegistryKey. For example,
		// "keyValueName" maps to getKeyValueName/setKeyValueName, not to the field valueName, and
		// a mismatch becomes an Error on the first call.
		if ( pds == null ) {
			pds = new PropertyDescriptor[4];
			try {
				pds[0] = new PropertyDescriptor( "key",BEANCLASS );
				pds[1] = new PropertyDescriptor( "keyValueName",BEANCLASS );
				pds[2] = new PropertyDescriptor( "keyValue",BEANCLASS );
				pds[3] = new PropertyDescriptor( "hive",BEANCLASS );
				pds[3].setPropertyEditorClass( StringEnumerationPropertyEditor.class );
				// Entries come in threes, starting with a display title and then the stored
				// string. The stored strings equal the constants that
				// ReplaceWin32RegistryKey.execute compares case-insensitively to pick a hive
				// number, so "HKEY_LOCAL_MACHINE" gives 4.
				pds[3].setValue( "enumerationValues", new Object[] {
					HKEY_CLASSES_ROOT_TITLE, "HKEY_CLASSES_ROOT", "",
					HKEY_CURRENT_CONFIG_TITLE, "HKEY_CURRENT_CONFIG", "",
					HKEY_CURRENT_USER_TITLE, "HKEY_CURRENT_USER", "",
					HKEY_LOCAL_MACHINE_TITLE, "HKEY_LOCAL_MACHINE", "",
					HKEY_USERS_TITLE, "HKEY_USERS", ""
				} );
			} catch( IntrospectionException exc ) { throw new Error( exc.getMessage() ); }
		}
		return pds;
	}
	
	/**
	 * getBeanDescriptor()
	 *
	 * Provides a bean descriptor for the class.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if ( bd == null ) {
			bd = super.getBeanDescriptor();
			// SimpleBeanInfo's default returns null, so a new descriptor for BEANCLASS is created
			// and receives both attributes once.
			if( bd == null ) bd = new BeanDescriptor( BEANCLASS );
			bd.setValue( "details", "Replaces the value of a registry key for a given " + 
						 "value name." ); 
			bd.setValue( "categories", "'/Win32'" );   
		}
		return bd;
	}

	/*
	 * ********************************************
	 *     class attributes
	 * ********************************************
	 */	

	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final String HKEY_CLASSES_ROOT_TITLE = "HKEY CLASSES ROOT";
	private static final String HKEY_CURRENT_CONFIG_TITLE = "HKEY CURRENT CONFIG";
	private static final String HKEY_CURRENT_USER_TITLE = "HKEY CURRENT USER";
	private static final String HKEY_LOCAL_MACHINE_TITLE = "HKEY LOCAL MACHINE";
	private static final String HKEY_USERS_TITLE = "HKEY USERS";
	private static final Class BEANCLASS = com.syrerio.cmismp.wizard.actions.ReplaceWin32RegistryKey.class;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
