/*
 * Describes the panel's seven bean properties and its bean descriptor to the JavaBeans
 * introspector, building each once on first request and caching it in an instance field.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo of the TMAWebGWServerPanel.
 */

public class TMAWebGWServerPanelBeanInfo extends SimpleBeanInfo
{
    /** Copyright notice
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";

    /**
     * Both caches start null and are filled lazily by their getters.
     */
    private BeanDescriptor bd;
    private PropertyDescriptor[] pd;
    /**
     * Each name must match a getter and setter pair on TMAWebGWServerPanel.
     * PropertyDescriptor(name, class) looks up both accessors and throws IntrospectionException if
     * either is absent. The order here differs from the options entries and does not need to match
     * them.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        if ( this.pd == null )
        {
            this.pd = new PropertyDescriptor[7];
            try{
                this.pd[0] = new PropertyDescriptor("db2HomeDirectory"
                                                    ,TMAWebGWServerPanel.class);
                this.pd[1] = new PropertyDescriptor("hostName"
                                                    ,TMAWebGWServerPanel.class);
                this.pd[2] = new PropertyDescriptor("databasePort"
                                                    ,TMAWebGWServerPanel.class);
                this.pd[3] = new PropertyDescriptor("dbInstance"
                                                    ,TMAWebGWServerPanel.class);
                this.pd[4] = new PropertyDescriptor("db2AdminUser"
                                                    ,TMAWebGWServerPanel.class);
                this.pd[5] = new PropertyDescriptor("instDbUserId"
                                                    ,TMAWebGWServerPanel.class);
                this.pd[6] = new PropertyDescriptor("instDbUserPwd"
                                                    ,TMAWebGWServerPanel.class);

            }
            catch ( IntrospectionException ex ) {
                // The cache is cleared so a failed build is not returned later. The failure then
                // surfaces as an Error.
                this.pd = null;
                throw new Error( ex.getMessage() );
            }
        }
        return this.pd;
    }

    public BeanDescriptor getBeanDescriptor()
    {
        if ( this.bd == null )
        {
            this.bd = super.getBeanDescriptor();
            // SimpleBeanInfo.getBeanDescriptor returns null, so this fallback creates a descriptor
            // for the panel class.
            if ( this.bd == null ) {
                this.bd = new BeanDescriptor(TMAWebGWServerPanel.class);
            }
            // The details and categories values are attached once, on the first call; later calls
            // return the same cached descriptor.
            this.bd.setValue("details", "Displays the TMA Web Gateway Server Panel for choosing the TMA features to install.");
            this.bd.setValue("categories", "'/TMA'");
        }
        return this.bd;
    }
}
