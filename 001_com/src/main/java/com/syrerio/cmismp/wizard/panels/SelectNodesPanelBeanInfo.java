/*
 * Describes SelectNodesPanel to JavaBeans introspection, exposing one property, panelTitle, and a
 * bean descriptor with details and categories values. Both are built on first request and cached
 * in fields, so later calls return the same array and object.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SelectNodesPanelBeanInfo extends SimpleBeanInfo {
    /**
     * Property used to hold the copyright information.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    private PropertyDescriptor pds[] = null;
    private BeanDescriptor bd = null;

    public PropertyDescriptor[] getPropertyDescriptors( ) {
        if ( pds == null ) {
            try {
                pds = new PropertyDescriptor[1];
                pds[0] = new PropertyDescriptor("panelTitle", SelectNodesPanel.class);
            } catch (Exception e) {
                // The PropertyDescriptor constructor throws IntrospectionException when
                // SelectNodesPanel lacks readable and writable panelTitle accessors. It is
                // rethrown as an unchecked Error because this override declares no checked
                // exceptions.
                throw new Error(e.getMessage());
            }
        }
        return pds;
    } //end of getPropertyDescriptors

    public BeanDescriptor getBeanDescriptor( )
    {
        if ( bd == null ) {
            bd =  new BeanDescriptor( SelectNodesPanel.class );
            bd.setValue("details","Propmt the user for destdir user and password.");
            bd.setValue("categories","'/Panels/User Input' 'My Custom' ");
        }
        return bd;
    }

    
}
