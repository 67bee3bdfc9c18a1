package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * DBAdminInstallActionBeanInfo extends SimpleBeanInfo to describe DBAdminInstallAction
 */
public class DBAdminInstallActionBeanInfo extends SimpleBeanInfo
{
   /**
    * The Copyright constant
    */
   public static final String COPYRIGHT =
	"Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
/********************************************************************/

    /** property descriptor */
    private PropertyDescriptor[] pds = null;
    /** bean descriptor */
    private BeanDescriptor bd = null;

    /** bean class associated with this bean info */
    private static final Class BEANCLASS = DBAdminInstallAction.class;

    /**
     * Allows for querying properties of the defined bean
     * Properties associated with this bean are:
     * <ul>
     * <li>dbNameValidate: database name for validation
     * <li>userNameValidate: user name for validation
     * <li>passwordValidate: password for validation
     * </ul>
     * @return an array of PropertyDescriptors
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // The descriptors are built once and cached; later calls return the same array.
        if (pds == null)
        {
            pds = new PropertyDescriptor[3];
            try
            {
                // Each property needs matching get and set methods on DBAdminInstallAction, or
                // IntrospectionException is thrown.
                pds[0] = new PropertyDescriptor("dbNameValidate", BEANCLASS);
                pds[1] = new PropertyDescriptor("userNameValidate", BEANCLASS);
                // The password is exposed as an ordinary bean property, like the other two.
                pds[2] = new PropertyDescriptor("passwordValidate", BEANCLASS);
            }
            catch (IntrospectionException exc)
            {
                // An unmatched accessor is a build defect, so it surfaces as an Error instead of a
                // checked exception.
                throw new Error(exc.getMessage());
            }
        }
        return pds;
    }

    /**
     * Returns the BeanDescriptor associated with this <code>SimpleBeanInfo</code>.
     * @return  the current bean descriptor defined.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        if (bd == null)
        {
            // SimpleBeanInfo returns null here, so a new descriptor for DBAdminInstallAction is
            // always created below.
            bd = super.getBeanDescriptor();
            if (bd == null)
            {
                bd = new BeanDescriptor(BEANCLASS);
            }
            bd.setValue("details", "Installs an administrator account on a database.");
            // The category value includes its single quotes.
            bd.setValue("categories", "'/Tivoli/CM/DB'");
        }
        return bd;
    }
}
