package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo for class CustomizeTextFile. This class controls
 * visibility of properties. */
public class CustomizeTextFileBeanInfo extends SimpleBeanInfo {


    public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-C06\n" +
      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
      "\n";

    /**
     * Array of property descriptors
     */
    private PropertyDescriptor[] pds = null;

    /**
     * Bean descriptor
     */
    private BeanDescriptor bd = null;

    /**
     * Bean class
     */
    private final static Class BEANCLASS = com.syrerio.cmismp.wizard.actions.CustomizeTextFile.class;


    /** Returns descriptor of properties of the controlled bean.
     * @return descriptor of properties of the controlled bean. */
    public PropertyDescriptor[] getPropertyDescriptors() {

        if (pds == null) {
            // The three exposed properties match the accessor pairs for fileName, keys and values.
            // keys and values are positional and must have the same length.
            pds = new PropertyDescriptor[3];
            try {

              pds[0] = new PropertyDescriptor("fileName",
                                              BEANCLASS);
              pds[1] = new PropertyDescriptor("keys",
                                              BEANCLASS);
              pds[2] = new PropertyDescriptor("values",
                                              BEANCLASS);
            }
            catch (IntrospectionException exc) {
                // An introspection failure means a property name is out of step with its
                // accessors, so it is raised as a fatal Error.
                throw new Error(exc.getMessage());
            }
        }

        return pds;

    }

    /** Returns descriptor of bean of the controlled bean.
     * @return descriptor of bean of the controlled bean. */
    public BeanDescriptor getBeanDescriptor() {

        // The descriptor is created once and cached, and the builder details and category are
        // attached on that first call.
        if (bd == null) {
            bd = super.getBeanDescriptor();
            if (bd == null)
                bd = new BeanDescriptor(BEANCLASS);
            bd.setValue("details",
                        "Substitues keys with values in fileName");
            bd.setValue("categories",
                        "'/Tivoli/CM'");
        }

        return bd;
    }
}
