/*
 * Supplies JavaBeans introspection data for the Windows prerequisite-check action. It exposes no
 * editable properties, and its bean descriptor carries a details text and a category path for the
 * builder's product tree. Both results are built on first request and cached in instance fields.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TmrServerWindowsChecksBeanInfo
extends
  SimpleBeanInfo
{
  public TmrServerWindowsChecksBeanInfo()
  {
  }
  // Property descriptors go here.
  private PropertyDescriptor[] pds = null;
  private BeanDescriptor bd = null;

  private static final Class BEANCLASS = TmrServerWindowsChecks.class;


  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (pds == null)
    {
      // An empty array, not null, so introspection reports that the action exposes no properties
      // at all.
      pds = new PropertyDescriptor[]
                                   {
      }
      ;
    }
    return pds;
  }

  public BeanDescriptor getBeanDescriptor()
  {
    if (bd == null)
    {
      // SimpleBeanInfo returns null here by default, so the descriptor is normally created from
      // BEANCLASS below.
      bd = super.getBeanDescriptor();
      if (bd == null)
      {
        bd = new BeanDescriptor(BEANCLASS);
      }
      bd.setValue("details", "Perform prereqs check on a Windows TMR Server.");
      // place for the product in InstallShield product tree.
      bd.setValue ("categories", "'/Tivoli/CM'");
    }
    return bd;
  }

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
}
