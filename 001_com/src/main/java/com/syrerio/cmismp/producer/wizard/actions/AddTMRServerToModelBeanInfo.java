/*
 * Describes the AddTMRServerToModel bean to JavaBeans introspection. It exposes two properties,
 * frameworkLevel and installLocation, plus a bean descriptor that carries a details text and a
 * category path. Each descriptor is built on its first request and cached in an instance field, so
 * later calls return the same objects.
 */
package com.syrerio.cmismp.producer.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The BeanInfo for AddTMRServerToModel
 */
public class AddTMRServerToModelBeanInfo extends SimpleBeanInfo
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM"+
		"\n5724-C06"+
		"\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved."+
		"\nUS Government Users Restricted Rights - Use, duplication or"+
		"\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp."+
		"\n"+
		"\n";
	
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor		 bd = null;
	
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if(pds == null)
		{
			pds = new PropertyDescriptor[2];
			try
			{
				// The name-and-class PropertyDescriptor constructor looks for standard getter and
				// setter methods on the bean class and throws IntrospectionException if it cannot
				// find them.
				pds[0] = new PropertyDescriptor("frameworkLevel", BEANCLASS);
				pds[1] = new PropertyDescriptor("installLocation", BEANCLASS);
			}
			catch(IntrospectionException exc)
			{
				// The checked exception is turned into an Error, so a missing accessor fails
				// introspection outright instead of being reported.
				throw new Error(exc.getMessage());
			}
		}
		return pds;
	}
	
	public BeanDescriptor getBeanDescriptor()
	{
		if(bd == null)
		{
			// SimpleBeanInfo returns null here, so the fallback below builds the descriptor from
			// the bean class.
			bd = super.getBeanDescriptor();
			if (bd==null)
				bd = new BeanDescriptor(BEANCLASS);
			bd.setValue("details","Add the TMR Server to the Deploy Model.");
			bd.setValue("categories","'/Tivoli/CM/Producer'");
		}
		return bd;
	}

	private static final Class BEANCLASS;
	/**
	 * Resolves the bean class once per class load; a missing class fails loading with
	 * NoClassDefFoundError.
	 */
	static
	{
		BEANCLASS = AddTMRServerToModel.class;
	}

}
