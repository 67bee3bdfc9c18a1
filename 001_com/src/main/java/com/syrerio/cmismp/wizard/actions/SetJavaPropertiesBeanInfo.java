package com.syrerio.cmismp.wizard.actions;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class defines the bean information for the SetJavaProperties action.
 *
 */
public class SetJavaPropertiesBeanInfo
	extends SimpleBeanInfo
{

	private PropertyDescriptor pds[] = null;
	public static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-C06\n" + 
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// constant of the bean class
	private static final Class BEANCLASS = SetJavaProperties.class;

	/**
	 * Gets the property descriptors of the bean.<br>
   * 
	 * @return PropertyDescriptor[]
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// The descriptors are cached on first use; any introspection failure is rethrown as an
		// Error, and the field stays non-null.
		if (pds == null)
		{
			pds = new PropertyDescriptor[2];

			try
			{
				pds[0] = new PropertyDescriptor("name",BEANCLASS);
        pds[1] = new PropertyDescriptor("value",BEANCLASS);
			}
			catch (Exception ex)
			{
				// pds is already assigned at this point, so a later call would return an array
				// with null slots instead of retrying.
				throw new Error(ex.getMessage());
			}
		}
		return pds;
	}
}
