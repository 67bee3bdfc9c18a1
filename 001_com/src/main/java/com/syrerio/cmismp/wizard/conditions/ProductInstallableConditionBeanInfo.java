/*
 * Supplies the bean descriptor for ProductInstallableCondition. It takes the descriptor from the
 * parent BeanInfo, or creates one for ProductInstallableCondition when that is null. It then adds
 * the "details" and "categories" values, and caches the result in the bd field.
 */
package com.syrerio.cmismp.wizard.conditions;

public class ProductInstallableConditionBeanInfo extends com.syrerio.cmismp.wizard.conditions.ProductStateConditionBeanInfo {
/**
 * Bean info that supplies the bean descriptor of ProductInstallableCondition.
 */

    public static final String CR = "Licensed Materials - Property of Acme Software Ltd.\n" +
                                    "5724-C06\n" +
                                    "(C)Copyright Acme Software Ltd. 2001, 2002. All Rights Reserved.\n" +
                                    "US Government Users Restricted Rights - Use, duplication or\n" +
                                    "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";
    /**
     * Filled on the first call to getBeanDescriptor and reused afterwards, so the two setValue
     * calls run once per BeanInfo instance.
     */
    private java.beans.BeanDescriptor bd;

public ProductInstallableConditionBeanInfo() {
}

public java.beans.BeanDescriptor getBeanDescriptor () {
   if ( bd == null ) {
      // The parent chain ends in SimpleBeanInfo, whose getBeanDescriptor returns null, so the
      // fallback on the next lines creates the descriptor.
      bd = super.getBeanDescriptor();
      if (bd == null) {
         this.bd = new java.beans.BeanDescriptor (ProductInstallableCondition.class);
      } // end if
      bd.setValue( "details", "Check if a product is installable (product has been selected by the user and it is not already installed) " ); 
      bd.setValue( "categories", "\'/SWD\'" ); 
   } // end if
   return bd;
}

}
