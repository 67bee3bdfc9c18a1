/*
 * Supplies java.beans metadata for WASRunWsadminCmdProducer: three property descriptors and a bean
 * descriptor with details and categories attributes, each built on first request and then cached.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WASRunWsadminCmdProducerBeanInfo extends SimpleBeanInfo 
{

 	public static final String COPYRIGHT = 
 		"Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;

	/*	begin	bean scaffolding	*/
    private static final Class BEANCLASS = WASRunWsadminCmdProducer.class;
    public PropertyDescriptor[] getPropertyDescriptors() 
    {
        if ( pds != null ) 
            return pds;
        // The length 3 matches the three descriptors stored below.
        pds = new PropertyDescriptor[ 3 ];
        int index = 0;
        try 
        {
            pds[index++] = new PropertyDescriptor ( "wsadminCommand", BEANCLASS );
        	// The slot is filled before its editor is set; index advances only on the second use,
        	// so the multi-line editor attaches to standardInput.
        	pds[index] = new PropertyDescriptor( "standardInput", BEANCLASS);
        	pds[index++].setPropertyEditorClass ( com.installshield.beans.editors.StringMultiLineEditor.class );
            pds[index++] = new PropertyDescriptor ( "stopOnError", BEANCLASS );
        } 
        catch (IntrospectionException exc) 
        {
            // Uses toString rather than getMessage, so the Error text includes the exception class
            // name.
            throw new Error (exc.toString());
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
        bd.setValue ( "details", "Append an Execute WAS wsadmin cmd action to the consumer step list." );
        bd.setValue("categories", "'/tivoli/Leonardo'");
        return bd;
    }
    
    
}
