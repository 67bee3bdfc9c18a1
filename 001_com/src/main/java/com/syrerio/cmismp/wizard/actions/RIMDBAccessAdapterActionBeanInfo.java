/*
 * Exposes the seven RIM connection settings of RIMDBAccessAdapterAction as editable bean
 * properties. It also supplies a descriptor with a details text and a category, and builds both on
 * first request, then caches them per instance. The derived connection values and the success flag
 * have no setters and are not listed.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RIMDBAccessAdapterActionBeanInfo extends SimpleBeanInfo {
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-C06\n" + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

     private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    private static final Class BEANCLASS = RIMDBAccessAdapterAction.class;

    /* (non-Javadoc)
     * @see java.beans.SimpleBeanInfo#getPropertyDescriptors()
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
        // The array size must equal the number of descriptors filled below. Each name needs a
        // matching public getter and setter on the action, or introspection fails and is rethrown
        // as an Error.
        pds = new PropertyDescriptor[7];
        try {
            // Properties holding the RIM database connection information
            pds[0] = new PropertyDescriptor("rimVendor",BEANCLASS);
            pds[1] = new PropertyDescriptor("rimDatabase",BEANCLASS);
            pds[2] = new PropertyDescriptor("rimUser",BEANCLASS);
             pds[3] = new PropertyDescriptor("rimPassword",BEANCLASS);
            pds[4] = new PropertyDescriptor("rimRdbmsHome",BEANCLASS);
            pds[5] = new PropertyDescriptor("rimServerId",BEANCLASS);
            pds[6] = new PropertyDescriptor("rimInstanceHome",BEANCLASS);

        } catch (IntrospectionException exc) {
            throw new Error(exc.getMessage());
        }
      }
      return pds;
    }

    /* (non-Javadoc)
    * @see java.beans.BeanInfo#getBeanDescriptor()
    */
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // SimpleBeanInfo returns null, so a new descriptor is normally created just below.
            bd = super.getBeanDescriptor();
            if (bd == null) {
                bd = new BeanDescriptor(BEANCLASS);
            }
            bd.setValue("details","Adapts the database connection information " +
                                  "needed for RIM to the connection information needed for the database access beans.");
            bd.setValue("categories","'/RIM'");
        }
        return bd;
    }
}
