package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for the ISC Start Server Action Producer Bean.
 * Describes the editable properties of the ISCStartServerProducer
 * class for the wizard builder.
 */
public class ISCStartServerProducerBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private PropertyDescriptor[] pds =  null;
    private BeanDescriptor bd = null;

    private static final Class BEANCLASS;

    // Initializes the BEANCLASS field
    static {
        // The producer class is resolved once at class load; a missing class raises
        // NoClassDefFoundError.
        BEANCLASS = ISCStartServerProducer.class;
    }

    /**
     * @return Array of JavaBean's editable properties
     * @see SimpleBeanInfo
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds  == null) {
            // Length must match the two properties below; each name needs public get and set
            // methods on the producer.
            pds = new PropertyDescriptor[2];
            try {
                // Setting ISC userName property
                pds[0] = new PropertyDescriptor("iscUser", BEANCLASS);
                // Setting ISC password property
                pds[1] = new PropertyDescriptor("iscPwd", BEANCLASS);

            }
            catch (IntrospectionException exc) {
                // Introspection failure surfaces as an Error.
                throw new Error(exc.toString());
            }
        }
        return pds;
    }

    /**
     * Adds information about this object, as you would see it in the
     * GUI Builder tool.
     * @return BeanDescriptor Descriptor of ISC Start Server Action Producer Bean
     * @see SimpleBeanInfo
     */
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // The fallback descriptor makes sure details and category can always be attached.
            bd = super.getBeanDescriptor();
            if (bd == null){
                bd = new BeanDescriptor(BEANCLASS);
            }
            bd.setValue( "details" , "Append a Start ISC Server action to the consumer step list." );
            bd.setValue( "categories" , "'/Tivoli/CM/Producers'" );
        }
        return bd;
    }
}
