package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class is the beaninfo to the SWDDiscoverSoftwarePackages<br>
 * Action. <br>
 *
 */

public class SWDDiscoverSoftwarePackagesActionBeanInfo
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
	private static final Class BEANCLASS = 
		SWDDiscoverSoftwarePackagesAction.class;

	/**
	 * The method returns the property descriptors of the bean.<br>
	 *
	 * @return Array of property descriptors.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// The descriptor array is built once and cached, so every later call returns the same
		// array instance.
		if (pds == null)
		{
			pds = new PropertyDescriptor[1];

			try
			{
				pds[0] = new PropertyDescriptor("useRegistry",BEANCLASS);
			}
			catch(IntrospectionException ex)
			{
				// The cache is cleared before rethrowing, so a later call retries instead of
				// returning an array with a null slot.
				pds = null;
				throw new Error(ex.getMessage());
			}
		}
		return pds;
	}
	
	/**
	 * Returns a bean descriptor for the bean.<br>
	 *
	 * @return The bean descriptor
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		if (bd == null)
		{
			// The superclass descriptor is used when present; a new one for the action class is
			// created only when it returns null.
			bd = super.getBeanDescriptor();
			if (bd == null)
			{
				bd = new BeanDescriptor(BEANCLASS);
			}

			// Both attribute values are set only on the first call, because the descriptor is
			// cached after that.
			bd.setValue("details","Discovers the software packages installed on an endpoint"
				+" using the SWD disconnected CLI.");
			bd.setValue("categories", "'/SWD'");
		}
		return bd;
	}
}
