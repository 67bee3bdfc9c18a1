/*
 * Supplies JavaBeans introspection metadata for DBTestConnectionAction: six property descriptors
 * and a bean descriptor with a details text and a category. Each is built on its first request and
 * then cached in an instance field.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DBTestConnectionActionBeanInfo extends SimpleBeanInfo 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
	
	/**
	 * Cached bean descriptor, null until getBeanDescriptor first runs on this instance.
	 */
	private BeanDescriptor bd = null;
  
	private PropertyDescriptor[] pds = null;
  
	private static final Class BEANCLASS;
  
	static
    {
    //Construct the type
	BEANCLASS = DBTestConnectionAction.class;
  }
  
	/**
	 * Property: serverName
	 * Property: dbName
	 * Property: userName
	 * Property: password
	 * Property: instanceName
	 * Property: useDbName
	 */
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		// Descriptors are created once per BeanInfo instance, and later calls return the same
		// array object.
		if(this.pds == null)
    {
			this.pds = new PropertyDescriptor[6];
			try
      {
        this.pds[0] = new PropertyDescriptor ("serverName", BEANCLASS);
        this.pds[1] = new PropertyDescriptor ("dbName", BEANCLASS);
        this.pds[2] = new PropertyDescriptor ("userName", BEANCLASS);
        this.pds[3] = new PropertyDescriptor ("password", BEANCLASS);
        this.pds[4] = new PropertyDescriptor ("instanceName", BEANCLASS);
        this.pds[5] = new PropertyDescriptor ("useDbName", BEANCLASS);
      }
			catch(IntrospectionException exc)
      {
				// A PropertyDescriptor needs matching accessor methods on the bean class; if one
				// is absent, the introspection failure surfaces as an Error carrying only the
				// message.
				throw new Error(exc.getMessage());
      }
    }
		return(this.pds);
  }
  
	/**
	 * Bean descriptor information
	 */
	public BeanDescriptor getBeanDescriptor() 
	{
		if(this.bd == null)
    {
			// SimpleBeanInfo returns null here, so the fallback below builds the descriptor from
			// the bean class before the details and category are attached.
			this.bd = super.getBeanDescriptor();
			if(this.bd == null)
      {
				this.bd = new BeanDescriptor(BEANCLASS);
      }
			this.bd.setValue("details", "Tests for connectivity to a database.");
		this.bd.setValue("categories", "'/DB'");
    }
		return(this.bd);
  }
}
