package com.syrerio.cmismp.product.actions;

import com.installshield.beans.editors.DirectoryNameEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean metadata for the installer builder; it exposes six properties of ExecuteManagedNodeInstall.
 */
public class ExecuteManagedNodeInstallBeanInfo extends SimpleBeanInfo {

public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n"
                                      +"5724-C06\n"    
                                      +"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
                                      +"US Government Users Restricted Rights - Use, duplication or\n"    
                                      +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS;

	static {
		BEANCLASS = ExecuteManagedNodeInstall.class;
	}


	public PropertyDescriptor[] getPropertyDescriptors() {
		// The descriptors are built once and cached. policyRegion is not listed, so it can only be
		// set through its setter or found at run time.
		if (pds == null) {
			// list all your exposed properties here
			pds = new PropertyDescriptor[6];

			try {
				// if the property name uses an uppercase character
				// at the beginning of the name, then you should use
				// that convention here, or else the general bean rules
				// will apply (first letter will be made lowercase)
				pds[0] = new PropertyDescriptor("hostName", BEANCLASS);
				pds[1] = new PropertyDescriptor("interp", BEANCLASS);
				pds[2] = new PropertyDescriptor("instDir", BEANCLASS);
				pds[3] = new PropertyDescriptor("userName", BEANCLASS);
				pds[4] = new PropertyDescriptor("password", BEANCLASS);
				// Index 5 must stay imagePath, because the directory editor is attached by
				// position below.
				pds[5] = new PropertyDescriptor("imagePath", BEANCLASS);

				// setting a custom editor
				pds[5].setPropertyEditorClass(DirectoryNameEditor.class);

			} catch (IntrospectionException exc) {
				// the error occurs only when you misspell a bean property
				throw new Error(exc.getMessage());
			}
		}

		return pds;
	}


	public BeanDescriptor getBeanDescriptor() {
//		here you can define bean customizers, or allow the IDE to use
//		the default one, and can set hints to the IDE

		if (bd == null) {
			// Uses the inherited descriptor when there is one, else a plain one for the bean
			// class; either way, details and categories are set once.
			bd = super.getBeanDescriptor();

			if (bd == null) {
				bd = new BeanDescriptor(BEANCLASS);
			}
			bd.setValue("details",
				"Create a Tivoli Managed Node on the host hostName");
			bd.setValue("categories", "'/Tivoli/CM/TME'");
		}

		return bd;
	}
}
