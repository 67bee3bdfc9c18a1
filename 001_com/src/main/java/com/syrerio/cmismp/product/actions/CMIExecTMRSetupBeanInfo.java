/*
 * Describes CMIExecTMRSetup to JavaBeans introspection: it exposes eight properties, from the
 * response and setup file names to the reboot flag, and a bean descriptor carrying details and
 * categories values. Both results are built on first request and cached in fields, so later calls
 * return the same objects.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The BeanInfo class for <code>CMIExecTMRSetup</code>.
 */
public class CMIExecTMRSetupBeanInfo extends SimpleBeanInfo
{

   public static final String COPYRIGHT = 
   "Licensed Materials - Property of Acme Software\n" +
   "5724-C06\n" +
   "(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Acme Software\n\n";
	 
   private PropertyDescriptor[] pds = null;
   private BeanDescriptor bd = null;


   private static final Class BEANCLASS;

   static { 
               BEANCLASS = CMIExecTMRSetup.class;
   }

   /**
    * Return an array of PropertyDescriptors for the properties of the CMIExecTMRSetup.
    */
   public PropertyDescriptor[] getPropertyDescriptors() {

      // Each PropertyDescriptor needs matching getter and setter names on CMIExecTMRSetup; if one
      // is missing, the constructor throws IntrospectionException, which becomes an Error because
      // this method cannot declare it.
      if (pds == null) {
         pds = new PropertyDescriptor[8];
         try {
            pds[0] = new PropertyDescriptor("responseFileName", BEANCLASS);
            pds[1] = new PropertyDescriptor("setupFileName",    BEANCLASS);
            pds[2] = new PropertyDescriptor("targetDirectory",  BEANCLASS);
            pds[3] = new PropertyDescriptor("user",             BEANCLASS);
            pds[4] = new PropertyDescriptor("password",         BEANCLASS);
            pds[5] = new PropertyDescriptor("licenseKey",       BEANCLASS);
            pds[6] = new PropertyDescriptor("installPassword",  BEANCLASS);
	    pds[7] = new PropertyDescriptor("rebootRequired",   BEANCLASS);

         } catch (IntrospectionException exc) {
             throw new Error(exc.getMessage());
         }
      }
      return pds;
   }

   /**
    * Return a BeanDescriptor for the CMIExecTMRSetup action.
    */
   public BeanDescriptor getBeanDescriptor() {

      if (bd == null) {
         // SimpleBeanInfo returns null here, so the fallback creates a descriptor for BEANCLASS
         // before the details and categories values are attached.
         bd = super.getBeanDescriptor();
         if (bd == null) {
            bd = new BeanDescriptor(BEANCLASS);
         }
         bd.setValue("details", "Install the TMR Server on the local Windows system launching silently the IS setup.");
         bd.setValue("categories", "'/Tivoli/CM/TME'");
            
      }
      return bd;
   }
   
}
