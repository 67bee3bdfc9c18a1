package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean metadata for CMILanguagePanel. It describes the panel's nine per-language boolean
 * properties to the wizard builder.
 */
public class CMILanguagePanelBeanInfo extends SimpleBeanInfo
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - " +
    "Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with " +
    "IBM Corp.\n\n";

  private BeanDescriptor bd = null;
  // Lazily resolved CMILanguagePanel class
  static Class panelClass;

  public BeanDescriptor getBeanDescriptor()
  {
    // The descriptor is built once per instance. The category and details values below are
    // reapplied on every call, which has no effect because they never change.
    if (bd == null)
    {
      // panelClass is a static cache shared by every instance and by getPropertyDescriptors. Two
      // first calls racing each other only resolve the same class twice.
      Class cls = panelClass;
      if (cls == null)
      {
        try
        {
          cls = Class.forName("com.syrerio.cmismp.wizard.panels.CMILanguagePanel");
        } catch (ClassNotFoundException cnf) {
          // Converts the checked exception into a linkage error, so callers never have to handle
          // ClassNotFoundException.
          throw new NoClassDefFoundError(cnf.getMessage());
        }

        panelClass = cls;
      }

      bd = new BeanDescriptor(cls);
    }

    bd.setValue("categories", "'/Panels/User Input' '/Product Related'");
    bd.setValue("details", "Displays the features of the Tivoli product for installation. Each Feature represents a major installation element.");

    return bd;
  }

  /**
   * Descriptors follow the same order as the labels in CMILanguagePanelSwingImpl.getNLSLanguages:
   * index 0 is chineseSimplified and index 8 is spanish.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
    {
      try
      {
        // The size must equal the number of descriptors filled in below. A spare slot would be
        // returned as null.
        PropertyDescriptor[] pds = new PropertyDescriptor[9];
        Class cls = panelClass;
        if (cls == null) {
          try {
            cls = Class.forName("com.syrerio.cmismp.wizard.panels.CMILanguagePanel");
          }
          catch (ClassNotFoundException cnf)
          {
            throw new NoClassDefFoundError(cnf.getMessage());
          }

          panelClass = cls;
        }
        // Each name needs matching accessors on CMILanguagePanel, such as setChineseSimplified. If
        // they are missing, the IntrospectionException is caught below and rethrown as an Error
        // carrying its message.
        pds[0] = new PropertyDescriptor("chineseSimplified", cls);
        Class cls2 = panelClass;
        if (cls2 == null) {
          try {
            cls2 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILanguagePanel");
          }
          catch (ClassNotFoundException cnf)
          {
            throw new NoClassDefFoundError(cnf.getMessage());
          }

          panelClass = cls2;
        }
        pds[1] = new PropertyDescriptor("chineseTraditional", cls2);
        Class cls3 = panelClass;
        if (cls3 == null) {
          try {
            cls3 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILanguagePanel");
          }
          catch (ClassNotFoundException cnf)
          {
            throw new NoClassDefFoundError(cnf.getMessage());
          }

          panelClass = cls3;
        }
        pds[2] = new PropertyDescriptor("french", cls3);
        Class cls4 = panelClass;
        if (cls4 == null) {
          try {
            cls4 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILanguagePanel");
          }
          catch (ClassNotFoundException cnf)
          {
            throw new NoClassDefFoundError(cnf.getMessage());
          }

          panelClass = cls4;
        }
        pds[3] = new PropertyDescriptor("german", cls4);
        Class cls5 = panelClass;
        if (cls5 == null) {
          try {
            cls5 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILanguagePanel");
          }
          catch (ClassNotFoundException cnf)
          {
            throw new NoClassDefFoundError(cnf.getMessage());
          }

          panelClass = cls5;
        }
        pds[4] = new PropertyDescriptor("italian", cls5);
        Class cls6 = panelClass;
        if (cls6 == null) {
          try {
            cls6 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILanguagePanel");
          }
          catch (ClassNotFoundException cnf)
          {
            throw new NoClassDefFoundError(cnf.getMessage());
          }

          panelClass = cls6;
        }
        pds[5] = new PropertyDescriptor("japanese", cls6);
        Class cls7 = panelClass;
        if (cls7 == null) {
          try {
            cls7 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILanguagePanel");
          }
          catch (ClassNotFoundException cnf)
          {
            throw new NoClassDefFoundError(cnf.getMessage());
          }

          panelClass = cls7;
        }
        pds[6] = new PropertyDescriptor("korean", cls7);
        Class cls8 = panelClass;
        if (cls8 == null) {
          try {
            cls8 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILanguagePanel");
          }
          catch (ClassNotFoundException cnf)
          {
            throw new NoClassDefFoundError(cnf.getMessage());
          }

          panelClass = cls8;
        }
        pds[7] = new PropertyDescriptor("portuguese", cls8);
        Class cls9 = panelClass;
        if (cls9 == null) {
          try {
            cls9 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILanguagePanel");
          }
          catch (ClassNotFoundException cnf)
          {
            throw new NoClassDefFoundError(cnf.getMessage());
          }

          panelClass = cls9;
        }
        pds[8] = new PropertyDescriptor("spanish", cls9);
        // NoClassDefFoundError is an Error, not an Exception, so it passes through this catch
        // unwrapped.
        return pds; } catch (Exception e) {
        throw new Error(new StringBuffer().append("Unable to create CMI Language PropertyDescritors\n").append(e.getMessage()).toString());
      }
  }
}
