package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class defines the bean information for the SetHostnameProperty action.
 *
 */

public class SetHostnamePropertyBeanInfo
	extends SimpleBeanInfo
{

	private PropertyDescriptor pds[] = null;
	private BeanDescriptor bd = null;
	public static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-C06\n" + 
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// constant of the bean class
	private static final Class BEANCLASS = SetHostnameProperty.class;

	/**
	 * Returns the property descriptors of the bean.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// No property descriptors are built, so this always returns null.
		return pds;
	}
	
	/**
	 * Returns the bean descriptor of the bean.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		if (bd == null)
		{
			bd = super.getBeanDescriptor();
			if (bd == null)
			{
				bd = new BeanDescriptor(BEANCLASS);
			}
			// The $J(fq.hostname) text in this description matches the system property that
			// execute sets.
			bd.setValue("details", "sets $J(fq.hostname) to the fully-qualified hostname or the simple hostname if domain name cannot be retrieved");
			bd.setValue("categories", "'CM'");

		}
		return bd;
	}
}
