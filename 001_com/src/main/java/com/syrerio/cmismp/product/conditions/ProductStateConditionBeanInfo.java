/*
 * Lists the product name, version and version-compare properties shared by every
 * ProductStateCondition subclass. The three condition BeanInfo classes extend this class and
 * inherit the list, which is built on the first call and cached.
 */
package com.syrerio.cmismp.product.conditions;

import com.installshield.beans.editors.EnumerationPropertyEditor;
import com.syrerio.cmismp.util.ProductStateConditionConstants;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ProductStateConditionBeanInfo extends SimpleBeanInfo {

	public static final String COPYRIGHT = 
"Licensed Materials - Property of IBM\n"
+"5724-C06\n"
+"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
+"US Government Users Restricted Rights - Use, duplication or\n"
+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
+"\n";

	private PropertyDescriptor[] pd;

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pd == null) {
			pd = new PropertyDescriptor[3];
			try {
				pd[0] = new PropertyDescriptor("spbProductName", ProductStateCondition.class);
				pd[1] = new PropertyDescriptor("spbProductVersion", ProductStateCondition.class);
				pd[2] = new PropertyDescriptor("versionNumberMustBe", ProductStateCondition.class);
				// The int this pick list stores selects the compare in
				// ProductStateCondition.checkVersion, where 1 skips the version check.
				pd[2].setPropertyEditorClass(EnumerationPropertyEditor.class);
				pd[2].setValue("enumerationValues", ProductStateConditionConstants.VALUES);
			} catch (IntrospectionException ie) {
				// Clearing pd lets a later call retry instead of returning a partly filled array.
				pd = null;
				throw new Error(ie.getMessage());
			}
		}
		return pd;
	}

}
