/*
 * Describes the path-fixing action to JavaBeans introspection: four read/write properties and a
 * bean descriptor with a details text and a category. Each is built once on first request and
 * cached per instance.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TwgFixPathBeanInfo
extends
  SimpleBeanInfo
{
  public TwgFixPathBeanInfo()
  {
  }
  // Property descriptors go here.
  private PropertyDescriptor[] pds = null;
  private BeanDescriptor bd = null;

  private static final Class BEANCLASS = TwgFixPath.class;

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (pds == null)
    {
      // Each name must match a get/set pair on TwgFixPath, e.g. dosPath maps to getDosPath() and
      // setDosPath(String); the private getDosPath(String) takes an argument and so is not a
      // property getter.
      pds = new PropertyDescriptor[4];
      try {
        // One descriptor per bean property
        pds[0] = new PropertyDescriptor ("originalPath", BEANCLASS);
        pds[1] = new PropertyDescriptor ("fixedPath", BEANCLASS);
        pds[2] = new PropertyDescriptor ("dosPath", BEANCLASS);
        pds[3] = new PropertyDescriptor ("backslashedDosPath", BEANCLASS);
      } catch (IntrospectionException exc) {
        // A renamed or missing accessor surfaces here as an Error on the first call, rather than
        // as a checked exception.
        throw new Error (exc.getMessage());
      } // end try/catch
    } // end if pds null
    return pds;
  }

  public BeanDescriptor getBeanDescriptor()
  {
    if (bd == null)
    {
      // The SimpleBeanInfo default is null, so the descriptor is usually created from BEANCLASS.
      bd = super.getBeanDescriptor();
      if (bd == null)
      {
        bd = new BeanDescriptor(BEANCLASS);
      }
      bd.setValue("details", "Fix the path for installing TWG SPBs.");
      // place for the product in InstallShield product tree.
      bd.setValue ("categories", "'/TMA'");
    }
    return bd;
  }

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
}
