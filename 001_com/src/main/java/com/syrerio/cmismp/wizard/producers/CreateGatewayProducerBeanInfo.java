/*
 * Bean metadata for CreateGatewayProducer that exposes host, gwName, gwPort and the inherited
 * dependenciesList. It also gives a description and category. Both results are created lazily on
 * the first call and reused afterwards.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CreateGatewayProducerBeanInfo extends SimpleBeanInfo {
  public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private PropertyDescriptor pds[] = null;
  private BeanDescriptor bd = null;
  private final static Class BEANCLASS = com.syrerio.cmismp.wizard.producers.CreateGatewayProducer.class;
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (pds == null) {
      // Four descriptors; the count must track the assignments below. gwPort is exposed as a
      // String property, with no custom editor on any entry.
      pds = new PropertyDescriptor[4];
      try {
        pds[0] = new PropertyDescriptor("host",BEANCLASS);
        pds[1] = new PropertyDescriptor("gwName",BEANCLASS);
        pds[2] = new PropertyDescriptor("gwPort",BEANCLASS);
        pds[3] = new PropertyDescriptor("dependenciesList",BEANCLASS);      } catch (IntrospectionException exc) {
        // Introspection failures, such as a property lacking a getter or setter, become an
        // unchecked Error.
        throw new Error(exc.toString());
      }
    }
    return pds;
  }
  public BeanDescriptor getBeanDescriptor() {
    if (bd == null) {
      // SimpleBeanInfo returns null, so a new BeanDescriptor for the producer class is made.
      bd = super.getBeanDescriptor();
      if (bd == null) {
        bd = new BeanDescriptor(BEANCLASS);
      }
      bd.setValue("details","Append a Create Gateway action to the consumer step list.");
      bd.setValue("categories","'/Tivoli/CM/Producers'");
    }
    return bd;
  }
}
