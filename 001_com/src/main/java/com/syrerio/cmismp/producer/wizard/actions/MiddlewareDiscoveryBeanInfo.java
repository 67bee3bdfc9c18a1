package com.syrerio.cmismp.producer.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * MiddlewareDiscoveryBeanInfo provides  bean descriptor information for
 * the bean MiddlewareDiscovery. Descendents
 * should provide an implementation of a subclass of this class that 
 * will be used by the builder GUI in the VisualBuilder and returned by
 * the getBeanInfo() method of <component>MiddlewareDiscovery</component>.
 */
public class MiddlewareDiscoveryBeanInfo extends SimpleBeanInfo {

   public static final String COPYRIGHT = 
              "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	

	/**
	 * Returns descriptors for the properties that are reported on,
	 * configured, and recorded.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// The empty array is built lazily and cached, so no properties are offered to the builder
		// for the base class.
		if ( pds == null ) {
			pds = new PropertyDescriptor[0];
		}
		return pds;
	}//getPropertyDescriptors()
	
	
	/**
	 * Returns the descriptor for this class, providing its name,
	 * a description, and hints as to where in the visual builder
	 * tree it appears.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if ( bd == null ) {
			// The descriptor from the superclass is used when one exists, with a new one built for
			// BEANCLASS only as a fallback.
			bd = super.getBeanDescriptor();

			if ( bd == null ) {
				bd = new BeanDescriptor ( BEANCLASS );
			}
			bd.setValue ( "details", "Discover generic class." );
			// This category places the bean under that path in the builder's component tree.
			bd.setValue ( "categories", 
				"'/Tivoli/Leonardo'" );
		}
		return bd;
	}//getBeanDescriptor()
	
	
	// constants
	private static final Class BEANCLASS;
	static { 
		// A missing bean class becomes a NoClassDefFoundError while this class is being
		// initialized.
		BEANCLASS = MiddlewareDiscovery.class;
	}		
	// variables
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
}
