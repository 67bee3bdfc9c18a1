/*
 * Describes the RIM password action to bean introspection: three properties whose values reach
 * that action's setters, and a bean descriptor with a "details" text. Each descriptor is built on
 * first request and then reused by this instance.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMISetRimPasswordActionBeanInfo extends SimpleBeanInfo {
      // Copyright notice
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd."
        + " 2001, 2002. All Rights Reserved.\nUS Government Users Restricted "
        + "Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule "
        + "Contract with Examplesoft Ltd.\n\n";

  //------------------------------------------------------------------
  // Private Members
  //------------------------------------------------------------------
  private PropertyDescriptor[] pds = null;
  private BeanDescriptor bd = null;
  private static final Class BEANCLASS;
    static {
        BEANCLASS = CMISetRimPasswordAction.class;
    }

  //------------------------------------------------------------------
  // Defines the 'property descriptor' for the Bean
  //------------------------------------------------------------------
  public PropertyDescriptor[] getPropertyDescriptors() {

    if (pds == null) {
      pds = new PropertyDescriptor[3];
      try {
        // Each name must match a getter and setter on the action, e.g. "rimName" binds getRimName
        // and setRimName.
        pds[0]  = new PropertyDescriptor ( "rimName", BEANCLASS );
        pds[1]  = new PropertyDescriptor ( "oldPassword", BEANCLASS );
        pds[2]  = new PropertyDescriptor ( "newPassword", BEANCLASS );
      } catch (IntrospectionException exc) { 
          // A renamed or missing accessor shows up here as an Error on first lookup.
          throw new Error (exc.getMessage());
      }
    }
    return pds;
  }

  //------------------------------------------------------------------
  // Defines the 'bean descriptor' for the Bean
  //------------------------------------------------------------------
  public BeanDescriptor getBeanDescriptor () {
        if (bd == null) {
          bd = super.getBeanDescriptor();
          // SimpleBeanInfo's default descriptor is null, so this fallback normally builds one for
          // the action class.
          if (bd == null) {
            bd = new BeanDescriptor (BEANCLASS);
          }
          // Set only on first build; later calls return the same descriptor.
          bd.setValue ("details", "Change password of an existing RIM object");
        }
        return bd;
  }

} // CMISetRimPasswordActionBeanInfo
