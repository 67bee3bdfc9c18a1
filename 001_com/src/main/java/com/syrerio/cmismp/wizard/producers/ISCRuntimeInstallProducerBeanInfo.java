/*
 * Describes ISCRuntimeInstallProducer to JavaBeans introspection with ten editable string
 * properties and a bean descriptor that carries a details text and a category path. Both are built
 * on the first request and cached in instance fields, so later calls on the same BeanInfo return
 * the same array and the same descriptor object.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Sets up the ISCRuntimeInstallProducer to appear properly in the
 * Java Builder
 */
public class ISCRuntimeInstallProducerBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private PropertyDescriptor[] pds =  null;
    private BeanDescriptor bd = null;

    /**
     * Set once in the static initializer. Every descriptor below is bound to this class, so each
     * named property needs a matching getter and setter there.
     */
    private static final Class BEANCLASS;

    // Initializes the BEANCLASS field
    static {
        BEANCLASS = ISCRuntimeInstallProducer.class;
    }

    /**
     * @inheritDoc
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds  == null) {
            // The size must equal the number of entries filled below; a larger size would leave
            // null slots in the returned array.
            pds = new PropertyDescriptor[10];
            try {
                // Setting RspFileDir property
                pds[0] = new PropertyDescriptor("rspFileDir", BEANCLASS);
                // Setting WasDir property
                pds[1] = new PropertyDescriptor("wasDir", BEANCLASS);
                // Setting wasNode property
                pds[2] = new PropertyDescriptor("wasNode", BEANCLASS);
                // Setting InstallLocation property
                pds[3] = new PropertyDescriptor("instLoc", BEANCLASS);
                // Setting ProductId property
                pds[4] = new PropertyDescriptor("productId", BEANCLASS);
                // Setting ProductDescr property
                pds[5] = new PropertyDescriptor("productDescr", BEANCLASS);
                // Setting securityChoice property
                pds[6] = new PropertyDescriptor("securityChoice", BEANCLASS);
                // Setting ISC username property
                pds[7] = new PropertyDescriptor("iscUser", BEANCLASS);
                // Setting ISC password property
                pds[8] = new PropertyDescriptor("iscPwd", BEANCLASS);
                // Setting operation property
                pds[9] = new PropertyDescriptor("operation", BEANCLASS);

            }
            catch (IntrospectionException exc) {
                // IntrospectionException is checked, so it is rethrown as an unchecked Error. A
                // property name with no matching get/set pair on the bean fails here on the first
                // call.
                throw new Error(exc.toString());
            }
        }
        return pds;
    }

    /**
     * @inheritDoc
     */
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // SimpleBeanInfo's default returns null, so the fallback below normally builds the
            // descriptor.
            bd = super.getBeanDescriptor();
            if (bd == null){
                bd = new BeanDescriptor(BEANCLASS);
            }
            // Named attributes stored on the descriptor for the builder tool; the category value
            // keeps its single quotes as written.
            bd.setValue( "details" , "Append an ISC Runtime Install action to the consumer step list." );
            bd.setValue( "categories" , "'/Tivoli/CM/Producers'" );
        }
        return bd;
    }
}
