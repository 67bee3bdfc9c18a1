/*
 * Describes TMEResolveVariableAction to the JavaBeans introspector, exposing variableName as its
 * only property and adding a description and a category to the bean descriptor. Both descriptor
 * objects are built on first request and cached in this instance.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMEResolveVariableActionBeanInfo extends SimpleBeanInfo 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-C06\n(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            if (pds != null) {
                return pds;
            } else {
                pds = new PropertyDescriptor[1];
                {
                    // This PropertyDescriptor constructor expects getVariableName and
                    // setVariableName on the bean class; renaming either makes it throw
                    // IntrospectionException, which is rethrown below as an Error.
                    pds[0] = new PropertyDescriptor("variableName",
                                                    BEANCLASS);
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
            // SimpleBeanInfo returns null here, so the fallback below creates the descriptor for
            // the action class.
            bd = super.getBeanDescriptor();
            if (bd == null)
                bd = new BeanDescriptor(BEANCLASS);
            bd.setValue("details",
                        "Resolves the value of a TME set environment variable.");
            bd.setValue("categories", "'/TME'"); 
            return bd;
        }
    }

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    /**
     * The bean class that every descriptor here refers to.
     */
    private static final Class BEANCLASS;

    static {
        BEANCLASS = TMEResolveVariableAction.class;
    }
}
