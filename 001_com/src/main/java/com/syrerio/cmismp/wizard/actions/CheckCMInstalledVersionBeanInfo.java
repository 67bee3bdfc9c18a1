package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo for class CheckCMInstalledVersion. This class controls
 * visibility of properties. */
public class CheckCMInstalledVersionBeanInfo extends SimpleBeanInfo {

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
 private final static Class BEANCLASS =
     com.syrerio.cmismp.wizard.actions.CheckCMInstalledVersion.class;


 /** Returns descriptor of properties of the controlled bean.
  * @return descriptor of properties of the controlled bean. */
 public PropertyDescriptor[] getPropertyDescriptors() {

     // The descriptors are built once and cached. Only the two patch id lists are exposed, so
     // unsupportedApp and outdatedNodeList do not appear as editable properties.
     if (pds == null) {
         pds = new PropertyDescriptor[2];
         try {

             pds[0] = new PropertyDescriptor("oldVersionPatchIds",
                                             BEANCLASS);
             pds[1] = new PropertyDescriptor("requiredPatchIds",
                                             BEANCLASS);

         }
         catch (IntrospectionException exc) {
             // A failed introspection usually means a property name does not match a getter and
             // setter pair, which is a coding error, so it is raised as an Error rather than
             // handled.
             throw new Error(exc.getMessage());
         }
     }

     return pds;

 }


 /** Returns descriptor of bean of the controlled bean.
  * @return descriptor of bean of the controlled bean. */
 public BeanDescriptor getBeanDescriptor() {

     if (bd == null) {
         bd = super.getBeanDescriptor();
         if (bd == null)
             bd = new BeanDescriptor(BEANCLASS);
         // The details and categories values are stored on the descriptor for the builder tool,
         // and the category path determines where the action is listed.
         bd.setValue("details",
                     "Checks if an unsupported version of a product is installed on the selected nodes.");
         bd.setValue("categories",
                     "'/Tivoli/CM/Actions'");
     }

     return bd;

 }
}
