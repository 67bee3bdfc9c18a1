/*
 * Supplies introspection metadata for TMASetupProducer: nine property descriptors and a bean
 * descriptor. Each is built on first request and cached in an instance field, so later calls
 * return the same objects. A failed descriptor constructor surfaces as an Error carrying the
 * IntrospectionException text.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMASetupProducerBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
        "\n\n";

    private PropertyDescriptor[] pds	= null;
    private BeanDescriptor bd			= null;

    private static final Class BEANCLASS	= TMASetupProducer.class;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        if ( pds == null )
        {
            // The size must match the nine slots filled below, indexes 0 through 8, or the
            // returned array would hold null entries.
            pds = new PropertyDescriptor[9];

            try
            {
                pds[0] = new PropertyDescriptor( "setupFileName", BEANCLASS );
				pds[1] = new PropertyDescriptor( "responseFileName", BEANCLASS );
				pds[2] = new PropertyDescriptor( "setupDir", BEANCLASS );
				// Only setupDir gets the directory-name editor; no editor class is set for
				// targetDirectory or any other property.
				pds[2].setPropertyEditorClass( com.installshield.beans.editors.DirectoryNameEditor.class );
				pds[3] = new PropertyDescriptor( "targetDirectory", BEANCLASS );
				pds[4] = new PropertyDescriptor( "gatewayPort", BEANCLASS );
				pds[5] = new PropertyDescriptor( "endpointPort", BEANCLASS );
                pds[6] = new PropertyDescriptor( "options", BEANCLASS );
                pds[7] = new PropertyDescriptor( "previousDirectoryList", BEANCLASS );
                pds[8] = new PropertyDescriptor( "dependenciesList", BEANCLASS );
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
            // SimpleBeanInfo returns null here, so the descriptor is created from BEANCLASS before
            // its details and categories attributes are set.
            bd = super.getBeanDescriptor();
            if ( bd == null )
            {
                bd = new BeanDescriptor( BEANCLASS );
            }
            bd.setValue("details","Append an Install Tivoli Management Agent on the local windows machine action to the consumer step list.");
            bd.setValue("categories","'/Tivoli/CM/Producers'");
        }
        return bd;
    }
}
