/*
 * Describes CreateRimProducer to JavaBeans introspection and builder tools. It supplies a fixed,
 * ordered list of editable properties and a bean descriptor holding a details text and a category
 * path. Both are built on the first request and kept in instance fields, so later calls return the
 * same array and descriptor.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CreateRimProducerBeanInfo extends SimpleBeanInfo {
 	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

 	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;	
	private static final Class BEANCLASS=CreateRimProducer.class;
	/**
	 * Must equal the number of descriptors added below, because each index++ fills the next slot.
	 * A larger value leaves null entries, and a smaller one throws ArrayIndexOutOfBoundsException.
	 */
	private static final int LENGTH=11;

	public PropertyDescriptor[] getPropertyDescriptors() {
		int index=0;
		if (pds == null) {
			pds = new PropertyDescriptor[LENGTH];
			try {
				// Each descriptor needs a getter and setter for that name on CreateRimProducer. If
				// one is missing, the constructor throws IntrospectionException.
				pds[index++] = new PropertyDescriptor ("rimName", BEANCLASS);
				pds[index++] = new PropertyDescriptor ("vendorType", BEANCLASS);
				pds[index++] = new PropertyDescriptor ("hostName",  BEANCLASS);
				pds[index++] = new PropertyDescriptor ("databaseName",  BEANCLASS);
				pds[index++] = new PropertyDescriptor ("userName",  BEANCLASS);
				pds[index++] = new PropertyDescriptor ("rdbmsHome",  BEANCLASS);
				pds[index++] = new PropertyDescriptor ("serverId",  BEANCLASS);
				pds[index++] = new PropertyDescriptor ("instanceHome",  BEANCLASS);
				pds[index++] = new PropertyDescriptor ("instanceName",  BEANCLASS);
				pds[index++] = new PropertyDescriptor ("userPassword",  BEANCLASS);
				pds[index++] = new PropertyDescriptor ("dependenciesList",  BEANCLASS);
			} catch (IntrospectionException exc) {
				throw new Error (exc.toString());
			}
		}
		return pds;
	}

    public BeanDescriptor getBeanDescriptor() {
    	if (bd==null) {
	    	// SimpleBeanInfo returns null here, so the fallback creates the descriptor. Its values
	    	// are set only once, inside the outer null check.
	    	bd = super.getBeanDescriptor();
    		if (bd == null) {
		    	bd = new BeanDescriptor(BEANCLASS);
	    	}
    		bd.setValue ("details", "Append a Create Tivoli RIM object to the consumer step list.");
    		bd.setValue ("categories","'/Tivoli/CM/Producers'");
    	}
		return bd;
    	}
}
