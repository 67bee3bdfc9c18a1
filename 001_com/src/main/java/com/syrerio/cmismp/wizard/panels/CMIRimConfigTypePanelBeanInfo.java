/*
 * Describes the configuration-type panel bean to a JavaBeans builder tool. getBeanDescriptor
 * supplies the panel class with its category and details text, and getPropertyDescriptors exposes
 * four of its properties, with rdbmsSelectionType hidden.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMIRimConfigTypePanelBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
    /**
     * Created on the first getBeanDescriptor call and reused after that; the category and details
     * values are set again on every call.
     */
    private BeanDescriptor beanDescriptor = null;

    public BeanDescriptor getBeanDescriptor()
    {
        if(beanDescriptor == null)
        {
            beanDescriptor = new BeanDescriptor(CMIRimConfigTypePanel.class);
        }
        beanDescriptor.setValue("categories", "'/Panels/User Display' '/Product Related'");
        beanDescriptor.setValue("details", "Allows the user to select the database that will be used by the current install in addition to any custom database install scripts.");
        return beanDescriptor;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        PropertyDescriptor descriptors[];
        try
        {
            descriptors = new PropertyDescriptor[4];
            // Each PropertyDescriptor finds the get or is accessor and the set accessor from the
            // capitalised name, so "showall" needs getShowall or isShowall plus setShowall on the
            // panel class.
            descriptors[0] = new PropertyDescriptor("rdbmsSelectionType", CMIRimConfigTypePanel.class);
            descriptors[0].setHidden(true);
            descriptors[1] = new PropertyDescriptor("databaseType", CMIRimConfigTypePanel.class);
            descriptors[2] = new PropertyDescriptor("dbcliLocation", CMIRimConfigTypePanel.class);
            descriptors[3] = new PropertyDescriptor("showall", CMIRimConfigTypePanel.class);
        }
        catch(Exception exception)
        {
            // Any introspection failure, such as a missing accessor, is rethrown as an unchecked
            // Error that carries the original message.
            throw new Error((new StringBuffer()).append("Unable to create PropertyDescriptors\n").append(exception.getMessage()).toString());
        }
        return descriptors;
    }
}
