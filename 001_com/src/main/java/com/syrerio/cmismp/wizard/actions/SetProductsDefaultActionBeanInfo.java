/*
 * Supplies builder metadata for SetProductsDefaultAction: three property descriptors and a bean
 * descriptor, each built once on first request and then cached in the instance fields. The third
 * property gets a multi-line string editor, and the bean is filed under the '/SWD' category with a
 * short description.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SetProductsDefaultActionBeanInfo extends SimpleBeanInfo {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5724-C06\n(C)Copyright Northwind Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = com.syrerio.cmismp.wizard.actions.SetProductsDefaultAction.class;
	
	/**
	* getPropertyDescriptors() returns a collection of PropertyDescriptor objects.
	*/
	public PropertyDescriptor[] getPropertyDescriptors() {  				
			// Built lazily, so every later call returns this same array instance.
			if ( pds == null ) {
				try {
					// PropertyDescriptor args:  property name, bean class
					
					pds = new PropertyDescriptor[3];
					pds[0] = new PropertyDescriptor("messageCatalogResourceBundleClass", BEANCLASS);	
					pds[1] = new PropertyDescriptor("productsDefinitionSourceFile", BEANCLASS);			
					pds[2] = new PropertyDescriptor("productsDefinitionSourceEditor", BEANCLASS);
					// Only this property is given an explicit editor class.
					pds[2].setPropertyEditorClass(com.installshield.beans.editors.StringMultiLineEditor.class);					
				} catch ( Exception exc ) {
					// A descriptor failure, such as a name with no matching accessors, becomes an
					// Error carrying only the message, so the cause's stack trace is lost.
					throw new Error( exc.getMessage() );
				}
			}
	
			return pds;
	}
		
	public BeanDescriptor getBeanDescriptor() {
			if ( bd == null ) {
				// Starts from the superclass result and falls back to a fresh descriptor, so the
				// setValue calls below always have an object to write to.
				bd = super.getBeanDescriptor();
				
				if (bd == null) {
					bd = new BeanDescriptor( BEANCLASS );
				} 
				
				// set the bean's description
				bd.setValue("details", "Set products defaults"); 
			
				// set the bean's location in the visual builder
				bd.setValue("categories","'/SWD'");
							
			}
			return bd;
		}	
		
}
