/*
 * Describes CMILdapInfoPanel to JavaBeans introspection with a cached bean descriptor carrying
 * categories and a details text, plus descriptors for five properties. configureLdap is not
 * listed, so only these five properties are exposed through this class.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMILdapInfoPanelBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-C06\n" + 
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" + 
    "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private BeanDescriptor bd = null;

    /**
     * bd is created once, and the categories and details values are written again on every call.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        if (this.bd == null)
        {
            this.bd = new BeanDescriptor(CMILdapInfoPanel.class);
        }

        this.bd.setValue("categories", "'/Panels/User Display' '/Product Related'");

        this.bd.setValue("details", "Usually displayed after all other panels. Informs the user what items were installed, what errors occured, and any failure messages.");

        return this.bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each descriptor finds its accessors by name on CMILdapInfoPanel. For ldapExists the
            // read method is getLdapExists, found after the isLdapExists lookup fails. Any failure
            // becomes an Error.
            PropertyDescriptor[] pds = new PropertyDescriptor[5];
            pds[0] = new PropertyDescriptor("server", CMILdapInfoPanel.class);
            pds[1] = new PropertyDescriptor("ldapExists", CMILdapInfoPanel.class);
            pds[2] = new PropertyDescriptor("userName", CMILdapInfoPanel.class);
            pds[3] = new PropertyDescriptor("password", CMILdapInfoPanel.class);
            pds[4] = new PropertyDescriptor("namingContext", CMILdapInfoPanel.class);
            return pds; } catch (Exception e) {
            throw new Error(new StringBuffer().append("Unable to create PropertyDescriptors\n").append(e.getMessage()).toString());
        }
    }
}
