package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardActionBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * FileCopyActionBeanInfo is an extended WizardBeanInfo that defines the attributes of the
 * FileCopyAction wizard bean for use in the InstallShield Wizard Builder
 */

public class FileCopyActionBeanInfo extends WizardActionBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    /** The bean class. */
    private static final Class CLASS;
    /** The bean details text. */
    private static final String DETAILS = "Copies a source file to a destination file.  This class does not display a progress indicator and is not intended for copying large files.";

    /**
     * The descriptor is built once and then reused for this instance.
     */
    private BeanDescriptor bd = null;

    static { 
        // CLASS is final and is set exactly once.
        CLASS = FileCopyAction.class; 
    }; 

    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // Starts from the WizardActionBeanInfo descriptor and creates one only when it returns
            // null.
            bd = super.getBeanDescriptor();
            if (bd == null) {
                bd = new BeanDescriptor(CLASS);
            }
            bd.setValue("categories", "'/File System'");
            bd.setValue("details", DETAILS);
        }
        return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Get current list of PropertyDescrptors
        PropertyDescriptor[] pd;
        // The superclass properties are kept and three more are appended after them.
        PropertyDescriptor[] superPD = super.getPropertyDescriptors();
        // Must equal the number of descriptors added below, or the array is left with null slots
        // or overflows.
        int length = 3;
        int index;
        // if none, create new array
        if (superPD == null) {
            pd = new PropertyDescriptor[length];
            index = 0;
        } //end of if
        // othersize, increase the array
        else {
            // Example: 4 inherited properties plus 3 new ones gives an array of 7, and the new
            // ones fill slots 4 to 6.
            pd = new PropertyDescriptor[superPD.length + length];
            System.arraycopy(superPD, 0, pd, 0, superPD.length);
            index = superPD.length;
        } //end of else
        try {
            // Each name needs matching getter and setter methods on FileCopyAction; the boolean
            // overwrite uses isOverwrite.
            pd[index++] = new PropertyDescriptor("sourceFileName", CLASS);
            pd[index++] = new PropertyDescriptor("destinationFileName", CLASS);
            pd[index++] = new PropertyDescriptor("overwrite", CLASS);
        } catch (Exception e) {
            // Any introspection failure becomes an unchecked Error with the same message.
            throw new Error(e.getMessage());
        }
        // The array is rebuilt on every call, so callers each get their own copy.
        return pd;
    }

} //end of FileCopyActionBeanInfo defintion
