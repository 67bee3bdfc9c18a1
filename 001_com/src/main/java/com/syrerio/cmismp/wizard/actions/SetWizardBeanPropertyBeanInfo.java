/*
 * Gives the builder metadata for SetWizardBeanProperty: four property descriptors built once and
 * cached, plus a bean descriptor with a description and the '/Tivoli/CM' category.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SetWizardBeanPropertyBeanInfo extends SimpleBeanInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5724-C06\n(C)Copyright Northwind Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = com.syrerio.cmismp.wizard.actions.SetWizardBeanProperty.class;
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			pds = new PropertyDescriptor[4];
			try{
				// Each name must match an accessor pair on the action, e.g. 'wizardBeanID' maps to
				// getWizardBeanID and setWizardBeanID; an unmatched name raises
				// IntrospectionException.
				pds[0] = new PropertyDescriptor("wizardBeanID",BEANCLASS);
				pds[1] = new PropertyDescriptor("wizardBeanPropertyName", BEANCLASS);
				pds[2] = new PropertyDescriptor("value", BEANCLASS);
				pds[3] = new PropertyDescriptor("resolveProperties", BEANCLASS);
				
			}catch(IntrospectionException exc){
				// Converted to an unchecked Error with just the message, because this method
				// cannot declare the checked exception.
				throw new Error(exc.getMessage());
			}
		}
		
		return pds;
	}

	public BeanDescriptor getBeanDescriptor() {
		if ( bd == null ) {
			// The superclass result is used if present; otherwise a new descriptor for the bean
			// class is created before the description and category are set.
			bd = super.getBeanDescriptor();
			
			if (bd == null) {
				bd = new BeanDescriptor( BEANCLASS );
			} 
			
			// set the bean's description
			bd.setValue("details", "Set the property of a WizardBean"); 
		
			// set the bean's location in the visual builder
			bd.setValue("categories","'/Tivoli/CM'");
						
		}
		return bd;
	}


}
