/*
 * Supplies JavaBeans introspection data for SpSinglePanel: one property, panelType, edited through
 * an enumeration editor, and a bean descriptor carrying details and category text. Each descriptor
 * is built on the first getter call and cached in a field, so later calls return the same objects.
 */
package com.syrerio.cmismp.producer;

import com.installshield.beans.editors.EnumerationPropertyEditor;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * SpSinglePanelBeanInfo class<br>
 * provides specification for the resources used to define the bean properties of the SpSinglePanel bean
 */

public class SpSinglePanelBeanInfo
        extends SimpleBeanInfo
{

public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n"+
    "5724-C06\n"+
    "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


  private PropertyDescriptor[] pds = null;

  private BeanDescriptor bd = null;

  public PropertyDescriptor[] getPropertyDescriptors() {
      if(pds == null) {
          // Building the descriptor fails if SpSinglePanel has no matching panelType accessors;
          // any exception is rethrown as an Error that keeps only the message.
          try{
              pds = new PropertyDescriptor[1];
              pds[0] = new PropertyDescriptor("panelType", SpSinglePanel.class);
              pds[0].setPropertyEditorClass(EnumerationPropertyEditor.class);
              // Entries come in groups of three: label, Integer value, empty string. For example,
              // ROLLBACKABLE maps to 4, the type for which SpSinglePanelSwingImpl records undoable
              // packages, and COMMITPREREQ maps to 5, the type it shows read-only.
              pds[0].setValue("enumerationValues",
                              new Object[]{
                                  "INSTALL",
                                  new Integer(0),
                                  "",
                                  "REMOVE",
                                  new Integer(1),
                                  "",
                                  "COMMIT",
                                  new Integer(2),
                                  "",
                                  "ROLLBACK",
                                  new Integer(3),
                                  "",
                                  "ROLLBACKABLE",
                                  new Integer(4),
                                  "",
                                  "COMMITPREREQ",
                                  new Integer(5),
                                  ""});          }
          catch(Exception ex){ throw new Error(ex.getMessage()); }
      }
      // The cached array itself is returned, so a change one caller makes to it is seen by later
      // callers.
      return pds;
  }

  /**
   * The descriptor is created once and cached in bd. A missing class escapes as
   * NoClassDefFoundError.
   */
  public BeanDescriptor getBeanDescriptor()  {

      if(bd == null)  {

          bd = new BeanDescriptor(SpSinglePanel.class);
          bd.setValue("details", "Dynamic Feature Like Panels for SPB Patching Tool.");
          bd.setValue("categories", "'/Panels/User Input' '/Product Related' ");
      }
      return bd;
  }

}
