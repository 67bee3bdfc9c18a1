/*
 * Describes SPBLocalActionProducer's bean properties and bean descriptor for introspection. Both
 * are built on first request and kept in instance fields, so later calls return the same objects.
 * getPropertyDescriptors exposes eight properties and puts a directory-name editor on the block
 * path. getBeanDescriptor attaches details and categories attributes to the bean descriptor.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SPBLocalActionProducerBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private PropertyDescriptor[] pds	= null;
    private BeanDescriptor bd			= null;

    private static final Class BEANCLASS	= SPBLocalActionProducer.class;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
	if (pds == null)
        {
	    // The array size must equal the number of slots filled below, indexes 0 through 7; a
	    // larger array would hand back null entries.
	    pds = new PropertyDescriptor[8];
	    try
            {
		// Each name needs a matching getter and setter on BEANCLASS, inherited ones included;
		// otherwise the constructor throws IntrospectionException, which is rethrown as an Error.
		pds[0] = new PropertyDescriptor( "softwarePackageName", BEANCLASS );

		pds[1] = new PropertyDescriptor( "operation", BEANCLASS );

		pds[2] = new PropertyDescriptor( "variables", BEANCLASS );

		pds[3] = new PropertyDescriptor( "options", BEANCLASS );

		pds[4] = new PropertyDescriptor( "force", BEANCLASS );

		pds[5] = new PropertyDescriptor( "softwarePackageBlockName", BEANCLASS );

		pds[6] = new PropertyDescriptor( "softwarePackageBlockPath", BEANCLASS );
		pds[6].setPropertyEditorClass( com.installshield.beans.editors.DirectoryNameEditor.class );

                pds[7] = new PropertyDescriptor( "dependenciesList", BEANCLASS );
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
	    // SimpleBeanInfo returns null here, so the fallback below builds the descriptor from
	    // BEANCLASS before the attributes are set.
	    bd = super.getBeanDescriptor();
	    if ( bd == null )
            {
		bd = new BeanDescriptor( BEANCLASS );
	    }
	    bd.setValue("details","Append an execute action on the Software Package Block on the local machine to the consumer step list.");
	    bd.setValue("categories","'/Tivoli/CM/Producers'");
	}
	return bd;
    }
}
