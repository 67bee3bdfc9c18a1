package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** ****************************************************************************
 * Description:
 * CMIRimInfoPanelBeanInfo is a product-specific super bean information class
 * within the CM InstallShield MultiPlatform (ISMP) product-specific
 * framework. Specifically, this class manages the product-specific information
 * that specifies which property descriptors are to be exposed to the 
 * InstallShield wizard interface.
 */
public class CMIRimInfoPanelBeanInfo extends SimpleBeanInfo {
    public final static String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-C06\n"
            + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Must equal the number of descriptors filled below: rimPanelType plus 11 others gives 12.
     */
    private static final int LENGTH = 12;
    private BeanDescriptor bd = null;

    /***************************************************************************
     * Description: This method is used to describe exposed wizard bean
     *              properties.
     *
     * @return    Array of PropertyDescriptors
     **************************************************************************/
    public PropertyDescriptor[] getPropertyDescriptors() {
       try {
           int index = 0;
           PropertyDescriptor[] pds = new PropertyDescriptor[LENGTH];

           // The first slot is filled and then marked hidden through the same index, which moves
           // index to 1.
           pds[index] = new PropertyDescriptor("rimPanelType", CMIRimInfoPanel.class);
           pds[index++].setHidden(true);

           // Each name must match a get/set pair on CMIRimInfoPanel. For example, "databaseName"
           // maps to getDatabaseName/setDatabaseName, or creating the descriptor throws.
           pds[index++] = new PropertyDescriptor("rimName", CMIRimInfoPanel.class);
           pds[index++] = new PropertyDescriptor("databaseName", CMIRimInfoPanel.class);
           pds[index++] = new PropertyDescriptor("userName", CMIRimInfoPanel.class);
           pds[index++] = new PropertyDescriptor("userPassword", CMIRimInfoPanel.class);
           pds[index++] = new PropertyDescriptor("rdbmsPath", CMIRimInfoPanel.class);
           pds[index++] = new PropertyDescriptor("rdbmsServer", CMIRimInfoPanel.class);
           pds[index++] = new PropertyDescriptor("databaseVendor", CMIRimInfoPanel.class);
           pds[index++] = new PropertyDescriptor("databaseInstance", CMIRimInfoPanel.class);
           pds[index++] = new PropertyDescriptor("databaseAdmin", CMIRimInfoPanel.class);
           pds[index++] = new PropertyDescriptor("adminPassword", CMIRimInfoPanel.class);
           // This is the twelfth and last slot (index 11). Adding a property needs LENGTH raised
           // too, or the array store overflows.
           pds[index++] = new PropertyDescriptor("rimConfigTypePanelBeanID", CMIRimInfoPanel.class);
           return pds;
       } catch (Exception e) {
           throw new java.lang.Error("Unable to create PropertyDescriptors\n"
                                         + e.getMessage());
       }
    }

    /***************************************************************************
     * Description: This method is used to describe the wizard bean.
     *
     * @return    BeanDescriptor for the wizard panel
     **************************************************************************/
   public BeanDescriptor getBeanDescriptor() {
      // The descriptor is created once per BeanInfo instance and then reused.
      if (bd == null) {
           bd = new BeanDescriptor(CMIRimInfoPanel.class, CMIRimInfoPanelCustomizer.class);
      }
      // These values are set again on every call, overwriting the same keys with the same text.
      bd.setValue("categories", "'/Panels/User Display' '/Product Related'");
      bd.setValue("details", "Usually displayed after all other panels. Informs the user what items were installed, what errors occured, and any failure messages.");
      return bd;
   }
}
