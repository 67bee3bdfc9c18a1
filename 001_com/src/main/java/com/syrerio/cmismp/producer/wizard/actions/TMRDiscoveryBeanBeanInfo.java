package com.syrerio.cmismp.producer.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class is used by the inner workings of the InstallShield framework.
 */
public class TMRDiscoveryBeanBeanInfo
        extends SimpleBeanInfo {
    // Define copyright notice
    //
    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    /**
     * This method returns the property descriptors for the TMRDiscoveryBean.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            // Only the discoveryXmlFile property is described here; the bean class must have a
            // public getter and setter with that exact name.
            pds = new PropertyDescriptor[1];
            try {
                pds[0] =
                        new PropertyDescriptor("discoveryXmlFile", BEANCLASS);
            } catch (IntrospectionException e) {
                // Failing to introspect the property is treated as fatal and raised as an
                // unchecked Error.
                throw new Error(e.getMessage());
            }
        }
        return pds;
    }

    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            bd = super.getBeanDescriptor();
            // Used only when the superclass gives no descriptor; either way the details and
            // categories values are added to the one that is cached.
            if (bd == null) {
                bd = new BeanDescriptor(BEANCLASS);
            }
            bd.setValue("details",
                    "Searches an existing TMR for existing managed nodes, endpoints, and software.  " +
                            "Builds vectors containing information for Rapid Deployment internal use.");
            bd.setValue("categories", "'/Tivoli/CM/Producer'");
        }
        return bd;
    }

    // --- PRIVATE MEMBERS ---------------------------------------------------
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    private static final Class BEANCLASS;

    static {
        // The class is resolved when this class is first initialized; a failure to find it
        // surfaces as NoClassDefFoundError.
        BEANCLASS = TMRDiscoveryBean.class;
    }

} // ***end TMRDiscoveryBeanBeanInfo
