/*
 * Describes DBSchemaInstallAction to bean introspection by exposing its three validation-list
 * properties and a bean descriptor carrying "details" and "categories" values. Both are built on
 * the first call and cached in instance fields, so later calls return the same objects.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This BeanInfo class describes the beanInfo for DBSchema install Action. It sets
 * the bean properties for the DBSchema install action.
 */
public class DBSchemaInstallActionBeanInfo extends SimpleBeanInfo
{

  public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor\n"
      + "5724-C06\n"
      + "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  private PropertyDescriptor[] pds = null;
  private BeanDescriptor bd = null;

  /**
   * The DBSchemaInstallAction class described by this BeanInfo.
   */
  private static final Class BEANCLASS = DBSchemaInstallAction.class;

  /**
   * Constructor for DBSchemaInstallActionBeanInfo.
   */
  public DBSchemaInstallActionBeanInfo()
  {
    super();
  }

  /**
   * Method getPropertyDescriptors.
   * 
   * @return PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if(pds == null)
    {
      // Each descriptor resolves the standard getter and setter pair on the bean class, such as
      // getTableValidateList and setTableValidateList; if a pair is missing, an
      // IntrospectionException is thrown.
      pds = new PropertyDescriptor[3];

      try
      {
        pds[0] = new PropertyDescriptor("tableValidateList", BEANCLASS);
        pds[1] = new PropertyDescriptor("viewValidateList", BEANCLASS);
        pds[2] = new PropertyDescriptor("triggerValidateList", BEANCLASS);
      }
      catch(IntrospectionException exc)
      {
        // Rethrowing as an Error leaves callers with no checked exception to handle.
        throw new Error(exc.getMessage());
      }
    }

    return pds;
  }

  /**
   * Method getBeanDescriptor.
   * 
   * @return BeanDescriptor
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if(bd == null)
    {
      // SimpleBeanInfo returns null here, so the fallback below builds the descriptor from
      // BEANCLASS.
      bd = super.getBeanDescriptor();

      if(bd == null)
      {
        bd = new BeanDescriptor(BEANCLASS);
      }

      bd.setValue(
        "details",
        "Installs a schema on a database.");
      bd.setValue("categories", "\'/Tivoli/CM/DB\'");
    }

    return bd;
  }
}
