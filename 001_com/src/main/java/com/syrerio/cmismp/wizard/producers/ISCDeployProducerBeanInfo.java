package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for the ISC Deploy Producer Bean.
 * Describes the editable properties of the ISCDeployProducer class
 * for the wizard builder.
 */
public class ISCDeployProducerBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * The descriptor array and the bean descriptor are built lazily on first request and reused
     * after that.
     */
    private PropertyDescriptor[] pds =  null;
    private BeanDescriptor bd = null;

    private static final Class BEANCLASS;

    // Initializes the BEANCLASS field
    static {
        // The producer class is looked up once, when this class loads; failure raises
        // NoClassDefFoundError and this BeanInfo cannot be used.
        BEANCLASS = ISCDeployProducer.class;
    }

    /**
     *
     * @return Array of JavaBeans editable properties
     * @see SimpleBeanInfo
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds  == null) {
            // Array length must equal the number of properties listed below, here six.
            pds = new PropertyDescriptor[6];
            try {
                // Setting OperationType property
                pds[0] = new PropertyDescriptor("operationType", BEANCLASS);
                // Setting WarFileName property
                pds[1] = new PropertyDescriptor("warFileName", BEANCLASS);
                // Setting WarFilePath property
                pds[2] = new PropertyDescriptor("warFilePath", BEANCLASS);
                // Setting CompUid property
                pds[3] = new PropertyDescriptor("compUid", BEANCLASS);
                // Setting ISC userName property
                pds[4] = new PropertyDescriptor("iscUser", BEANCLASS);
                // Setting ISC password property
                pds[5] = new PropertyDescriptor("iscPwd", BEANCLASS);

            }
            catch (IntrospectionException exc) {
                throw new Error(exc.toString());
            }
        }
        return pds;
    }

    /**
     * Adds information about this object, as you would see it in the
     * GUI Builder tool.
     * @return BeanDescriptor Descriptor of ISC Deploy Producer Bean
     * @see SimpleBeanInfo
     */
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // When the superclass supplies no descriptor, a plain one for the producer class is
            // made so the values below can still be set.
            bd = super.getBeanDescriptor();
            if (bd == null){
                bd = new BeanDescriptor(BEANCLASS);
            }
            bd.setValue( "details" , "Append an ISC Component Deploy action to the consumer step list." );
            // The category string keeps its inner single quotes as written.
            bd.setValue( "categories" , "'/Tivoli/CM/Producers'" );
        }
        return bd;
    }
}
