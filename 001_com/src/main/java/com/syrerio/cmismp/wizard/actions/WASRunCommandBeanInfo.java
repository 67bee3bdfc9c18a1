/*
 * Describes WASRunCommand to the bean builder. It lists which properties can be edited, gives the
 * standard input a multi-line editor, and supplies the details text and category shown for the
 * bean. Both descriptors are built on first request and cached in fields.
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

public class WASRunCommandBeanInfo extends SimpleBeanInfo {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp"
			+ "\n5724-C06"
			+ "\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved."
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n\n";

	private PropertyDescriptor pds[] = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = WASRunCommand.class;

	public PropertyDescriptor[] getPropertyDescriptors() {
		int i = 0;
		if (pds == null) {
			// Four slots, one per editable property. The output, exit value and success getters
			// are read-only and are not listed.
			pds = new PropertyDescriptor[4];
			try {
				pds[i++] = new PropertyDescriptor("command", BEANCLASS);
				// i is not advanced on this assignment, so the editor on the next line is set on
				// this same slot before i moves on.
				pds[i] = new PropertyDescriptor("standardInput", BEANCLASS);
				pds[i++].setPropertyEditorClass(StringMultiLineEditor.class);
				pds[i++] = new PropertyDescriptor("winExtension", BEANCLASS);
				pds[i++] = new PropertyDescriptor("unixExtension", BEANCLASS);
			} catch (IntrospectionException exc) {
				// An introspection failure, such as a named property without a matching getter or
				// setter, is turned into an Error.
				throw new Error(exc.getMessage());
			}
		}
		return pds;
	}

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// The superclass descriptor is used when there is one, and a new descriptor for
			// BEANCLASS is created otherwise.
			bd = super.getBeanDescriptor();
			if (bd == null)
				bd = new BeanDescriptor(BEANCLASS);
				
			//$NON-NLS-1$ //Executes a WAS command.
			bd.setValue("details", "Executes a WAS command.");

			//$NON-NLS-1$  //'/tivoli/Leonardo'
			bd.setValue("categories", "'/tivoli/Leonardo'");

		}
		return bd;
	}
}
