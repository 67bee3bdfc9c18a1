package com.syrerio.cmismp.wizard.conditions;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Extended <b>SimpleBeanInfo</b> which allows for setting BeanDescriptor entries
 * that are available to the Wizard Builder.
 */
public class TMEWizardConditionBeanInfo extends SimpleBeanInfo
{

	/** the copyright for this class */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Resolved once in the static block so every descriptor uses the same class.
     */
    private static final Class BEANCLASS;

    private BeanDescriptor bd = null;
   
    /**
     * Gets the BeanDescriptor for this condition.
     * @return the descriptor
     */
    public BeanDescriptor getBeanDescriptor()
    {
        if (bd == null)
        {
            // Prefer the introspected descriptor; only fall back to a new one bound to the
            // condition class when none is supplied.
            bd = super.getBeanDescriptor();
            if (bd == null)
                bd = new BeanDescriptor(BEANCLASS);
        
            bd.setValue("details", "Determines if the Tivoli Management Environment is installed and running " +
                "on this computer.");

            // Quoted path that places the condition under a TME category in the builder.
            bd.setValue("categories", "'/TME'");
        }
        
        return bd;
    }
    
    static {
        // A missing condition class is an Error, so loading this BeanInfo fails instead of
        // describing nothing.
        BEANCLASS = TMEWizardCondition.class;
    }
}
