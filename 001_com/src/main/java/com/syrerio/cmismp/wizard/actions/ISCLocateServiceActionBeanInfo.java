package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Special BeanInfo class for ISCLocateServiceAction so extra information about
 * the bean (and extra description of the properties) can be provided to the 
 * InstallShield builder.
 */
public class ISCLocateServiceActionBeanInfo extends SimpleBeanInfo {

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
		"\n";

	/**
	 * The array is built on the first call and reused afterwards. Each name must match a
	 * getter/setter pair on ISCLocateServiceAction, otherwise IntrospectionException is thrown,
	 * which is rethrown here as Error.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			pds = new PropertyDescriptor[2];
			try {
				pds[0] = new PropertyDescriptor("iscSetupLocation", BEANCLASS);
				pds[1] = new PropertyDescriptor("desiredISCVersion", BEANCLASS);
			} catch (IntrospectionException exc) {
				throw new Error(exc.getMessage());
			}
		}
		return pds;
	}

	/**
	* @return the bean descriptor of the superclass, or a new one for the
	* bean class, with a description of the action added.
	*
	* The "categories" option can provide additional information to the Wizard
	* architect as to how categorize the beans in the toolwindow. Since
	* the action is found in the /Tivoli/CM/Actions category, place it there.
	*/
	public BeanDescriptor getBeanDescriptor() {
		// The descriptor is built once. It falls back to a new descriptor when the superclass has
		// none, and the details and category values are attached only on that first build.
		if(bd == null) {
			bd = super.getBeanDescriptor();
			if(bd == null)
				bd = new BeanDescriptor(BEANCLASS);
			bd.setValue("details", "Locates ISC Service and initializes it.");
			// The category path is wrapped in single quotes inside the string value.
			bd.setValue("categories", "\'/Tivoli/CM/Actions\'");
		}
		return bd;
	}
	
	private static final Class BEANCLASS = ISCLocateServiceAction.class;
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
}
