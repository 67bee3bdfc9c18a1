/*
 * Supplies JavaBeans introspection data for PopulateFreshAppsList: an empty property list and a
 * bean descriptor carrying a details text and a category path. Both are built on the first request
 * and kept in fields, so later calls return the same instances.
 */
package com.syrerio.cmismp.producer;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class PopulateFreshAppsListBeanInfo extends SimpleBeanInfo {

    /**
    Copyright notice.
    */
    public static final String COPYRIGHT     = 
    "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
    * Returns this bean's property descriptors.
    */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            // An empty array rather than null, so introspection reports no properties for this
            // bean.
            pds = new PropertyDescriptor[0];
        }
        return pds;
    } //getPropertyDescriptors()

    /**
    * Returns this bean's descriptor.
    */
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // SimpleBeanInfo returns null here, so the fallback below builds the descriptor for
            // PopulateFreshAppsList.
            bd = super.getBeanDescriptor();
            if (bd == null) {
                bd = new BeanDescriptor(BEANCLASS);
            }
            bd.setValue("details","Find the applications that will be installed fresh.");
            bd.setValue("categories","'/Tivoli/CM/Producer'");
        }
        return bd;
    } //getBeanDescriptor()

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    private static final Class BEANCLASS = PopulateFreshAppsList.class;
} //PopulateFreshAppsListBeanInfo
