package com.syrerio.cmismp.wizard.actions;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class defines the bean information for the SetJavaPropertyList action
 *
 */
public class SetJavaPropertyListBeanInfo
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
	private static final Class BEANCLASS = SetJavaPropertyList.class;

	/**
   * Return an Array of beans.
   * Used to describe properties that will show up in the GUI.
   * 
	 * @return PropertyDescriptor[]
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// The descriptors are built once; after a failure the array stays assigned with null
		// slots, as in the other bean infos.
		if (pds == null)
		{
			pds = new PropertyDescriptor[2];
			try
			{
				pds[0] = new PropertyDescriptor("keyList",BEANCLASS);
        pds[1] = new PropertyDescriptor("valueList",BEANCLASS);
			}
			catch (Exception ex)
			{
				throw new Error(ex.getMessage());
			}
		}
		return pds;
	}
}
