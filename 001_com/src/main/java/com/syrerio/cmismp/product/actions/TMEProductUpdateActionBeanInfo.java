/*
 * Describes TMEProductUpdateAction to JavaBeans introspection: five of its properties and a bean
 * descriptor with details and category values. Both are built on first call and cached in instance
 * fields, so later calls return the same objects.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.beans.editors.DirectoryNameEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMEProductUpdateActionBeanInfo extends SimpleBeanInfo {

    public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private PropertyDescriptor pds[] = null;

    private BeanDescriptor bd = null;

    private static final Class BEANCLASS;

    static {
	BEANCLASS = TMEProductUpdateAction.class;
	}

    public TMEProductUpdateActionBeanInfo() {
    }

    /**
     * @see java.beans.BeanInfo#getPropertyDescriptors()
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	if (pds == null) {
	    // One slot per exposed property; each PropertyDescriptor finds its getter and setter by
	    // name, so abortOnPreinstallFailure relies on isAbortOnPreinstallFailure and
	    // setAbortOnPreinstallFailure.
	    pds = new PropertyDescriptor[5];

	    try {
		pds[0] = new PropertyDescriptor("sourceDir", BEANCLASS);
		pds[0].setPropertyEditorClass(DirectoryNameEditor.class);
		pds[1] = new PropertyDescriptor("patchInd", BEANCLASS);
		pds[2] = new PropertyDescriptor("installVars", BEANCLASS);
		pds[3] = new PropertyDescriptor("managedNode", BEANCLASS);
		pds[4] = new PropertyDescriptor("abortOnPreinstallFailure", BEANCLASS);


	    } catch (IntrospectionException exc) {
		// A missing accessor surfaces as an Error, because this method cannot throw the checked
		// IntrospectionException.
		throw new Error(exc.getMessage());
	    }
	}
	return pds;
    }

    /** 
     * @see java.beans.BeanInfo#getBeanDescriptor()
     */
    public BeanDescriptor getBeanDescriptor() {
	if (bd == null) {
	    // SimpleBeanInfo's default returns null, so the fallback below builds a descriptor for the
	    // action class.
	    bd = super.getBeanDescriptor();
	    if (bd == null) {
	    bd = new BeanDescriptor(BEANCLASS);
	    }
	    bd.setValue("details", "Installs TME patches onto an existing TME framework installation.");
	    bd.setValue("categories", "'/Tivoli/CM/TME'");
	}
	return bd;
    }
}
