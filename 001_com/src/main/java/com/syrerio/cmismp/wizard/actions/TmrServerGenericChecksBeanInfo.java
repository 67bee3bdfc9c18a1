/*
 * Describes the TmrServerGenericChecks wizard action to JavaBeans introspection: each getter
 * builds its descriptor on the first call and caches it in a field, so later calls return the same
 * object, and the bean descriptor carries "details" and "categories" values for the wizard
 * builder.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TmrServerGenericChecksBeanInfo extends SimpleBeanInfo {

public static final String COPYRIGHT =
     "Licensed Materials - Property of Example Company\n5724-C06\n" +
     "(C)Copyright Example Company 2001, 2002. All Rights Reserved.\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with Example Company.\n\n";

  private PropertyDescriptor[] pds = null;
  private BeanDescriptor       bd  = null;

  private static final Class BEANCLASS = TmrServerGenericChecks.class;

  public PropertyDescriptor[] getPropertyDescriptors() {
    if ( pds == null ) {
      // An empty array, so introspection finds no editable properties on the action.
      pds = new PropertyDescriptor[] {
      };
    }
    return pds;
  }

  public BeanDescriptor getBeanDescriptor() {
    if ( bd == null ) {
      bd = super.getBeanDescriptor();
      // The inherited SimpleBeanInfo method returns null, so this fallback creates the descriptor
      // for BEANCLASS.
      if ( bd == null ) {
        bd = new BeanDescriptor( BEANCLASS );
      }

      bd.setValue("details", "Perform prereqs check on the TMR Server.");
      bd.setValue("categories", "\'/Tivoli/CM\'");
    }
    return bd;
  }

}
