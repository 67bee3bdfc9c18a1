/*
 * Describes AddAppToModel to JavaBeans introspection. The application name and version are
 * free-text properties, and operationType is a choice between two values. It also supplies a bean
 * descriptor with a details text and a category path. Both results are built on first request and
 * cached.
 */
package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.beans.editors.StringEnumerationPropertyEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AddAppToModelBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT =
       "Licensed Materials - Property of IBM\n5724-C06\n" +
       "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;

    private static final Class BEANCLASS;

    static {
        BEANCLASS = AddAppToModel.class;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        if( pds == null ) {
            Class c;
            // Created once; later calls return the same array.
            pds = new PropertyDescriptor[3];
            try {
                PropertyDescriptor pd_actionType = new PropertyDescriptor( "operationType", BEANCLASS );
                pd_actionType.setPropertyEditorClass( StringEnumerationPropertyEditor.class );
                // Each option is a triple of label, stored value and an empty entry: "Remove/Add"
                // stores ADD and "Remove Only" stores RMV. AddAppToModel compares this value with
                // RMV, ignoring case.
                pd_actionType.setValue( "enumerationValues", new Object[]{
                                                                "Remove/Add", "ADD", "",
                                                                "Remove Only", "RMV", ""
                                                        });                
                pds[0] = new PropertyDescriptor( "appName", BEANCLASS );
                pds[1] = new PropertyDescriptor( "appVersion", BEANCLASS );
                pds[2] = pd_actionType;
            }
            catch( IntrospectionException ie ) {
                // A missing accessor on AddAppToModel surfaces as an Error at first introspection.
                throw new Error( ie.getMessage() );
            }
        }
        return pds;
    }

    public BeanDescriptor getBeanDescriptor() {
        if( bd == null ) {
            // SimpleBeanInfo returns null here by default, so the descriptor is normally created
            // just below.
            bd = super.getBeanDescriptor();
            if( bd == null ) {
                bd = new BeanDescriptor( BEANCLASS );
            }
            bd.setValue( "details", "Add or Remove an application to the Deploy Model." );
            bd.setValue( "categories", "'/Tivoli/CM/Producer'" );
        }
        return bd;
    }
}
