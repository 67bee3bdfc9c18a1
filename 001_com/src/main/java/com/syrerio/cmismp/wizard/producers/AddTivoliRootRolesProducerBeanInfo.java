/*
 * Bean metadata for AddTivoliRootRolesProducer, listing which of its properties a builder tool
 * exposes and a short description and category. Both results are built on the first call and
 * cached in fields, so later calls return the same objects.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AddTivoliRootRolesProducerBeanInfo extends SimpleBeanInfo {
    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private PropertyDescriptor pds[] = null;
  private BeanDescriptor bd = null;
  private final static Class BEANCLASS = com.syrerio.cmismp.wizard.producers.AddTivoliRootRolesProducer.class;
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (pds == null) {
      // The array size must match the number of entries filled below, or a null slot is returned.
      pds = new PropertyDescriptor[2];
      try {
        pds[0] = new PropertyDescriptor("roleList",BEANCLASS);
        // dependenciesList comes from the inherited getter and setter in CommonWizardProducer.
        pds[1] = new PropertyDescriptor("dependenciesList",BEANCLASS);

      } catch (IntrospectionException exc) {
        // A property without a matching getter/setter pair makes introspection fail; it is
        // rethrown as an Error on the first call.
        throw new Error(exc.toString());
      }
    }
    return pds;
  }
  public BeanDescriptor getBeanDescriptor() {
    if (bd == null) {
      // SimpleBeanInfo returns null here, so in practice a fresh descriptor is created below.
      bd = super.getBeanDescriptor();
      if (bd == null) {
        bd = new BeanDescriptor(BEANCLASS);
      }
      // Stored as named descriptor attributes; the category path keeps its surrounding single
      // quotes as given.
      bd.setValue("details","Append a Add Tivoli Roles to Root User action to the consumer step list.");
      bd.setValue("categories","'/Tivoli/CM/Producers'");
    }
    return bd;
  }
}
