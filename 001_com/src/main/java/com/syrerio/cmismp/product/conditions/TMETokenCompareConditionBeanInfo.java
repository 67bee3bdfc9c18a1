/*
 * Describes TMETokenCompareCondition to the bean builder by listing its four editable properties
 * and a bean descriptor with details and a category. Both arrays are built on first request and
 * cached in fields, so later calls return the same objects.
 */
package com.syrerio.cmismp.product.conditions;

import com.installshield.beans.editors.EnumerationPropertyEditor;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * @exclude 
 */

public class TMETokenCompareConditionBeanInfo extends SimpleBeanInfo {
	public PropertyDescriptor[] getPropertyDescriptors() {
		 if (pds == null) {
			 pds = new PropertyDescriptor[4];
			 
			 try {
				 pds[0] = new PropertyDescriptor("compareString", BEANCLASS);
				 pds[1] = new PropertyDescriptor("tokens", BEANCLASS);
				 pds[2] = new PropertyDescriptor("delimiterCharacters", BEANCLASS);
				 pds[3] = new PropertyDescriptor("comparisonType", BEANCLASS);
				 
				 // The enumeration values come in triples of label, Integer value and empty
				 // string, and the integers equal the comparison constants.
				 pds[3].setPropertyEditorClass(EnumerationPropertyEditor.class);
				 pds[3].setValue("enumerationValues", new Object[] {
								 "Exact Match", new Integer(0), "",
								 "Starts With", new Integer(1), "",
								 "Ends With", new Integer(2), "",
								 "Contains", new Integer(3), ""});
			 } catch (IntrospectionException exc) {
				// A missing getter or setter for a named property is turned into an Error.
				throw new Error(exc.getMessage());
			}			
		}
				
		return pds;
	}
	
	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = super.getBeanDescriptor();
			// SimpleBeanInfo returns null here, so a descriptor for the condition class is
			// created.
			if (bd == null) bd = new BeanDescriptor(BEANCLASS);
			bd.setValue("details", "Tests if a specified string is found in a list of tokens");
			bd.setValue("categories", "\'/TME\'");
		}
		return bd;	
	}
	
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = TMETokenCompareCondition.class;

	public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
								    "US Government Users Restricted Rights - Use, duplication or\n" +
								    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
