/*
 * Supplies the bean descriptor for ProductInstalledCondition with the "details" and "categories"
 * values. The property descriptors come unchanged from ProductStateConditionBeanInfo. The
 * descriptor is built lazily and kept in the bd field.
 */
package com.syrerio.cmismp.wizard.conditions;

public class ProductInstalledConditionBeanInfo extends com.syrerio.cmismp.wizard.conditions.ProductStateConditionBeanInfo {

    public static final String CR = "Licensed Materials - Property of Acme Software Ltd.\n" +
                                    "5724-C06\n" +
                                    "(C)Copyright Acme Software Ltd. 2001, 2002. All Rights Reserved.\n" +
                                    "US Government Users Restricted Rights - Use, duplication or\n" +
                                    "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";
    /**
     * Cached descriptor, so later calls return the same object without setting the values again.
     */
    private java.beans.BeanDescriptor bd;


public ProductInstalledConditionBeanInfo() {
}
/**
 * This method gets the bean descriptor related to this bean.
 *
 * @return A BeanDescriptor object for this class.
 */
public java.beans.BeanDescriptor getBeanDescriptor() { 
   if ( bd == null ) {
      // SimpleBeanInfo, at the top of the parent chain, returns null here, so a new descriptor for
      // ProductInstalledCondition is created.
      bd = super.getBeanDescriptor();
      if (bd == null) {
         this.bd = new java.beans.BeanDescriptor (ProductInstalledCondition.class);
      }
      bd.setValue( "details", "Check if a product is already installed" ); 
      bd.setValue( "categories", "\'/SWD\'" ); 
   } // end if
   return bd;
}

}
