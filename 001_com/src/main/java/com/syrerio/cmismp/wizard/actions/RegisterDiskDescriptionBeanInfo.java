/*
 * Describes RegisterDiskDescription to bean tools with cdLabel and the string array indexList as
 * editable properties, plus a descriptor with a details text. All of these are created on first
 * request and cached per instance.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RegisterDiskDescriptionBeanInfo extends SimpleBeanInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-C06\n" + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   private PropertyDescriptor[] pds = null;
   private BeanDescriptor bd = null;
   private static final Class BEANCLASS = RegisterDiskDescription.class;

   /**
   * @return java.beans.PropertyDescriptor[]
   */
   public PropertyDescriptor[] getPropertyDescriptors() {
      // Built once and reused. Each descriptor needs a matching public getter and setter on
      // RegisterDiskDescription, and an introspection failure is rethrown as an Error.
      if (pds == null) {
      pds = new PropertyDescriptor[2];
      try {
         pds[0] = new PropertyDescriptor("cdLabel",BEANCLASS);
         pds[1] = new PropertyDescriptor("indexList",BEANCLASS);

      }
      catch (IntrospectionException exc) {
         throw new Error(exc.getMessage());
      }
    }
    return pds;
   }

   /**
   * @return java.beans.BeanDescriptor
   */
   public BeanDescriptor getBeanDescriptor() {
      if (bd == null) {
         // SimpleBeanInfo returns null here, so the fallback below normally creates the
         // descriptor.
         bd = super.getBeanDescriptor();
         if (bd == null) {
            bd = new BeanDescriptor(BEANCLASS);
         }
         bd.setValue("details","Collects data to create a " +
                       "DiskDescription object and adds it to the " +
                       "DescriptionStore");
      }
      return bd;
   }
}
