/*
 * Describes ProductSpaceRequirementsAction to JavaBeans introspection for the wizard builder. Only
 * the directoryPath property is exposed, edited with a directory-name editor. The bean descriptor
 * carries a description and a builder category. Both are built on first request and cached in this
 * instance's fields.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for com.syrerio.cmismp.wizard.actions.ProductSpaceRequirementsAction
 */
public class ProductSpaceRequirementsActionBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" +
            "5724-C06\n" +
            "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    private static final Class BEANCLASS = ProductSpaceRequirementsAction.class;
    
    /**
     * Returns property descriptors for
     * <code>com.syrerio.cmismp.wizard.actions.ProductSpaceRequirementsAction</code>.
     * @return the property descriptors
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            // One slot only, so the read-only results such as spaceRequired and message are not
            // offered as properties.
            pds = new PropertyDescriptor[1];
            try {
                // This constructor expects getDirectoryPath and setDirectoryPath on the bean
                // class. If they are missing it throws IntrospectionException, which is rethrown
                // below as an Error.
                pds[0] = new PropertyDescriptor("directoryPath", BEANCLASS);
                pds[0].setPropertyEditorClass(com.installshield.beans.editors.DirectoryNameEditor.class);
            }
            catch (IntrospectionException exc) {
                throw new Error(exc.getMessage());
            }
        }
        return pds;
    }
    
    /**
     * Returns a descriptor for
     * <code>com.syrerio.cmismp.wizard.actions.ProductSpaceRequirementsAction</code>.
     * @return the bean descriptor
     */
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // SimpleBeanInfo returns null here, so the fallback below builds the descriptor.
            bd = super.getBeanDescriptor();
            
            if (bd == null) {
                bd = new BeanDescriptor(BEANCLASS);
            }
            // description of the action
            bd.setValue("details", "Determines the disk space requirements to install the selected products.");
            // builder category of the action
            bd.setValue("categories", "'/SWD'");
        }
        return bd;
    }
    
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
}
