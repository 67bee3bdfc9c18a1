package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo for class CreateDirectoryAction. This class controls
 * visibility of properties. */
public class CreateDirectoryActionBeanInfo extends SimpleBeanInfo {


	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n" +
			"5724-C06\n" +
			"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
			+ "\n";

 /** Descriptor of Properties. */
 private PropertyDescriptor[] pds = null;

 /** Descriptor of Bean. */
 private BeanDescriptor bd = null;

 /** Class of the controlled Bean. */
 private final static Class BEANCLASS = com.syrerio.cmismp.wizard.actions.CreateDirectoryAction.class;


 /** Returns descriptor of properties of the controlled bean.
  * @return descriptor of properties of the controlled bean. */
 public PropertyDescriptor[] getPropertyDescriptors() {

     // The descriptor is built once on first use. Only the directory path is exposed, under the
     // property name that matches getDirectory and setDirectory.
     if (pds == null) {
         pds = new PropertyDescriptor[1];
         try {
             pds[0] = new PropertyDescriptor("directory",
                                             BEANCLASS);
         }
         catch (IntrospectionException exc) {
             // A failed introspection here means the property name no longer matches its
             // accessors, so it is treated as a fatal Error.
             throw new Error(exc.getMessage());
         }
     }

     return pds;

 }

 /** Returns descriptor of bean of the controlled bean.
  * @return descriptor of bean of the controlled bean. */
 public BeanDescriptor getBeanDescriptor() {

     // An inherited descriptor is reused when one exists, and a new one is created only as a
     // fallback before the builder metadata is attached.
     if (bd == null) {
         bd = super.getBeanDescriptor();
         if (bd == null)
             bd = new BeanDescriptor(BEANCLASS);
         bd.setValue("details",
                     "Create the specified directory.");
         bd.setValue("categories",
                     "'/Tivoli/CM'");
     }

     return bd;

 }
}
