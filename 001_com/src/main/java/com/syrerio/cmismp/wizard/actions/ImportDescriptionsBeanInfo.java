package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Special BeanInfo class for ImportDescriptions so extra information about
 * the bean (and extra description of the properties) can be provided to the 
 * InstallShield builder.
 */
public class ImportDescriptionsBeanInfo extends SimpleBeanInfo {
  
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
		"\n";

	/**
	 * The array is built once. "xmlFile" must match the getXmlFile/setXmlFile pair, or
	 * construction fails with an Error.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			pds = new PropertyDescriptor[1];
			try {
				pds[0] = new PropertyDescriptor("xmlFile", BEANCLASS);
			} catch (IntrospectionException exc) {
				throw new Error(exc.getMessage());
			}
		}
		return pds;
	}

	/**
	* @return the bean descriptor of the superclass, or a new one for the
	* bean class, with a description of the action added.
	*/
	public BeanDescriptor getBeanDescriptor() {
		// The descriptor is built on the first call only, using the superclass descriptor when one
		// exists and a new one for the bean class otherwise.
		if (bd == null) {
			bd = super.getBeanDescriptor();
			if (bd == null)
				bd = new BeanDescriptor(BEANCLASS);
			bd.setValue("details", 
				"Collects from xml a list of Index Descriptions and adds them to the DescriptionStore");
		}
		return bd;
	}
  
	private static final Class BEANCLASS = ImportDescriptions.class;
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
}
