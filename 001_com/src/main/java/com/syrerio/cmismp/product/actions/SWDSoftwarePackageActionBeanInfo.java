/*
 * Supplies bean introspection data for SWDSoftwarePackageAction: seven property descriptors and a
 * bean descriptor. Each is built on its first request and kept in an instance field, so later
 * calls on the same instance return the same objects. The block path property gets a
 * directory-name editor, and the bean descriptor carries category and details values.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.beans.editors.DirectoryNameEditor;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 *  <p> 
 *  Custom BeanInfo
 *  </p>
 */
public class SWDSoftwarePackageActionBeanInfo extends SimpleBeanInfo
{
    /** Copyright information defined as a identification string. */
    public static final String COPYRIGHT = 
      "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

    /**
     * Cached property descriptors; stays null until getPropertyDescriptors first runs.
     */
    private PropertyDescriptor[] pds = null;

    private BeanDescriptor bd = null;

    private static final Class BEANCLASS =
        com.syrerio.cmismp.product.actions.SWDSoftwarePackageAction.class;
        
    /**
     * Returns the property descriptors of the action bean.
     *
     * @return the property descriptors
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        if (pds == null)
        {
            // The size must match the seven indices filled below, from 0 to 6.
            pds = new PropertyDescriptor[7];
            try
            {
                // Each name must match a getter/setter pair on the action class; "force" resolves
                // through isForce, as it is a boolean.
                pds[0] = new PropertyDescriptor("softwarePackageName",BEANCLASS);
                pds[1] = new PropertyDescriptor("softwarePackageBlockPath",BEANCLASS);
                // The block path gets a directory chooser editor.
                pds[1].setPropertyEditorClass(DirectoryNameEditor.class);
                pds[2] = new PropertyDescriptor("softwarePackageBlockName",BEANCLASS);
                pds[3] = new PropertyDescriptor("variables",BEANCLASS);
                pds[4] = new PropertyDescriptor("options",BEANCLASS);
                pds[5] = new PropertyDescriptor("force",BEANCLASS);
                pds[6] = new PropertyDescriptor("operation",BEANCLASS);
            }
            catch(IntrospectionException ie)
            {
                // Introspection failure is turned into an unchecked Error that carries the
                // original message.
                throw new Error("Unable to create PropertyDescriptors\n" + ie.getMessage());
            }
        }

        return (pds);
    }

    /**
     * Get the bean descriptor.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        if(bd == null)
        {
            // Uses the superclass descriptor when it returns one, otherwise builds one for the
            // action class; the two setValue calls below run in both cases despite their
            // indentation.
            if( (bd = super.getBeanDescriptor()) == null )
                bd = new BeanDescriptor(BEANCLASS);

                bd.setValue("categories", "'/Tivoli/CM/TME'");
                bd.setValue("details", "Install/InstallUndoable/Undo/Accept/Remove a software package block using the SWD disconnected CLI");
        }

        return (bd);
    }

}
