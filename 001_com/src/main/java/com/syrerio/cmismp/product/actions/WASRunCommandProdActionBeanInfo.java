/*
 * Describes WASRunCommandProdAction to JavaBeans introspection by exposing five editable
 * properties and a bean descriptor that carries a details text and a category. Both are built on
 * the first call and cached in instance fields, so later calls return the same objects.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.beans.editors.StringMultiLineEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for WASRunCommandProdAction.
 */
public class WASRunCommandProdActionBeanInfo extends SimpleBeanInfo {
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;

	private static final Class BEANCLASS = WASRunCommandProdAction.class;

	public WASRunCommandProdActionBeanInfo() {
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// These constants fix each property's slot in the array, and so the order in which the
		// properties are returned.
		final int WAS_COMMAND = 0, STANDARD_INPUT = 1, STOP_ERROR = 2, WINDOWS_EXTENSION = 3, UNIX_EXTENSION = 4;

		if (pds == null) {
			pds = new PropertyDescriptor[5];
			try {
				pds[WAS_COMMAND] = new PropertyDescriptor("wasCommand", BEANCLASS);
				pds[STANDARD_INPUT] = new PropertyDescriptor("standardInput", BEANCLASS);
				// The standard input property is edited with StringMultiLineEditor instead of the
				// default editor.
				pds[STANDARD_INPUT].setPropertyEditorClass(StringMultiLineEditor.class);
				pds[STOP_ERROR] = new PropertyDescriptor("stopOnError", BEANCLASS);
				pds[WINDOWS_EXTENSION] = new PropertyDescriptor("winExtension", BEANCLASS);
				pds[UNIX_EXTENSION] = new PropertyDescriptor("unixExtension", BEANCLASS);

			} catch (IntrospectionException exc) {
				// If the action class has no matching getter and setter for a name, the
				// IntrospectionException becomes an Error.
				throw new Error(exc.getMessage());
			}
		}
		return pds;
	}

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// SimpleBeanInfo returns null here, so the fallback below builds a descriptor for the
			// action class.
			bd = super.getBeanDescriptor();
			if (bd == null) {
				bd = new BeanDescriptor(BEANCLASS);
			}

			bd.setValue("details", "Executes a WAS command.");
			bd.setValue("categories", "'/tivoli/Leonardo'");
		}
		return bd;
	}

}
