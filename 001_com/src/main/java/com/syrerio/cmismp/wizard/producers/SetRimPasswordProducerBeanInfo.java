/*
 * Supplies introspection metadata for SetRimPasswordProducer. It builds four property descriptors
 * and a bean descriptor on first request and returns the same cached objects afterwards. An
 * IntrospectionException while building the descriptors is rethrown as an Error.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SetRimPasswordProducerBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private PropertyDescriptor[] pds	= null;
    private BeanDescriptor bd			= null;

    private static final Class BEANCLASS	= SetRimPasswordProducer.class;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
	if (pds == null)
        {
	    pds = new PropertyDescriptor[4];
	    try
            {
		// The first three names map to the rimName, oldPassword and newPassword accessors; each
		// name needs a getter and a setter on BEANCLASS, or the constructor throws.
		pds[0] = new PropertyDescriptor( "rimName", BEANCLASS );
		pds[1] = new PropertyDescriptor( "oldPassword", BEANCLASS );
		pds[2] = new PropertyDescriptor( "newPassword", BEANCLASS );
		pds[3] = new PropertyDescriptor( "dependenciesList", BEANCLASS );
	    }
	    catch ( IntrospectionException exc )
            {
		throw new Error( exc.toString() );
	    }
	}
	return pds;
    }

    public BeanDescriptor getBeanDescriptor()
    {
	if ( bd == null )
        {
	    // SimpleBeanInfo yields null, so a descriptor for BEANCLASS is created before the details
	    // and categories attributes are set.
	    bd = super.getBeanDescriptor();
	    if ( bd == null )
            {
		bd = new BeanDescriptor( BEANCLASS );
	    }
	    bd.setValue("details","Append a Set Rim Password Action to the consumer step list.");
	    bd.setValue("categories","'/Tivoli/CM/Producers'");
	}
	return bd;
    }
}
