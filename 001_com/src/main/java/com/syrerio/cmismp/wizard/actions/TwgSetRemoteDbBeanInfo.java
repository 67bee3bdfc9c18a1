/*
 * Describes the remote-database action to JavaBeans introspection: one read/write property,
 * remoteHostName, and a bean descriptor with a details text and a category. Each is built on first
 * request and cached per instance.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TwgSetRemoteDbBeanInfo
extends
  SimpleBeanInfo
{
  public TwgSetRemoteDbBeanInfo()
  {
  }
  // Property descriptors go here.
  private PropertyDescriptor[] pds = null;
  private BeanDescriptor bd = null;

  private static final Class BEANCLASS = TwgSetRemoteDb.class;

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (pds == null)
    {
      // The single descriptor needs getRemoteHostName and setRemoteHostName on TwgSetRemoteDb; a
      // mismatch raises an Error on the first call.
      pds = new PropertyDescriptor[1];
      try {
        // One descriptor per bean property
        pds[0] = new PropertyDescriptor ("remoteHostName", BEANCLASS);
      } catch (IntrospectionException exc) {
        throw new Error (exc.getMessage());
      } // end try/catch
    } // end if pds null
    return pds;
  }

  public BeanDescriptor getBeanDescriptor()
  {
    if (bd == null)
    {
      // SimpleBeanInfo's default is null, so the descriptor is normally built from BEANCLASS.
      bd = super.getBeanDescriptor();
      if (bd == null)
      {
        bd = new BeanDescriptor(BEANCLASS);
      }
      // This text describes the action in the builder; the category below places it in the product
      // tree.
      bd.setValue("details", "Set the instRemoteDb property to be used by the TWG SPB.");
      // place for the product in InstallShield product tree.
      bd.setValue ("categories", "'/TMA'");
    }
    return bd;
  }

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
}
