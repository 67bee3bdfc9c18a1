package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean metadata for CMILdapInfoPanel. It exposes five properties to the wizard builder;
 * configureLdap is not among them.
 */
public class CMILdapInfoPanelBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-C06\n" + 
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" + 
    "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private BeanDescriptor bd = null;

    // Lazily resolved CMILdapInfoPanel class
    static Class panelClass;

    public BeanDescriptor getBeanDescriptor()
    {
        // Built once per instance. The category and details values are reapplied on every call.
        if (this.bd == null)
        {
            // panelClass is a static cache shared with getPropertyDescriptors.
            Class cls = panelClass;
            if (cls == null)
            {
                try
                {
                    cls = Class.forName("com.syrerio.cmismp.wizard.panels.CMILdapInfoPanel");
                } catch (ClassNotFoundException cnf) {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }

                panelClass = cls;
            }

            this.bd = new BeanDescriptor(cls);
        }

        this.bd.setValue("categories", "'/Panels/User Display' '/Product Related'");

        this.bd.setValue("details", "Usually displayed after all other panels. Informs the user what items were installed, what errors occured, and any failure messages.");

        return this.bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The size must equal the five descriptors filled in below. A spare slot would be
            // returned as null.
            PropertyDescriptor[] pds = new PropertyDescriptor[5];
            Class cls = panelClass;
            if (cls == null) {
                try {
                    cls = Class.forName("com.syrerio.cmismp.wizard.panels.CMILdapInfoPanel");
                }
                catch (ClassNotFoundException cnf)
                {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
                panelClass = cls;
            }
            // Each name needs readable and writable accessors on CMILdapInfoPanel. Otherwise the
            // IntrospectionException is rethrown below as an Error.
            pds[0] = new PropertyDescriptor("server", cls);
            Class cls2 = panelClass;
            if (cls2 == null) {
                try {
                    cls2 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILdapInfoPanel");
                }
                catch (ClassNotFoundException cnf)
                {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
                panelClass = cls2;
            }
            pds[1] = new PropertyDescriptor("ldapExists", cls2);
            Class cls3 = panelClass;
            if (cls3 == null) {
                try {
                    cls3 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILdapInfoPanel");
                }
                catch (ClassNotFoundException cnf)
                {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
                panelClass = cls3;
            }
            pds[2] = new PropertyDescriptor("userName", cls3);
            Class cls4 = panelClass;
            if (cls4 == null) {
                try {
                    cls4 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILdapInfoPanel");
                }
                catch (ClassNotFoundException cnf)
                {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
                panelClass = cls4;
            }
            pds[3] = new PropertyDescriptor("password", cls4);
            Class cls5 = panelClass;
            if (cls5 == null) {
                try {
                    cls5 = Class.forName("com.syrerio.cmismp.wizard.panels.CMILdapInfoPanel");
                }
                catch (ClassNotFoundException cnf)
                {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
                panelClass = cls5;
            }
            pds[4] = new PropertyDescriptor("namingContext", cls5);
            // NoClassDefFoundError is not an Exception, so it passes through this catch unwrapped.
            return pds; } catch (Exception e) {
            throw new Error(new StringBuffer().append("Unable to create PropertyDescriptors\n").append(e.getMessage()).toString());
        }
    }
}
