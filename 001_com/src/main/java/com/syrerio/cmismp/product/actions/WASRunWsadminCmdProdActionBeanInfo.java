/*
 * Describes WASRunWsadminCmdProdAction to a bean builder. getPropertyDescriptors exposes its
 * wsadminCommand, standardInput and stopOnError properties, and getBeanDescriptor supplies the
 * details text and category path. Both results are built on the first call and kept in instance
 * fields, so later calls return the same objects.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.beans.editors.StringMultiLineEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WASRunWsadminCmdProdActionBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    private static final Class BEANCLASS; 

    static {
        BEANCLASS = WASRunWsadminCmdProdAction.class;
    }
    public PropertyDescriptor[] getPropertyDescriptors() {
        if ( pds == null ) {
            pds = new PropertyDescriptor[ 3 ];
            try {
                int k = 0;
                // k advances after each slot, so the editor call below lands on the standardInput
                // descriptor in slot 1. The array size of 3 must match the number of properties
                // added.
                pds[k] = new PropertyDescriptor( "wsadminCommand", BEANCLASS );
                k++;
                pds[k] = new PropertyDescriptor( "standardInput", BEANCLASS );
                
                pds[k].setPropertyEditorClass( StringMultiLineEditor.class ); 
                k++;
                pds[k] = new PropertyDescriptor( "stopOnError", BEANCLASS );
                k++;
                
           } catch (IntrospectionException exc) {
               // An action class without the expected getter or setter surfaces here as an Error
               // that carries only the introspection message.
               throw new Error(exc.getMessage());
           }
       }
       return pds;
   }
   
   public BeanDescriptor getBeanDescriptor() {
       if ( bd == null ) {
           // SimpleBeanInfo returns null here, so a new descriptor is made. The two setValue calls
           // run on whichever descriptor ends up in bd, on the first call only.
           bd = super.getBeanDescriptor();
           if ( bd == null )
               bd = new BeanDescriptor( BEANCLASS );
               bd.setValue( "details", "Executes a WAS wsadmin command." );
               bd.setValue( "categories", "'/tivoli/Leonardo'" );
           }      
       return bd; 
   }
	
}
