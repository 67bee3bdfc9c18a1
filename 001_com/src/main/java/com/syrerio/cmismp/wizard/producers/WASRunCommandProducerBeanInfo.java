/*
 * Supplies java.beans metadata for WASRunCommandProducer: five property descriptors and a bean
 * descriptor with details and categories attributes, each built on first request and then cached.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WASRunCommandProducerBeanInfo extends SimpleBeanInfo 
{

 	public static final String COPYRIGHT = 
 		"Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;

	/*	begin	bean scaffolding	*/
    private static final Class BEANCLASS = WASRunCommandProducer.class;
    public PropertyDescriptor[] getPropertyDescriptors() 
    {
        if ( pds != null ) 
            return pds;
        // The length 5 must match the five descriptors stored below; index advances once per
        // property.
        pds = new PropertyDescriptor[ 5 ];
        int index = 0;
        try 
        {
        	pds[index++] = new PropertyDescriptor ( "wasCommand", BEANCLASS );
        	// standardInput is stored before its editor is set, and index advances only on the
        	// second use, so the multi-line editor lands in the same slot.
        	pds[index] = new PropertyDescriptor( "standardInput", BEANCLASS);
        	pds[index++].setPropertyEditorClass ( com.installshield.beans.editors.StringMultiLineEditor.class );
        	
            pds[index++] = new PropertyDescriptor ( "stopOnError", BEANCLASS );
            pds[index++] = new PropertyDescriptor ( "winExtension", BEANCLASS );
            pds[index++] = new PropertyDescriptor ( "unixExtension", BEANCLASS );
            
        } 
        catch (IntrospectionException exc) 
        {
            // A property name without matching accessors on BEANCLASS raises
            // IntrospectionException, which is rethrown as an unchecked Error.
            throw new Error (exc.getMessage());
        }
        return pds;
    }

    public BeanDescriptor getBeanDescriptor() 
    {
        if ( bd != null ) 
        return bd;
        // SimpleBeanInfo returns null here by default, so the descriptor is built from BEANCLASS
        // below.
        bd = super.getBeanDescriptor();
        if ( bd == null ) 
        bd = new BeanDescriptor(BEANCLASS);
        bd.setValue ( "details", "Append an Execute WAS command action to the consumer step list." );
        bd.setValue("categories", "'/tivoli/Leonardo'");
        return bd;
    }
    
    
}
