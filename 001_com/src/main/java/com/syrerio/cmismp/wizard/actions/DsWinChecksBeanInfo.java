package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** Beaninfo file for the DsWinChecks class */
public class DsWinChecksBeanInfo extends SimpleBeanInfo {

    /** The copyright string */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /** Cached property descriptors. */
    private PropertyDescriptor[] pds = null; 

    /** Cached bean descriptor. */
    private BeanDescriptor bd = null;

    /** The bean class. */
    private final static Class BEANCLASS;
    static { 
        // Assigned once, because the field is final.
        BEANCLASS = DsWinChecks.class; 
    }; 

    /**
     * Routine to return the property descriptors.  Defined here, so that it can be returned with no
     * properties.
     * @return PropertyDescriptor[]
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if(pds==null) {
            // An empty array declares that the bean has no properties. Returning null instead
            // would let the builder fall back to introspecting the class for them.
            pds = new PropertyDescriptor[0]; 
        }
        return pds;
    }
    
    /**
     * Routine to get the descriptor.
     * @return BeanDescriptor
     */
    public BeanDescriptor getBeanDescriptor() { 
        if (bd == null) { 
            // Falls back to a fresh descriptor for BEANCLASS only when the superclass returns
            // none.
            bd = super.getBeanDescriptor();
            if (bd == null) { 
                bd = new BeanDescriptor(BEANCLASS);
            }
            // The details and categories values are set once, when the descriptor is first built.
            bd.setValue("details", "Perform prereqs check for Tivoli Desktop."); 
            
            // Note that the way we could do this would be to set the value of 
            // the categories by loading in the resource for this class, and then parsing 
            //out what the category names are. 
            bd.setValue("categories", "'/Tivoli/CM'"); 
        }
        return bd;
    } 

}
