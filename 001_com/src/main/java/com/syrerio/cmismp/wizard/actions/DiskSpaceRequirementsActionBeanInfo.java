package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import com.installshield.beans.editors.DirectoryNameEditor;

/**
 * The Beaninfo class for DiskSpaceRequirementsAction.
 */
public class DiskSpaceRequirementsActionBeanInfo extends SimpleBeanInfo {

    /** The copyright string */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /** Cached property descriptors. */
    private PropertyDescriptor[] pds = null; 

    /** Cached bean descriptor. */
    private BeanDescriptor bd = null;

    /** The bean class */
    private final static Class BEANCLASS;
    static { 
        // BEANCLASS is final, so it must be assigned exactly once.
        BEANCLASS = DiskSpaceRequirementsAction.class; 
    }; 

    /**
     * Defined out of common courtesy.  Nothing defined or redefined here.  Rely on getPropertyDescriptors().
     */
    public DiskSpaceRequirementsActionBeanInfo() {
    }
    
    /**
     * Returns the properties of a bean that were added by the bean 
     * programmer. 
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Descriptors are built once per BeanInfo instance and the same array is returned
        // afterwards, so callers share and could change it.
        if(pds==null) {
            pds = new PropertyDescriptor[2]; 
            try { 
                // Building the descriptor throws IntrospectionException if
                // DiskSpaceRequirementsAction lacks matching accessors for directoryPath.
                pds[0] = new PropertyDescriptor("directoryPath", BEANCLASS);
                pds[0].setPropertyEditorClass(DirectoryNameEditor.class);
                pds[1] = new PropertyDescriptor("requiredSpace", BEANCLASS);
                    } 
            catch (IntrospectionException exc) { 
                // Introspection failures become an unchecked Error, since this method cannot
                // declare checked exceptions.
                throw new Error(exc.getMessage()); 
                    } 
            
        }
        return pds;
    }
    
    /**
     * Return the bean's description.
     * @return BeanDescriptor
     */
    public BeanDescriptor getBeanDescriptor() { 
        if (bd == null) { 
            // Takes whatever the superclass provides and only creates a descriptor for BEANCLASS
            // when that is null.
            bd = super.getBeanDescriptor();
            if (bd == null) { 
                bd = new BeanDescriptor(BEANCLASS);
            }
            // The details and categories values are added only the first time the descriptor is
            // built.
            bd.setValue("details", "Determines the disk space requirements to contain an specified amount of data."); 
            
            // Note that the way we could do this would be to set the value of 
            // the categories by loading in the resource for this class, and then parsing 
            //out what the category names are. 
            bd.setValue("categories", "'/SWD'"); 
        }
        return bd;
    } 

}
