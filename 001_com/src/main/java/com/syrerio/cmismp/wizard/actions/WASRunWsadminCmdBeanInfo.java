/*
 * Tells the bean builder that WASRunWsadminCmd has two editable properties, command and
 * standardInput, with standardInput edited in a multi-line editor. It also supplies the details
 * text and category for the bean. The descriptors are created on the first call and reused
 * afterwards.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.beans.editors.StringMultiLineEditor;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Define a WAS Run Command 
 */

public class WASRunWsadminCmdBeanInfo extends SimpleBeanInfo {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp"
			+ "\n5724-C06"
			+ "\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved."
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n\n";

	private PropertyDescriptor pds[] = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = WASRunWsadminCmd.class;

	public PropertyDescriptor[] getPropertyDescriptors() {
		int i = 0;
		if (pds == null) {
			// Two slots for the two editable properties. The result getters are left out of the
			// builder.
			pds = new PropertyDescriptor[2];
			try {
				pds[i++] = new PropertyDescriptor("command", BEANCLASS);
				// i is not advanced on this assignment, so the editor on the next line is attached
				// to the standardInput descriptor.
				pds[i] = new PropertyDescriptor("standardInput", BEANCLASS);
				pds[i++].setPropertyEditorClass(StringMultiLineEditor.class);
			} catch (IntrospectionException exc) {
				throw new Error(exc.getMessage());
			}
		}
		return pds;
	}

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// A new descriptor for BEANCLASS is created when the superclass provides none.
			bd = super.getBeanDescriptor();
			if (bd == null)
				bd = new BeanDescriptor(BEANCLASS);

			//$NON-NLS-1$ //Executes a WAS wsadmin command.
			bd.setValue("details", "Executes a WAS wsadmin command.");

			//$NON-NLS-1$  //'/tivoli/Leonardo'
			bd.setValue("categories", "'/tivoli/Leonardo'");

		}
		return bd;
	}
}
