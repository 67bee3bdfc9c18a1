/*
 * Exposes the single frameworkLevel property of AddDiscoveredNodesToModel to JavaBeans
 * introspection. It also supplies a bean descriptor with a details text and a category path. Both
 * are created on first request and cached in instance fields.
 */
package com.syrerio.cmismp.producer.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AddDiscoveredNodesToModelBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT =
       "Licensed Materials - Property of IBM\n5724-C06\n" +
       "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;

    private static final Class BEANCLASS;

    static {
        // A missing bean class fails class initialisation.
        BEANCLASS = AddDiscoveredNodesToModel.class;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        if( pds == null ) {
            pds = new PropertyDescriptor[1];
            try {
                // This needs the public getFrameworkLevel and setFrameworkLevel that the bean
                // class declares; without them the constructor throws.
                pds[0] = new PropertyDescriptor( "frameworkLevel", BEANCLASS );
            }
            catch( IntrospectionException ie ) {
                // Wrapping the checked exception in an Error means callers of this method face no
                // checked exception.
                throw new Error( ie.getMessage() );
            }
        }
        return pds;
    }

    public BeanDescriptor getBeanDescriptor() {
        if( bd == null ) {
            // The SimpleBeanInfo default is null, so the fallback below builds the descriptor.
            bd = super.getBeanDescriptor();
            if( bd == null ) {
                bd = new BeanDescriptor( BEANCLASS );
            }
            bd.setValue( "details", "Add all discovered nodes to the Deploy Model." );
            bd.setValue( "categories", "'/Tivoli/CM/Producer'" );
        }
        return bd;
   }
}
