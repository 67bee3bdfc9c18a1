/*
 * Describes the wizard panel class to JavaBeans introspection by building its property descriptors
 * and bean descriptor on first request and caching both. Each property name is matched to the
 * panel's getter and setter pair, so renaming an accessor there makes the matching descriptor fail
 * here.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMAWebGWASEALPanelBeanInfo extends SimpleBeanInfo
{
	/**
	 * copyright
	 */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n"
            + "5724-C06\n"
            + "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."
            + "\n\n";

    /**
     * Built on the first call to getPropertyDescriptors and returned again on later calls.
     */
    private PropertyDescriptor [] pd;
    private BeanDescriptor bd;


    public PropertyDescriptor[] getPropertyDescriptors()
    {
        if (pd == null)
        {
            pd = new PropertyDescriptor[9];

            try
            {
                // Each name must match a get/set (or is/set for booleans) pair on the panel, or
                // the constructor throws IntrospectionException.
                pd[0] =
                    new PropertyDescriptor(
                        "enabled", TMAWebGWASEALPanel.class);
                
                pd[1] =
                    new PropertyDescriptor(
                        "hostName", TMAWebGWASEALPanel.class);

                pd[2] =
                    new PropertyDescriptor(
                        "mountPoint", TMAWebGWASEALPanel.class);

                pd[3] =
                    new PropertyDescriptor(
                        "configFile", TMAWebGWASEALPanel.class);

                pd[4] =
                    new PropertyDescriptor(
                        "PDAdminID", TMAWebGWASEALPanel.class);

                pd[5] =
                    new PropertyDescriptor(
                        "portJarsHome", TMAWebGWASEALPanel.class);

                pd[6] =
                    new PropertyDescriptor(
                        "password", TMAWebGWASEALPanel.class);

                pd[7] =
                    new PropertyDescriptor(
                        "protocol", TMAWebGWASEALPanel.class);

                pd[8] =
                    new PropertyDescriptor(
                        "port", TMAWebGWASEALPanel.class);
            }
            catch (IntrospectionException ex)
            {
                // Reset to null so that a partly filled array is not cached; the next call starts
                // over and throws again.
                pd = null;
                throw new Error(ex.getMessage());
            }
        }
        return pd;
    }

    public BeanDescriptor getBeanDescriptor()
    {
        if (bd == null)
        {
            // SimpleBeanInfo returns null here, so the fallback below creates the descriptor.
            bd = super.getBeanDescriptor();
            if (bd == null)
            {
                bd = new BeanDescriptor(TMAWebGWASEALPanel.class);
            }
            // These named attributes are stored on the descriptor and returned again on later
            // calls.
            bd.setValue(
                "details",
                "Displays the TMA Web Gateway ASEAL Panel for choosing the TMA features to install.");
                
            bd.setValue("categories", "'/TMA'");

            
        }
        return bd;
    }
}
