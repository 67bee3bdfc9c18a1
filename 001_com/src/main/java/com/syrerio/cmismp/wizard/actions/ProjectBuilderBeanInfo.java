/*
 * Describes ProjectBuilder to bean tools with one editable property, buildFile, and a descriptor
 * holding a details text and a category. Both are built on first request and cached per BeanInfo
 * instance.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ProjectBuilderBeanInfo extends SimpleBeanInfo {
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-C06\n" + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;

    private static final Class BEANCLASS = ProjectBuilder.class;

    /* (non-Javadoc)
     * @see java.beans.SimpleBeanInfo#getPropertyDescriptors()
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Built lazily and reused. The descriptor needs public getBuildFile and setBuildFile on
        // the bean class; otherwise introspection fails and is rethrown as an Error.
        if (pds == null) {
        pds = new PropertyDescriptor[1];
        try {
            // A property to specify the file to be read
            pds[0] = new PropertyDescriptor("buildFile",BEANCLASS);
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
            // SimpleBeanInfo returns null here, so the fallback below normally creates the
            // descriptor.
            bd = super.getBeanDescriptor();
            if (bd == null) {
                bd = new BeanDescriptor(BEANCLASS);
            }
            bd.setValue("details","Add to the jar file all "
                                  + " the classes listed in the buildFile.");
            bd.setValue("categories","'/Tivoli/CM/Producer'");
        }
        return bd;
    }
}
