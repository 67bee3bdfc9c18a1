/*
 * Exposes the six panel properties and a bean descriptor to JavaBeans introspection. Each is built
 * lazily on first request and cached in a field for later calls.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMAWebGWDatabasePanelBeanInfo extends SimpleBeanInfo
{ 

	public static final String COPYRIGHT =
		"Licensed Materials - Property of ExampleCo\n" +
		"5724-C06\n" +
		"(C)Copyright ExampleCo Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n\n";
		
	private BeanDescriptor bd;
  private PropertyDescriptor pd[];

  /**
   * Each PropertyDescriptor(name, class) needs a matching getter and setter on the panel. If any
   * is missing, the array is reset to null and an Error is thrown, so a later call will try again.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
	if (pd == null) {
	    try {
	      pd = new PropertyDescriptor[6];
	      pd[0] = new PropertyDescriptor("db2HomeDirectory", TMAWebGWDatabasePanel.class);
	      pd[1] = new PropertyDescriptor("db2AdminUser", TMAWebGWDatabasePanel.class);
	      pd[2] = new PropertyDescriptor("db2AdminPwd", TMAWebGWDatabasePanel.class);
	      pd[3] = new PropertyDescriptor("db2Instance", TMAWebGWDatabasePanel.class);
	      pd[4] = new PropertyDescriptor("dmsUser", TMAWebGWDatabasePanel.class);
	      pd[5] = new PropertyDescriptor("dmsUserPwd", TMAWebGWDatabasePanel.class);
	    } catch (IntrospectionException ex) {
	      pd = null;
	      throw new Error(ex.getMessage());
	    }
	}
	return pd;
  }

	/**
	 * If the superclass supplies no descriptor, a new one is created for the panel class. The
	 * details and categories values are set only once, when the descriptor is first cached.
	 */
	public BeanDescriptor getBeanDescriptor()
  {
		if (bd == null) {
			bd = super.getBeanDescriptor();
			if (bd == null) {
				bd = new BeanDescriptor(TMAWebGWDatabasePanel.class);
			}
			bd.setValue("details", "Displays the TMA Web Gateway Database Panel for choosing the TMA features to install.");
			bd.setValue("categories", "'/TMA'");
		}
    return bd;
		
	}
}
