/*
 * JavaBeans metadata for CMIDatabaseConfigPanel that gives the builder its category and details
 * text and exposes its eight string properties.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMIDatabaseConfigPanelBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-C06\n" +
            "(C)Copyright Examplesoft Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

    /**
     * Created on the first call and reused afterwards.
     */
    private BeanDescriptor bd = null;

    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            bd = new BeanDescriptor(CMIDatabaseConfigPanel.class);
        }
        // The category and details values are set again on every call, overwriting the same keys.
        bd.setValue("categories",
                "'/Panels/User Display' '/Product Related'");
        bd.setValue("details",
                "Usually displayed after all other panels. Informs the user what items were installed, "
                        + "what errors occured, and any failure messages.");
        return bd;
    }

    /**
     * The array is sized for exactly eight entries. Each name must map to a get/set pair on the
     * panel; otherwise the PropertyDescriptor constructor throws IntrospectionException, which is
     * rethrown as an Error carrying its message.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor[] pds = new PropertyDescriptor[8];
            int p_idx = 0;

            pds[p_idx++] = new PropertyDescriptor("path",CMIDatabaseConfigPanel.class);

            pds[p_idx++] = new PropertyDescriptor("server",CMIDatabaseConfigPanel.class);

            pds[p_idx++] = new PropertyDescriptor("databaseVendor",CMIDatabaseConfigPanel.class);

            pds[p_idx++] = new PropertyDescriptor("databaseInstance",CMIDatabaseConfigPanel.class);

            pds[p_idx++] = new PropertyDescriptor("schemaAdmin",CMIDatabaseConfigPanel.class);

            pds[p_idx++] = new PropertyDescriptor("schemaPassword",CMIDatabaseConfigPanel.class);

            pds[p_idx++] = new PropertyDescriptor("rimUser",CMIDatabaseConfigPanel.class);

            pds[p_idx++] = new PropertyDescriptor("rimPassword",CMIDatabaseConfigPanel.class);
            return pds;
        }
        catch (Exception e) {
            throw new Error("Unable to create PropertyDescriptors\n" + e.getMessage());
        }
    }
    }
