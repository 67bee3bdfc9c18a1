/*
 * Supplies builder metadata for SetFrameworkLevel: a single frameworkLevel property descriptor and
 * a bean descriptor with details and category values, each built on its first request and then
 * cached in an instance field.
 */
package com.syrerio.cmismp.producer.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This is the BeanInfo class that advises the Visual
 * Composition Editor of services provided by the 
 * SetFrameworkLevel class.
 *
 */
public class SetFrameworkLevelBeanInfo extends SimpleBeanInfo {

   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   // property descriptors
   public PropertyDescriptor[] getPropertyDescriptors() {
      if (pds == null) {
         pds = new PropertyDescriptor[1];
         try {
            // The descriptor looks up getFrameworkLevel and setFrameworkLevel on
            // SetFrameworkLevel, so those accessor names must stay in step with the property name.
            pds[0] = new PropertyDescriptor("frameworkLevel", BEANCLASS); //$NON-NLS-1$

         } catch (IntrospectionException exc) {
            // A failed lookup is rethrown as an unchecked Error that keeps only the message.
            throw new Error(exc.getMessage());
         }
      }
      return pds;
   }

   // bean descriptor
   public BeanDescriptor getBeanDescriptor() {
      if (bd == null) {
         // SimpleBeanInfo returns null here, so the descriptor is normally created from BEANCLASS
         // below.
         bd = super.getBeanDescriptor();

         if (bd == null) {
            bd = new BeanDescriptor(BEANCLASS);
         }
         bd.setValue("details", "Set the Framework level in InstallInfo condition array.");
         bd.setValue("categories", "'/Tivoli/CM/Producer'");
      }
      return bd;
   }

   // constants
   private static final Class BEANCLASS;
   static {
      BEANCLASS = SetFrameworkLevel.class;
   }

   // variables
   private PropertyDescriptor[] pds = null;
   private BeanDescriptor bd = null;

}
