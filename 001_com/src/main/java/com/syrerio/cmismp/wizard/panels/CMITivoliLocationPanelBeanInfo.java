/*
 * Describes the location panel as a JavaBean for the wizard builder: a descriptor with category
 * and details text, and three editable properties, directory, destDirLabel and doTmrChecks. Each
 * property name must match a getter and setter pair on the panel.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMITivoliLocationPanelBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-C06\n(C)Copyright Acme Inc. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";
    private BeanDescriptor bd = null;

    public BeanDescriptor getBeanDescriptor() {
        // The descriptor object is created once, but its category and details values are set again
        // on every call.
        if (this.bd == null) {
            this.bd = new BeanDescriptor(CMITivoliLocationPanel.class);
        }
        this.bd.setValue("categories", "'/Panels/User Display' '/Product Related'");
        this.bd.setValue("details", "Usually displayed after all other panels. Informs the user what items were installed, what errors occured, and any failure messages.");
        return this.bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor[] pds = new PropertyDescriptor[3];
            pds[0] = new PropertyDescriptor("directory", CMITivoliLocationPanel.class);
            pds[1] = new PropertyDescriptor("destDirLabel", CMITivoliLocationPanel.class);
            pds[2] = new PropertyDescriptor("doTmrChecks", CMITivoliLocationPanel.class);
            return pds;
        }
        catch (Exception e) {
            // If PropertyDescriptor cannot find a matching getter or setter it throws
            // IntrospectionException, which is rethrown here as an Error with the original
            // message.
            throw new Error(new StringBuffer("Unable to create PropertyDescriptors\n").append(e.getMessage()).toString());
        }
    }
}
