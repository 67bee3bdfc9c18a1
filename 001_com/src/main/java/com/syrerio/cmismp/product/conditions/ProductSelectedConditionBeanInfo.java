/*
 * Gives ProductSelectedCondition its builder details text and the '/SWD' category. Its properties
 * come from ProductStateConditionBeanInfo.
 */
package com.syrerio.cmismp.product.conditions;

import java.beans.BeanDescriptor;

/**
 * This class defines the DetailsString for the ProductSelectedCondition
 */

public class ProductSelectedConditionBeanInfo extends ProductStateConditionBeanInfo {

	public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private BeanDescriptor bd;

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// The parent returns SimpleBeanInfo's null, so a new descriptor is built once and
			// cached in bd.
			bd = super.getBeanDescriptor();
			if (bd == null) {
				bd = new BeanDescriptor(ProductSelectedCondition.class);
			}
			bd.setValue("details", "Check if a product has been selected");
			bd.setValue("categories", "'/SWD'");

		}

		return bd;
	}
	

}
