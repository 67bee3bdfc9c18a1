/*
 * Describes the BaseV5Discovery bean to JavaBeans introspection. It lists no properties and gives
 * a bean descriptor with a details text and a category path. Both results are created on first
 * call and then reused.
 */
package com.syrerio.cmismp.producer.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The BeanInfo for BaseV5Discovery
 */
public class BaseV5DiscoveryBeanInfo extends SimpleBeanInfo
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
			// An empty array declares that the bean has no properties, whereas null would let the
			// Introspector find them by reflection.
			pds = new PropertyDescriptor[0];
		}
		return pds;
	}
	
	public BeanDescriptor getBeanDescriptor()
	{
		if(bd == null)
		{
			// SimpleBeanInfo gives null, so a new descriptor is always created on the first call.
			bd = super.getBeanDescriptor();
			if (bd==null)
				bd = new BeanDescriptor(BEANCLASS);
			bd.setValue("details","Discover WAS base on the local machine.");
			bd.setValue("categories","'/Tivoli/Leonardo'");
		}
		return bd;
	}

	private static final Class BEANCLASS;
	/**
	 * Loads the bean class when this class loads; if it is absent, NoClassDefFoundError
	 * makes this BeanInfo unusable.
	 */
	static
	{
		BEANCLASS = BaseV5Discovery.class;
	}

}
