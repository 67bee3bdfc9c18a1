/*
 * Exposes the cliExecutablesLocation property of SWDCLILocateServiceAction to the wizard builder,
 * with a directory chooser as its property editor. It also gives the action a details description
 * and the '/SWD' category. The property array and the bean descriptor are each built on the first
 * call and returned unchanged afterwards.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.beans.editors.DirectoryNameEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SWDCLILocateServiceActionBeanInfo extends SimpleBeanInfo
{
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor Inc.\n" +
    "5724-C06\n" +
    "(C)Copyright Sample Vendor Inc. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";

  private PropertyDescriptor[] pds = null;
  private BeanDescriptor bd = null;

  /*
   * Class required by the beaninfo class mechanism
   */
  private static final Class BEANCLASS;

  static
  {
    BEANCLASS = SWDCLILocateServiceAction.class;
  }

  /**
   * Install shield method to make the field visible on the builder panel and
   * associate an editor to it
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if ( pds == null )
    {
      pds = new PropertyDescriptor[1];
      try
      {
        // The name must match getCliExecutablesLocation and setCliExecutablesLocation; otherwise
        // IntrospectionException is raised and turned into an Error carrying its message.
        pds[0] = new PropertyDescriptor( "cliExecutablesLocation", BEANCLASS );
        PropertyDescriptor descriptor = pds[0];
        // The editor class decides how the builder edits this property; here it is the directory
        // name editor from the installer library, not plain text.
        descriptor.setPropertyEditorClass( DirectoryNameEditor.class );
      }
      catch ( IntrospectionException exc )
      {
        throw new Error( exc.getMessage() );
      }
    }
    return ( pds );
  }

  public BeanDescriptor getBeanDescriptor()
  {
    if ( bd == null )
    {
      // SimpleBeanInfo gives null by default, so a new descriptor for the action class is normally
      // created here.
      bd = super.getBeanDescriptor();
      if ( bd == null )
      {
        bd = new BeanDescriptor( BEANCLASS );
      }
      bd.setValue( "details", "Locates the SWD disconnected CLI executables for the SWD CLI service." );
      bd.setValue( "categories", "'/SWD'" );
    }
    return ( bd );
  }
  
}
