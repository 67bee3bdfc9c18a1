/*
 * Describes SpbProducer to the wizard builder as a JavaBean, exposing its operation, producerTitle
 * and singleVarMode properties and a bean descriptor carrying details and a category. Both
 * descriptors are built on first request and cached in fields, so later calls return the same
 * objects.
 */
package com.syrerio.cmismp.producer;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SpbProducerBeanInfo extends SimpleBeanInfo
{

  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-C06\n" + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";

  private PropertyDescriptor[] pds = null;

  private BeanDescriptor bd = null;

  private static final Class BEANCLASS = SpbProducer.class;

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (pds == null)
    {
      pds = new PropertyDescriptor[3];
      try
      {
        // Each name must match a getter/setter pair on SpbProducer, such as getOperation and
        // setOperation, or the constructor throws IntrospectionException.
        pds[0] = new PropertyDescriptor("operation", BEANCLASS);
        pds[1] = new PropertyDescriptor("producerTitle", BEANCLASS);
        pds[2] = new PropertyDescriptor("singleVarMode", BEANCLASS);
      }
      catch (IntrospectionException exc)
      {
        // The overridden method cannot declare the checked exception, so it is rethrown as an
        // Error.
        throw new Error(exc.getMessage());
      }
    }
    return pds;
  }

  public BeanDescriptor getBeanDescriptor()
  {
    if (bd == null)
    {
      // The superclass may return null, in which case a descriptor is built directly for
      // SpbProducer.
      bd = super.getBeanDescriptor();
      if (bd == null)
      {
        bd = new BeanDescriptor(BEANCLASS);
      }
      bd.setValue("details", "Produces the SPB consumable step list.");
      bd.setValue("categories", "'/Tivoli/CM/Producer'");
    }
    return bd;
  }

}
