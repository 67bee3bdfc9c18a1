/*
 * Gives the builder metadata for TMADiscoveryAction: five property descriptors, rebuilt on every
 * call, and a bean descriptor built once and cached with a description and the '/TMA' category.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMADiscoveryActionBeanInfo extends SimpleBeanInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5724-C06\n(C)Copyright Northwind Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = com.syrerio.cmismp.wizard.actions.TMADiscoveryAction.class;
	public PropertyDescriptor[] getPropertyDescriptors() {
		
		try{
			// Not cached, so each call returns a new array; successful, oldTmaInstalled and dump
			// have no descriptor here.
			PropertyDescriptor[] pds = new PropertyDescriptor[5];
			pds[0] = new PropertyDescriptor("minTmaVer",BEANCLASS);
			pds[1] = new PropertyDescriptor("tmaRootDir", BEANCLASS);
			pds[2] = new PropertyDescriptor("tmaDatDir", BEANCLASS);
			pds[3] = new PropertyDescriptor("tmaVer", BEANCLASS);
			pds[4] = new PropertyDescriptor("tmaName", BEANCLASS);
			return pds;
		}catch(IntrospectionException exc){
			// A name without matching accessors on the action raises IntrospectionException,
			// rethrown as an unchecked Error with only its message.
			throw new Error(exc.getMessage());
		}
	}

	public BeanDescriptor getBeanDescriptor() {
		if ( bd == null ) {
			// Falls back to a new descriptor when the superclass gives none, so setValue always
			// has a target.
			bd = super.getBeanDescriptor();
			
			if (bd == null) {
				bd = new BeanDescriptor( BEANCLASS );
			} 
			
			// set the bean's description
			bd.setValue("details", "Discovers all TMAs on the current machine. Get the first that match LCFDVer."); 
		
			// set the bean's location in the visual builder
			bd.setValue("categories","'/TMA'");
						
		}
		return bd;
	}


}
