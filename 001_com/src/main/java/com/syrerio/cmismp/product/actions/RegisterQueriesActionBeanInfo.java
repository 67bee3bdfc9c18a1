/*
 * Describes RegisterQueriesAction to the JavaBeans introspector: getPropertyDescriptors exposes
 * policy, scriptDir and scriptsList, and getBeanDescriptor attaches a details text. Both methods
 * build their result once per instance and return the cached object afterwards.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RegisterQueriesActionBeanInfo extends SimpleBeanInfo
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp" + '\n' + "5724-C06" + '\n' + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved." + '\n' + "US Government Users Restricted Rights - Use, duplication or" + '\n' +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp." + '\n' + '\n';

	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = RegisterQueriesAction.class;

	public RegisterQueriesActionBeanInfo()
	{
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if (pds == null)
		{
			pds = new PropertyDescriptor[3];
			try
			{
				// Each descriptor needs a matching get/set pair on the action; if one is missing,
				// the IntrospectionException becomes an Error.
				pds[0] = new PropertyDescriptor( "policy", BEANCLASS );
				pds[1] = new PropertyDescriptor( "scriptDir", BEANCLASS );
				pds[2] = new PropertyDescriptor( "scriptsList", BEANCLASS );
			}
			catch (IntrospectionException exc)
			{
				throw new Error( exc.getMessage() );
			}
		}
		return (pds);
	}

	public BeanDescriptor getBeanDescriptor()
	{
		if (bd == null)
		{
			// SimpleBeanInfo returns null here, so a new descriptor for the action class is
			// normally created.
			bd = super.getBeanDescriptor();
			if (bd == null)
			{
				bd = new BeanDescriptor( BEANCLASS );
			}
			bd.setValue( "details", "Sets policy to PolicyRegion then run scripts" );
		}
		return (bd);
	}

}
