/*
 * Supplies the bean descriptor for ProductSelectedCondition, adding the "details" and "categories"
 * values. Property descriptors are inherited unchanged from ProductStateConditionBeanInfo. The
 * descriptor is created on first use and held in the bd field.
 */
package com.syrerio.cmismp.wizard.conditions;

import java.beans.BeanDescriptor;

public class ProductSelectedConditionBeanInfo extends com.syrerio.cmismp.wizard.conditions.ProductStateConditionBeanInfo {

    public static final String CR = "Licensed Materials - Property of Acme Software Ltd.\n" +
                                    "5724-C06\n" +
                                    "(C)Copyright Acme Software Ltd. 2001, 2002. All Rights Reserved.\n" +
                                    "US Government Users Restricted Rights - Use, duplication or\n" +
                                    "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";

/**
 * Lazily built descriptor, so setValue runs only on the first call.
 */
private BeanDescriptor bd;


public ProductSelectedConditionBeanInfo() {
}
/**
 * This method gets the bean descriptor related to this bean.
 *
 * @return A BeanDescriptor object for this class.
 */
public BeanDescriptor getBeanDescriptor () {
    if (this.bd == null) {
        // The inherited SimpleBeanInfo implementation yields null, so the branch below creates the
        // descriptor for ProductSelectedCondition.
        this.bd = super.getBeanDescriptor();
        if (bd == null) {
            this.bd = new BeanDescriptor (ProductSelectedCondition.class);
        }
        bd.setValue( "details", "Check if a product has been selected" );
        bd.setValue( "categories", "\'/SWD\'" );
    } // end if bd == null
    return bd;
}

}
