package com.syrerio.cmismp.wizard.actions;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Exposes only dirList for editing; message and successful are results read after execution.
 */
public class RemoveDirectoriesBeanInfo extends SimpleBeanInfo {
	/*
	 * ********************************************
	 *     public instance methods 
	 * ********************************************
	 */	
	/**
	 * getPropertyDescriptors() Provides property descriptors for the class.
	 * Each property is provided with the name and customizer class to use.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Built once and cached; a failure building the descriptor is rethrown as an Error.
		if ( pds == null ) {
			pds = new PropertyDescriptor[1];
			
			try {
				pds[0] = new PropertyDescriptor("dirList",BEANCLASS);
			} catch ( Exception ex ) {
				throw new Error( ex.getMessage() );
			}
		}
		return pds;
	}
	
	/*
	 * ********************************************
	 *     class attributes
	 * ********************************************
	 */	
	private PropertyDescriptor[] pds = null;
	private static final Class BEANCLASS = com.syrerio.cmismp.wizard.actions.RemoveDirectories.class;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
