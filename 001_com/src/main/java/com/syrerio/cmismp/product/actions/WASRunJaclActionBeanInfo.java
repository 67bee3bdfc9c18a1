/*
 * Describes WASRunJaclAction to JavaBeans introspection with four properties and a bean descriptor
 * holding a details text and a category. Both are created on the first call and then cached.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for WASRunJaclAction.
 */
public class WASRunJaclActionBeanInfo extends SimpleBeanInfo {
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;

	private static final Class BEANCLASS = WASRunJaclAction.class;

	public WASRunJaclActionBeanInfo() {
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		final int FILE_NAME = 0, OPTS = 1, CONNECTION = 2, STOP_ERROR = 3;

		if (pds == null) {
			pds = new PropertyDescriptor[4];
			try {
				pds[FILE_NAME] = new PropertyDescriptor("fileName", BEANCLASS);
				pds[OPTS] = new PropertyDescriptor("options", BEANCLASS);
				pds[CONNECTION] = new PropertyDescriptor("connectionType", BEANCLASS);
				// stopOnError is a boolean property, so it is found through isStopOnError and
				// setStopOnError.
				pds[STOP_ERROR] = new PropertyDescriptor("stopOnError", BEANCLASS);

			} catch (IntrospectionException exc) {
				// A property name with no matching accessors fails here as an Error.
				throw new Error(exc.getMessage());
			}
		}
		return pds;
	}

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// SimpleBeanInfo returns null here, which triggers the fallback below.
			bd = super.getBeanDescriptor();
			if (bd == null) {
				bd = new BeanDescriptor(BEANCLASS);
			}

			bd.setValue("details", "Run a script file under wsadmin.");
			bd.setValue("categories", "'/tivoli/Leonardo'");
		}
		return bd;
	}

}
