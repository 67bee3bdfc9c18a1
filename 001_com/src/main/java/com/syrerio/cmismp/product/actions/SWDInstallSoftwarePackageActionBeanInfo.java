/*
 * Describes SWDInstallSoftwarePackageAction to JavaBeans introspection. It exposes five
 * properties, with a file name editor for the block path, and a bean descriptor carrying category
 * and description attributes. Both are built on first request and cached in instance fields, so
 * later calls return the same objects.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SWDInstallSoftwarePackageActionBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n" +
      "5724-C06\n" +
      "(C)Copyright Acme Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    
    private static final Class BEANCLASS = SWDInstallSoftwarePackageAction.class;
    

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Each PropertyDescriptor(name, class) locates the getter and setter by JavaBeans naming,
        // using isForce for the boolean force, and throws IntrospectionException if either is
        // missing.
        if (pds == null)
        {
            pds = new PropertyDescriptor[5];
        
            try
            {
                pds[0] = new PropertyDescriptor("softwarePackageName",BEANCLASS);
                pds[1] = new PropertyDescriptor("softwarePackageBlockPath",BEANCLASS);
                pds[1].setPropertyEditorClass(com.installshield.beans.editors.FileNameEditor.class);
                pds[2] = new PropertyDescriptor("variables",BEANCLASS);
                pds[3] = new PropertyDescriptor("options",BEANCLASS);
                pds[4] = new PropertyDescriptor("force",BEANCLASS);
            }
            catch ( IntrospectionException e )
            {
                // The failure is rethrown as an Error because this overridden method cannot
                // declare the checked exception.
                throw new Error("Unable to create PropertyDescriptors\n" + e.getMessage()); 
            }
        }
        
        return pds;
    }
  

  public BeanDescriptor getBeanDescriptor() 
  {
      if ( bd == null )
      {
          // SimpleBeanInfo returns null here, so the descriptor is normally created from BEANCLASS
          // below.
          bd = super.getBeanDescriptor();
          
          if ( bd == null )
            bd = new BeanDescriptor(BEANCLASS);
            
          // Set the categories in which this bean should expose.
          bd.setValue("categories", "'/Tivoli/CM/TME'"); //$NON-NLS-1$
                                                                                                                                                         
          // Stored as a named attribute on the descriptor, readable through getValue("details").
          bd.setValue("details", "Installs/uninstalls a software package block using the SWD disconnected CLI");
      }

      return bd;
  }

  
}
