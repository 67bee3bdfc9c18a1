/*
 * Supplies introspection metadata for DirectoryCopyAction. It appends the action's four properties
 * to the descriptors the WizardActionBeanInfo superclass reports, and it adds a category and
 * details text to a cached bean descriptor.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardActionBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * Summary: Copies a directory of files from the source directory
 * to a destination directory.
 */
public class DirectoryCopyActionBeanInfo
  extends WizardActionBeanInfo
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

  private static final Class CLASS;
  
  private static final String DETAILS = "Copies the contents of a source directory to a destination directory.  " + "Options exists to copy subdirectories of the source directory and to overwrite existing files in the destination directory.";

  private BeanDescriptor bd = null;

  static
  {
    CLASS = DirectoryCopyAction.class;
  }

  /**
   * Property: sourceDirectory
   * Property: destinationDirectory
   * Property: subdirCopy
   * Property: overwrite
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    PropertyDescriptor[] pd = null;
    // Not cached: each call rebuilds the array. If the superclass reports 3 descriptors, the array
    // holds 7, with the inherited ones at 0 to 2 and the new ones at 3 to 6. If it reports null,
    // the array holds just the 4 new ones.
    PropertyDescriptor[] superPD = super.getPropertyDescriptors();
    int index = 0;
    if(superPD == null)
    {
      pd = new PropertyDescriptor[4];
    }
    else
    {
      pd = new PropertyDescriptor[4 + superPD.length];
      System.arraycopy(superPD, 0, pd, 0, superPD.length);
      index += superPD.length;
    }

    try
    {
      pd[index++] = new PropertyDescriptor("sourceDirectory", CLASS);
      pd[index++] = new PropertyDescriptor("destinationDirectory", CLASS);
      pd[index++] = new PropertyDescriptor("subdirCopy", CLASS);
      pd[index++] = new PropertyDescriptor("overwrite", CLASS);
    }
    catch(Exception exc)
    {
      // Any failure while building a descriptor, such as a missing accessor, is rethrown as an
      // Error carrying only its message.
      throw new Error(exc.getMessage());
    }
    return(pd);
  }

  /**
   * Bean descriptor information
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if(this.bd == null)
    {
      // Uses the superclass descriptor when one is returned and otherwise makes a new one; either
      // way it gets the same category and details.
      this.bd = super.getBeanDescriptor();
      if(this.bd == null)
      {
        this.bd = new BeanDescriptor(CLASS);
      }
      this.bd.setValue("categories", "'/File System'");
      this.bd.setValue("details", DETAILS);
    }
    return(this.bd);
  }
}
