/*
 * Supplies JavaBeans introspection metadata for SpbOpenEngine: a bean descriptor carrying details
 * and category values, and three property descriptors. Each is built on first request and cached
 * in an instance field, so later calls return the same object.
 */
package com.syrerio.cmismp.producer;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class extends the SimpleBeanInfo class. It overrides the methods
 * getPropertyDescriptors and getBeanDescriptor.
 */
public class SpbOpenEngineBeanInfo extends SimpleBeanInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private PropertyDescriptor pds[] = null;
	private BeanDescriptor bd = null;

	private static final Class BEANCLASS;
	static {
		BEANCLASS = SpbOpenEngine.class;
	}

	public BeanDescriptor getBeanDescriptor() {

		if (bd == null) {
			bd = super.getBeanDescriptor();

			// SimpleBeanInfo returns null here by default, so a plain descriptor for the engine
			// class is created.
			if (bd == null)
		bd = new BeanDescriptor(BEANCLASS);

			// overriding details tag value
			bd.setValue("details",
		"Initialize the SPB Installer tool.");

			bd.setValue("categories",
		"'/Tivoli/CM/Producer'");

		}

		return bd;

	}

	public PropertyDescriptor[] getPropertyDescriptors() {

		// can assume that BEANCLASS is initialized
		if (pds == null) {
			pds = new PropertyDescriptor[3];

			try {
				// Each name must match getter and setter methods on SpbOpenEngine, otherwise the
				// constructor throws IntrospectionException.
				pds[0]
					= new PropertyDescriptor("definitionFile", BEANCLASS);

				pds[1]
					= new PropertyDescriptor("discoveredFile", BEANCLASS);

				pds[2]
					= new PropertyDescriptor("showDefaultVariables", BEANCLASS);

			}

			catch (IntrospectionException exc) {
				// Rethrown as an unchecked Error so callers need not handle introspection
				// failures.
				throw new Error(exc.toString());
		}
		}

		return pds;
	}
}
