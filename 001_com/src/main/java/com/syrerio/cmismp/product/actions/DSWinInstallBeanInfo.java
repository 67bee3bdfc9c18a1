/*
 * Describes the DSWinInstall bean to builder tooling: three editable properties, plus a descriptor
 * carrying a category and a details text. Both are built lazily on first request and cached in
 * fields for later calls.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSWinInstallBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;
    private static final Class BEANCLASS = DSWinInstall.class;


    /**
     * Each name must match a get/set pair on DSWinInstall, such as getSetupPath and setSetupPath,
     * or the constructor throws and this becomes an Error.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
		    pds = new PropertyDescriptor[3];
		    try {
				pds[0] = new PropertyDescriptor("setupPath", BEANCLASS);  //$NON-NLS-1$
				// Gives setupPath a directory-name editor; the other two properties keep default
				// editing.
				pds[0].setPropertyEditorClass( com.installshield.beans.editors.DirectoryNameEditor.class);

				pds[1] = new PropertyDescriptor( "setupFileName", BEANCLASS);

				pds[2] = new PropertyDescriptor( "dswinInstallLocation", BEANCLASS);  //$NON-NLS-1$
			} catch (Exception e) {
				throw new Error( "Unable to create PropertyDescriptors\n" + e.getMessage()); //$NON-NLS-1$
			}
		}

		return pds;
	}

	public BeanDescriptor getBeanDescriptor() {
		if( bd == null) {
			// SimpleBeanInfo returns null here by default, so the following check normally builds
			// a new descriptor for DSWinInstall.
			bd = super.getBeanDescriptor();

			if (bd == null) {
			    bd = new BeanDescriptor(BEANCLASS);
			}

			bd.setValue( "categories", "'/Tivoli/CM/TME'"); //NON-NLS-1 //$NON-NLS-1$
			bd.setValue( "details", "Installs DSWin on the target machine by creating an ISS file that is used to silently invoke the DSWin setup.exe");  //$NON-NLS-1$
		}

		return bd;
	}
}
