/*
 * Describes InformationPanel to the wizard builder through JavaBeans introspection. It exposes
 * only the infoTitle property and adds builder metadata to the bean descriptor. Both arrays are
 * built on first request and then cached in instance fields.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class InformationPanelBeanInfo extends SimpleBeanInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n5724-C06\n(C)Copyright Acme Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
    private PropertyDescriptor pds[] = null;
    private BeanDescriptor bd = null;
    private static final Class BEANCLASS;


    /**
     * Builds the descriptor only once. PropertyDescriptor needs the getInfoTitle and setInfoTitle
     * pair, so renaming them turns the IntrospectionException into an Error here.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            pds = new PropertyDescriptor[1];
            try {
                pds[0] = new PropertyDescriptor("infoTitle", BEANCLASS);
            } catch( IntrospectionException exc ) {
                throw new Error( exc.getMessage() );
            }
        }
        return pds;
    }
    
    public BeanDescriptor getBeanDescriptor() {
        if( this.bd == null ) {
			// SimpleBeanInfo returns null here, so the BeanDescriptor built below is the one
			// actually used; details and categories are builder metadata keys.
			bd = super.getBeanDescriptor();
			
			if( bd == null ) {
				bd = new BeanDescriptor( BEANCLASS );
			}
			bd.setValue( "details", "Displays an information panel" );
			bd.setValue("categories", "'/TME'");
        }
		
		return bd;
    }

	static {
		// The panel class is resolved at class initialization. If it is missing, loading this
		// BeanInfo fails.
		BEANCLASS = InformationPanel.class;
	}
}
