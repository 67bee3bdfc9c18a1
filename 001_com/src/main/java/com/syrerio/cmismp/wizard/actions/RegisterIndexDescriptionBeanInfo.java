/*
 * Describes RegisterIndexDescription to the bean introspector. It exposes the seven string
 * properties that execute resolves into an IndexDescription, and a bean descriptor carrying a
 * "details" text. Both the property array and the descriptor are built on the first call and
 * cached in instance fields, so later calls return the same objects.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RegisterIndexDescriptionBeanInfo extends SimpleBeanInfo {

	/*
	 * ********************************************
	 *     public instance methods
	 * ********************************************
	 */	

	/**
	 * getPropertyDescriptors()
	 *
	 * Provides property descriptors for the class.
	 * Each property is provided with the name and
	 * customizer class to use.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Built only once. Each PropertyDescriptor(name, BEANCLASS) needs matching getX/setX
		// methods on RegisterIndexDescription, so a renamed accessor raises
		// IntrospectionException, which the catch rethrows as an Error on the first call.
		if ( pds == null ) {
			pds = new PropertyDescriptor[7];
			try {
				
				pds[0] = new PropertyDescriptor( "indexName",BEANCLASS );
				pds[1] = new PropertyDescriptor( "productDescription",BEANCLASS );
				pds[2] = new PropertyDescriptor( "diskDescription",BEANCLASS );
				pds[3] = new PropertyDescriptor( "fileName",BEANCLASS );
				pds[4] = new PropertyDescriptor( "searchString",BEANCLASS );			
				pds[5] = new PropertyDescriptor( "optFileName",BEANCLASS );
				pds[6] = new PropertyDescriptor( "optSearchString",BEANCLASS );


			} catch( IntrospectionException exc ) { throw new Error( exc.getMessage() ); }
		}
		return pds;
	}
	
	/**
	 * getBeanDescriptor()
	 *
	 * Provides a bean descriptor for the class.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if ( bd == null ) {
			bd = super.getBeanDescriptor();
			// SimpleBeanInfo's own getBeanDescriptor returns null, so this fallback creates the
			// descriptor for BEANCLASS before the details text is attached.
			if( bd == null ) bd = new BeanDescriptor( BEANCLASS );
			bd.setValue( "details", "Collects data to create an IndexDescription " +
				"object and adds it to the DescriptionStore" ); 
		}
		return bd;
	}

	/*
	 * ********************************************
	 *     class attributes
	 * ********************************************
	 */	

	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;	
        /**
         * The class that every descriptor in this file describes.
         */
        private static final Class BEANCLASS = com.syrerio.cmismp.wizard.actions.RegisterIndexDescription.class;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
