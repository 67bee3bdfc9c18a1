/*
 * Describes SamplePanel to the wizard builder through JavaBeans introspection. It exposes destDir,
 * user and password as editable properties and labels the panel with builder details and
 * categories. Both descriptors are built on first request and cached in instance fields.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SamplePanelBeanInfo extends SimpleBeanInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n5724-C06\n(C)Copyright Acme Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    private PropertyDescriptor pds[] = null;
    private BeanDescriptor bd = null;

	/**
	 * Each PropertyDescriptor needs a matching public getter and setter on SamplePanel; any
	 * failure becomes an Error with the same message.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            try {
				pds = new PropertyDescriptor[3];
				pds[0] = new PropertyDescriptor("destDir", SamplePanel.class);
				pds[1] = new PropertyDescriptor("user", SamplePanel.class);
				pds[2] = new PropertyDescriptor("password", SamplePanel.class);
            }
            catch( Exception e ) {
                throw new Error( e.getMessage() );
            }
        }

		return pds;
    }
 
	public BeanDescriptor getBeanDescriptor() {
        if( this.bd == null ) {
			// BEANCLASS is a static field assigned here, only when this instance first builds its
			// descriptor.
			BEANCLASS = SamplePanel.class;
			bd = new BeanDescriptor( BEANCLASS );
			bd.setValue( "details", "Propmt the user for destdir user and password.");
			bd.setValue("categories", "'/Panels/User Input' 'My Custom' ");
        }
		
		return bd;
    }
	private static java.lang.Class BEANCLASS;

}
