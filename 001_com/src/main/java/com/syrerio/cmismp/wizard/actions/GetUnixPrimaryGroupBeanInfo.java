package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * JavaBeans-style information class for the GetUnixPrimaryGroup bean.
 * 
 */
public class GetUnixPrimaryGroupBeanInfo extends SimpleBeanInfo
{
	public static final String	COPYRIGHT	= "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private PropertyDescriptor[] pds = null;
	private BeanDescriptor		 bd = null;

	private static final Class BEANCLASS;

	static
	{
		BEANCLASS = GetUnixPrimaryGroup.class;
	}

	/**
	 * Returns the property descriptors for the bean's customizable properties.
	 * 
	 * @return PropertyDescriptor[]
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		
		// Built on first call and cached per instance.
		if (pds == null)
		{
			pds = new PropertyDescriptor[2];

			try
			{
				// Each name must match a getter/setter pair on GetUnixPrimaryGroup, or
				// introspection fails and an Error is thrown.
				pds[0] = new PropertyDescriptor("userId", BEANCLASS);

				pds[1] = new PropertyDescriptor("group", BEANCLASS);

			}
			catch (IntrospectionException exc)
			{
				throw new Error(exc.getMessage());
			}
		}

		return pds;
	}    // end getPropertyDescriptors

	/**
	 * This method controls the "reflective" appearance of the class's actions and properties.
     *@return BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		if (bd == null)
		{

		// start from the inherited descriptor, then set some values

			bd = super.getBeanDescriptor();

			// - if there is none, create one for the bean class
			if (bd == null)
				bd = new BeanDescriptor(BEANCLASS);

			// Descriptor attributes for whatever tool introspects this bean; the quoted category
			// string is kept exactly as written.
			bd.setValue("details", "Gets UNIX primary group for userId");
			bd.setValue("categories", "'/CM'");

		}

		return bd;
	}
}
