/*
 * Describes RestoreProductsDefaultAction to the JavaBeans introspection used by the wizard
 * builder. It exposes one editable property, the target bean id, and supplies a bean descriptor
 * tagged with a details text and the '/SWD' category. Both descriptors are built on the first
 * request and the same objects are returned afterwards.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RestoreProductsDefaultActionBeanInfo extends SimpleBeanInfo
{
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor Inc.\n" +
    "5724-C06\n" +
    "(C)Copyright Sample Vendor Inc. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";

  private PropertyDescriptor[] pds = null;
  private BeanDescriptor bd = null;

  /**
   * Class required by the beaninfo class mechanism
   */
  private static final Class BEANCLASS;

  static
  {
    BEANCLASS = RestoreProductsDefaultAction.class;
  }

  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    // The property name must match the getSetProductsDefaultBeanId and setSetProductsDefaultBeanId
    // pair, or the PropertyDescriptor constructor throws.
    if( pds == null )
    {
      try
      {
        pds = new PropertyDescriptor[1];
        pds[0] = new PropertyDescriptor( "setProductsDefaultBeanId", BEANCLASS );
      }
      catch( Exception exc )
      {
        // An introspection failure surfaces as an Error that carries only the original message,
        // not the cause.
        throw new Error(exc.getMessage());
      }
    }
    return( pds );
  }


  public BeanDescriptor getBeanDescriptor()
  {
    if( bd == null )
    {
      bd = super.getBeanDescriptor();
      // SimpleBeanInfo returns null by default, so a descriptor for the action class is normally
      // created here.
      if( bd == null )
      {
        bd = new BeanDescriptor( BEANCLASS );
      }
      bd.setValue( "details", "Restore products defaults" );
      bd.setValue( "categories", "'/SWD'" );
    }
    return( bd );
  }

}
