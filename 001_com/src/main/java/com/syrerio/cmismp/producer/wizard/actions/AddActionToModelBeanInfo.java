/*
 * Describes the AddActionToModel bean to JavaBeans introspection. It lists four editable
 * properties, with actionType limited to a pick list, and supplies a bean descriptor that carries
 * a details text and a category path. Both results are built on the first request and kept in
 * instance fields, so later calls return the same objects.
 */
package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.beans.editors.StringEnumerationPropertyEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AddActionToModelBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT =
       "Licensed Materials - Property of IBM\n5724-C06\n" +
       "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;

    private static final Class BEANCLASS;

    static {
        BEANCLASS = AddActionToModel.class;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Built only once, so any change a caller makes to these descriptors stays in effect for
        // later calls.
        if( pds == null ) {
            Class c;
            pds = new PropertyDescriptor[4];
            try {
                PropertyDescriptor pd_actionType = new PropertyDescriptor( "actionType", BEANCLASS );
                pd_actionType.setPropertyEditorClass( StringEnumerationPropertyEditor.class );
                // Each choice takes three entries: the label shown ("Pre"), the value stored in
                // the property ("PRE"), and an empty third entry. Only PRE and POST are offered
                // this way.
                pd_actionType.setValue( "enumerationValues", new Object[]{
                                                                "Pre", "PRE", "",
                                                                "Post", "POST", ""
                                                        });                
                pds[0] = new PropertyDescriptor( "actionClass", BEANCLASS );
                pds[1] = new PropertyDescriptor( "actionArgs", BEANCLASS );
                pds[2] = pd_actionType;
                pds[3] = new PropertyDescriptor( "ActionId", BEANCLASS );
            }
            catch( IntrospectionException ie ) {
                // If a property's getter or setter cannot be found on the bean class, the result
                // is an Error at first introspection rather than a partly filled array.
                throw new Error( ie.getMessage() );
            }
        }
        return pds;
    }

    public BeanDescriptor getBeanDescriptor() {
        if( bd == null ) {
            // The SimpleBeanInfo default returns null, so in practice the fallback below creates
            // the descriptor.
            bd = super.getBeanDescriptor();
            if( bd == null ) {
                bd = new BeanDescriptor( BEANCLASS );
            }
            bd.setValue( "details", "Add a PRE or POST action to the Deploy Model." );
            bd.setValue( "categories", "'/Tivoli/CM/Producer'" );
        }
        return bd;
    }
}
