/*
 * Describes the CheckRimRunScript action to JavaBeans introspection by exposing four properties
 * and a bean descriptor with a "details" tooltip. Both arrays are built on first request and
 * cached in instance fields, so later calls return the same objects.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information for the custom action that checks RIMs and product
 * installation, then runs a list of scripts
 *
 */

public class CheckRimRunScriptBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor\n" +
      "5724-C06\n" +
      "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        if ( pds == null ) {
            // Each name must match a getter and setter pair on the bean class, e.g. "rimNameList"
            // maps to getRimNameList and setRimNameList; otherwise the constructor throws
            // IntrospectionException.
            pds = new PropertyDescriptor[ 4 ];
            try {
                pds[ 0 ] = new PropertyDescriptor( "rimNameList", BEANCLASS );
                pds[ 1 ] = new PropertyDescriptor( "registeringProduct", BEANCLASS );
                pds[ 2 ] = new PropertyDescriptor( "scriptDir", BEANCLASS );
                pds[ 3 ] = new PropertyDescriptor( "scriptsList", BEANCLASS );
            }
            catch ( IntrospectionException exc ) {
                // The checked exception becomes an unchecked Error, so callers need no throws
                // clause.
                throw new Error( exc.getMessage() );
            }
        }

        return pds;
    }


    public BeanDescriptor getBeanDescriptor()
    {
        if ( bd == null ) {
            bd = super.getBeanDescriptor();
            // SimpleBeanInfo returns null here by default, so the descriptor is built straight
            // from the bean class.
            if ( bd == null ) {
                bd = new BeanDescriptor( BEANCLASS );
            }

            // Tool Tip
            bd.setValue( "details", "Checks for RIM existence and product installation, then run script" );
        }
        return bd;
    }

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    private static final Class BEANCLASS;

    static {
        BEANCLASS = CheckRimRunScript.class;
    }
} // End of Class
