/*
 * Supplies RemoveAllVpdEntries with a bean descriptor carrying a "details" text. No property
 * descriptors are declared, so SimpleBeanInfo's null default leaves the properties to reflection.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class RemoveAllVpdEntriesBeanInfo extends SimpleBeanInfo {
	/*
	 * ********************************************
	 *     public instance methods
	 * ********************************************
	 */	

	/**
	 * getBeanDescriptor()
	 *
	 * Provides a bean descriptor for the class.
	 */
	public BeanDescriptor getBeanDescriptor() {
		// Built on the first call and cached in bd. SimpleBeanInfo's default returns null, so a
		// new descriptor for BEANCLASS is created.
		if ( bd == null ) {
			bd = super.getBeanDescriptor();
			if( bd == null ) bd = new BeanDescriptor( BEANCLASS );
			bd.setValue( "details", "Remove all the VPD entries for this ProductTree." ); 
		}
		return bd;
	}

	/*
	 * ********************************************
	 *     class attributes
	 * ********************************************
	 */	

	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = com.syrerio.cmismp.wizard.actions.RemoveAllVpdEntries.class;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
