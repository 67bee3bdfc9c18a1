/*
 * Supplies java.beans metadata for WASRunJaclProducer: four property descriptors with default
 * editors and a bean descriptor carrying details and categories attributes, each built on first
 * request and then cached.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WASRunJaclProducerBeanInfo extends SimpleBeanInfo 
{

 	public static final String COPYRIGHT = 
 		"Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;

	/*	begin	bean scaffolding	*/
    private static final Class BEANCLASS = WASRunJaclProducer.class;
    public PropertyDescriptor[] getPropertyDescriptors() 
    {
        if ( pds != null ) 
            return pds;
        // The length 4 matches the four properties stored below.
        pds = new PropertyDescriptor[ 4 ];
        int index = 0;
        try 
        {
            // Each name must match accessors on BEANCLASS; for example, fileName maps to
            // getFileName and setFileName, and stopOnError maps to isStopOnError.
            pds[index++] = new PropertyDescriptor ( "fileName", BEANCLASS );
            pds[index++] = new PropertyDescriptor ( "fileOptions", BEANCLASS );
            pds[index++] = new PropertyDescriptor ( "connectionType", BEANCLASS );
            pds[index++] = new PropertyDescriptor ( "stopOnError", BEANCLASS );
        } 
        catch (IntrospectionException exc) 
        {
            // Accessor lookup failures become an unchecked Error.
            throw new Error (exc.getMessage());
        }
        return pds;
    }

    public BeanDescriptor getBeanDescriptor() 
    {
        if ( bd != null ) 
        return bd;
        // SimpleBeanInfo returns null by default, so the fallback below builds the descriptor.
        bd = super.getBeanDescriptor();
        if ( bd == null ) 
        bd = new BeanDescriptor(BEANCLASS);
        bd.setValue ( "details", "Append a run jacl script action to the consumer step list." );
        bd.setValue("categories", "'/tivoli/Leonardo'");
        return bd;
    }
    
    
}
