package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 *
 * <p>The CMISetProductNotVisibleBeanInfo class contains the code to provide
 * isv defined information for the bean that sets a specific product as
 * not visible in the CM Product Registry.</p>
 *
 */
public class CMISetProductNotVisibleBeanInfo extends SimpleBeanInfo {
  /**
   * The _COPYRIGHT_ data member holds the copyright string.
   * <p>do NOT translate</p>
   *
   * @see String
   */
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. " +
    "All Rights Reserved.\nUS Government Users Restricted " +
    "Rights - Use, duplication or\ndisclosure restricted by GSA ADP " +
    "Schedule Contract with IBM Corp.\n\n";

  /**
   * The _pds_ and _bd_ data members hold a reference to the
   * property descriptors and bean descriptor structures that contain
   * user description, visibility, etc. for the data fields of the class.
   *
   * @see PropertyDescriptor
   * @see BeanDescriptor
   */
  private PropertyDescriptor [] pds = null;
  private BeanDescriptor bd = null;

  /**  The _BEANCLASS_ data member. */
  private final static Class BEANCLASS;

  static {
    // BEANCLASS is resolved once at class load; if the bean class is absent, loading fails with
    // NoClassDefFoundError.
    BEANCLASS = CMISetProductNotVisible.class;
  }

  /**
   * The _getPropertyDescriptors_ method handles the description of the
   * user visible data fields for the action.
   *
   * @return PropertyDescriptor[]
   *
   * @see PropertyDescriptor
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Descriptors are built lazily and cached; the names must match the getter and setter pairs on
    // CMISetProductNotVisible, or the constructor throws and is rethrown as Error.
    if (pds == null) {
      pds = new PropertyDescriptor[2];
      try {
        pds[0] = new PropertyDescriptor("productName", BEANCLASS);
        pds[1] = new PropertyDescriptor("productVersion", BEANCLASS);
      } catch (IntrospectionException exc) {
        throw new Error(exc.getMessage());
      }
    }

    return pds;
  }

  /**
   * The _getBeanDescriptor_ method handles the general description of the
   * action.
   *
   * @return BeanDescriptor
   *
   * @see BeanDescriptor
   */
  public BeanDescriptor getBeanDescriptor() {
    if (bd == null) {
      // Starts from the inherited descriptor when there is one, then adds the tooltip text and the
      // category under which the builder lists this action.
      bd = super.getBeanDescriptor();
      if (bd == null) {
        bd = new BeanDescriptor(BEANCLASS);
      }
      // set the details to be seen as tooltip hint
      bd.setValue("details",
                  "Flag a product as not visible " +
                  "in the CM Product Registry.");

      // set the category name this bean will display in the product tree
      bd.setValue("categories", "'/Tivoli/CM/Actions'");
    }

    return bd;
  } // getBeanDescriptor()
} // class
