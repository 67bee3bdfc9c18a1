package com.syrerio.cmismp.producer.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This is the BeanInfo class that advises the Visual
 * Composition Editor of services provided by the 
 * RemoveAllAppsFromModel class.
 *
 */
public class RemoveAllAppsFromModelBeanInfo extends SimpleBeanInfo {

   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   // bean descriptor
   public BeanDescriptor getBeanDescriptor() {
      if (bd == null) {
         bd = super.getBeanDescriptor();

         if (bd == null) {
            // Falls back to a descriptor for BEANCLASS when the superclass supplies none; the
            // details and category are set only once.
            bd = new BeanDescriptor(BEANCLASS);
         }
         bd.setValue("details", "Remove all the applications from the Deploy Model.");
         bd.setValue("categories", "'/Tivoli/CM/Producer'");
      }
      return bd;
   }

   // constants
   private static final Class BEANCLASS;
   static {
      // Loads the bean class once. A missing class fails class initialization with
      // NoClassDefFoundError.
      BEANCLASS = RemoveAllAppsFromModel.class;
   }

   // variables
   private BeanDescriptor bd = null;

}
