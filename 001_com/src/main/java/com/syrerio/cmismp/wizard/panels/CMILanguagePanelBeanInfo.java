/*
 * Supplies JavaBeans introspection data for CMILanguagePanel through the SimpleBeanInfo overrides.
 * It returns one bean descriptor tagged with builder categories and a details text, plus property
 * descriptors for nine language flags. If any accessor can't be found, the IntrospectionException
 * becomes an Error.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMILanguagePanelBeanInfo extends SimpleBeanInfo
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - " +
    "Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with " +
    "IBM Corp.\n\n";

  private BeanDescriptor bd = null;

  /**
   * bd is created once and then cached. The two setValue calls still run on every call and write
   * the same category and details strings again.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (bd == null)
    {
      bd = new BeanDescriptor(CMILanguagePanel.class);
    }

    bd.setValue("categories", "'/Panels/User Input' '/Product Related'");
    bd.setValue("details", "Displays the features of the Tivoli product for installation. Each Feature represents a major installation element.");

    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
    {
      try
      {
        // Each descriptor looks up its named property's getter and setter on CMILanguagePanel. If
        // one is missing, the exception is caught below and rethrown as an Error that carries its
        // message.
        PropertyDescriptor[] pds = new PropertyDescriptor[9];
        pds[0] = new PropertyDescriptor("chineseSimplified", CMILanguagePanel.class);
        pds[1] = new PropertyDescriptor("chineseTraditional", CMILanguagePanel.class);
        pds[2] = new PropertyDescriptor("french", CMILanguagePanel.class);
        pds[3] = new PropertyDescriptor("german", CMILanguagePanel.class);
        pds[4] = new PropertyDescriptor("italian", CMILanguagePanel.class);
        pds[5] = new PropertyDescriptor("japanese", CMILanguagePanel.class);
        pds[6] = new PropertyDescriptor("korean", CMILanguagePanel.class);
        pds[7] = new PropertyDescriptor("portuguese", CMILanguagePanel.class);
        pds[8] = new PropertyDescriptor("spanish", CMILanguagePanel.class);
        return pds; } catch (Exception e) {
        throw new Error(new StringBuffer().append("Unable to create CMI Language PropertyDescritors\n").append(e.getMessage()).toString());
      }
  }
}
