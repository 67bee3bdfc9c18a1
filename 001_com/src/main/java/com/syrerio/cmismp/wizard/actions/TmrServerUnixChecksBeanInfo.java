/*
 * Supplies JavaBeans metadata for the TmrServerUnixChecks action: an empty, cached property list
 * and a lazily built bean descriptor whose "details" and "categories" values the wizard builder
 * can read.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TmrServerUnixChecksBeanInfo extends SimpleBeanInfo {

  public static final String COPYRIGHT =
       "Licensed Materials - Property of Example Company\n5724-C06\n" +
       "(C)Copyright Example Company 2001, 2002. All Rights Reserved.\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Example Company.\n\n";

  private PropertyDescriptor[] pds = null;
  private BeanDescriptor       bd  = null;

  private static final Class BEANCLASS = TmrServerUnixChecks.class;

  public PropertyDescriptor[] getPropertyDescriptors() {
    if ( pds == null ) {
      // Nothing is exposed as a property.
      pds = new PropertyDescriptor[] {
      };
    }
    return pds;
  }

  public BeanDescriptor getBeanDescriptor() {
    if ( bd == null ) {
      bd = super.getBeanDescriptor();
      if ( bd == null ) {
        bd = new BeanDescriptor( BEANCLASS );
      }

      // These values are set only once, because bd stays cached after the first call.
      bd.setValue("details", "Perform prereqs check on a UNIX TMR Server.");
      bd.setValue("categories", "\'/Tivoli/CM\'");
    }
    return bd;
  }

}
