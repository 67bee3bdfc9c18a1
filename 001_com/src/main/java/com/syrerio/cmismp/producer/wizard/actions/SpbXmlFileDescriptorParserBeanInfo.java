package com.syrerio.cmismp.producer.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class is used by the inner workings of the InstallShield framework.
 */
public class SpbXmlFileDescriptorParserBeanInfo
        extends SimpleBeanInfo {
    // Define copyright notice
    //
    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    /**
     * This method returns the property descriptors for the SpbXmlFileDescriptorParser.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            // Built once on the first call and then cached. Only definitionFile is exposed as a
            // bean property, so it must keep a matching getter and setter on the bean class.
            pds = new PropertyDescriptor[1];
            try {
                pds[0] = new PropertyDescriptor("definitionFile", BEANCLASS);
            } catch (IntrospectionException exc) {
                // A property name with no matching getter or setter is a build error, so it is
                // raised as an Error and not as a checked exception.
                throw new Error(exc.getMessage());
            }
        }
        return pds;
    }

    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // The descriptor from the superclass is reused when there is one, so the details and
            // categories values are set on that same object.
            bd = super.getBeanDescriptor();
            if (bd == null) {
                bd = new BeanDescriptor(BEANCLASS);
            }
            bd.setValue("details", "Open and validate the SPB Patch/FixPack descriptor xml file.");
            bd.setValue("categories", "'/Tivoli/CM/Producer'");
        }
        return bd;
    }

    // --- PRIVATE MEMBERS ---------------------------------------------------
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    private static final Class BEANCLASS;

    static {
        // A missing bean class fails class initialization with NoClassDefFoundError.
        BEANCLASS = SpbXmlFileDescriptorParser.class;
    }
}  ///end of SpbXmlFileDescriptorParserBeanInfo
