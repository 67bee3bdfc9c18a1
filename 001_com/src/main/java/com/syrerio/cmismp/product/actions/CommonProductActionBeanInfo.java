/*
 * Gives bean introspection the four editable properties of CommonProductAction: description,
 * required bytes, install time and uninstall time. The descriptors are made on the first call and
 * cached in an instance field, and an introspection failure becomes an Error.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Provides bean property information for CommonProductAction.
 */

public class CommonProductActionBeanInfo extends SimpleBeanInfo {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Works\n" + "5724-C06\n"
            + "(C)Copyright Acme Works 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Works.\n\n";

    /**
     * Cached per BeanInfo instance; the array stays null until the first getPropertyDescriptors
     * call succeeds.
     */
    private PropertyDescriptor[] pds = null;

    private static final Class BEANCLASS = CommonProductAction.class;

    /**
     * This method returns a PropertyDescriptor[] reflecting the properties that
     * constitute this class.
     * 
     * @return PropertyDescriptor[]
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            try {
                // The array size must match the four assignments below; each name must match a
                // getter and setter pair on CommonProductAction, or introspection fails.
                pds = new java.beans.PropertyDescriptor[4];

                pds[0] =
                    new PropertyDescriptor("installItemDescription", BEANCLASS);

                pds[1] =
                    new PropertyDescriptor("estimatedRequiredBytes", BEANCLASS);

                pds[2] =
                    new PropertyDescriptor("estimatedTimeToInstall", BEANCLASS);

                pds[3] =
                    new PropertyDescriptor("estimatedTimeToUninstall",
                        BEANCLASS);
            } catch (IntrospectionException exc) {
                // A missing accessor becomes an unchecked Error, so callers do not need to handle
                // IntrospectionException.
                throw new Error(exc.getMessage());
            }
        }
        return pds;
    }
}
