/*
 * Describes TMERunCommandAction to the JavaBeans introspector, exposing commands and standardInput
 * as its two properties and adding a description and a category to the bean descriptor. Both
 * descriptor objects are built on the first request and cached per instance, so later calls return
 * the same array and object.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.beans.editors.StringMultiLineEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMERunCommandActionBeanInfo extends SimpleBeanInfo 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-C06\n(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	
	public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            if (pds != null) {
                return pds;
            } else {
                // Each PropertyDescriptor needs a matching getter and setter on the bean class,
                // such as getStandardInput and setStandardInput; a missing one throws
                // IntrospectionException, which is rethrown as an Error.
                pds = new PropertyDescriptor[2];
                {
                    pds[0] = new PropertyDescriptor("commands",
                                                    BEANCLASS);
                    pds[1] = new PropertyDescriptor("standardInput",
                                                    BEANCLASS);
					// The multi-line editor lets the builder enter standard input as several
					// lines.
					pds[1].setPropertyEditorClass(StringMultiLineEditor.class);
                }
                return pds;
            }
        } catch (IntrospectionException exc) {
            throw new Error(exc.getMessage());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        if (bd != null) {
            return bd;
        } else {
            // SimpleBeanInfo supplies no bean descriptor, so the fallback creates one for the
            // action class.
            bd = super.getBeanDescriptor();
            if (bd == null)
                bd = new BeanDescriptor(BEANCLASS);
            bd.setValue("details",
                        "Executes a TME w-command.");
            // Uses the same categories value as TMEResolveVariableActionBeanInfo.
            bd.setValue("categories", "'/TME'");
            return bd;
        }
    }

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    /**
     * The bean class that both property descriptors and the bean descriptor refer to.
     */
    private static final Class BEANCLASS;

    static {
        BEANCLASS = TMERunCommandAction.class;
    }

}
