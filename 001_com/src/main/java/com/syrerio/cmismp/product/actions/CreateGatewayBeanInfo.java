package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * bean info for create gateway class</br>
 */
public class CreateGatewayBeanInfo extends SimpleBeanInfo {
   /**
    * The Copyright constant
    */
   public static final String COPYRIGHT =
	"Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
/********************************************************************/

    /** property descriptor*/
    private PropertyDescriptor[] pds = null;
    /** bean descriptor*/
    private BeanDescriptor bd = null;

    /** bean class associated with this bean info */
    private static final Class BEANCLASS = CreateGateway.class;

    /**
     * This method expose the properties used by an instance of this action.
     * <ul>
     * <li>gatewayName: input gateway name for command execution of wcrtgate
     * <li>gatewayPort: gateway port for command execution of wcrtgate
     * <li>nodeName: name of the Tivoli TMR Server, which in some installations is
     *                identical to the Managed Node name.
     * </ul>
     *@return array of PropertyDescriptors
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The descriptors are built once and cached, so every later call returns the same array
        // instance.
        if (pds == null) {
            pds = new PropertyDescriptor[3];
            try {
                // Each name needs matching get and set methods on CreateGateway, or the
                // PropertyDescriptor constructor throws IntrospectionException.
                pds[0] = new PropertyDescriptor("nodeName", BEANCLASS);
                pds[1] = new PropertyDescriptor("gatewayName", BEANCLASS);
                pds[2] = new PropertyDescriptor("gatewayPort", BEANCLASS);
            } catch (IntrospectionException exc) {
                // A missing accessor is a build defect, so it is turned into an Error instead of
                // being declared as a checked exception.
                throw new Error(exc.getMessage());
            }
        }
        return pds;
    }

    /**
     * Returns the BeanDescriptor associated with this <code>SimpleBeanInfo</code>.
     * @return  the current bean descriptor defined.
     */
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // SimpleBeanInfo returns null here, so the fallback below always creates a descriptor
            // for CreateGateway.
            bd = super.getBeanDescriptor();
            if (bd == null) {
                bd = new BeanDescriptor(BEANCLASS);
            }
            bd.setValue("details", "Create a Tivoli Gateway on the nodeName ManagedNode");
            // The category string keeps its single quotes as part of the value.
            bd.setValue("categories", "'/Tivoli/CM/TME'");
        }
        return bd;
    }

}
