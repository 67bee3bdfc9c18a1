/*
 * Supplies JavaBeans introspection data for CommonCorePanel: a bean descriptor tagged with builder
 * categories, and a single property descriptor that exposes panelTitle.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/*

Common Core Panel Bean Info
This is the customized bean info for CommonCorePanel

*/

public class CommonCorePanelBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT = 
    "Licensed Materials - Property of Example Corp\n" +
    "5724-C06\n" +
    "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    /**
     * Cached descriptor, created on the first getBeanDescriptor call and reused after that.
     */
    private BeanDescriptor bd = null;

    public BeanDescriptor getBeanDescriptor()
    {
	if (bd == null)
	{
	    bd = new BeanDescriptor(com.syrerio.cmismp.wizard.panels.CommonCorePanel.class);
	}
	// The categories value is set again on every call, including calls that reuse the cached
	// descriptor.
	bd.setValue("categories", "'/Panels/User Display' '/Product Related'");
	return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
	try
	{

	    // The PropertyDescriptor constructor looks up the getPanelTitle and setPanelTitle
	    // accessors on CommonCorePanel by reflection.
	    return new PropertyDescriptor[]{new PropertyDescriptor("panelTitle", com.syrerio.cmismp.wizard.panels.CommonCorePanel.class)};
	}
	catch (Exception e)
	{
	    // An introspection failure is rethrown as an Error, so a bean that is missing its
	    // accessors fails loudly rather than showing no properties.
	    throw new Error("Unable to create PropertyDescriptors\n"+e.getMessage());
	}
    }
}
