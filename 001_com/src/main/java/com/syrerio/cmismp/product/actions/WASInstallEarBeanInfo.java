/*
 * Describes WASInstallEar's five editable properties and its builder entry to bean tooling,
 * creating the descriptors on the first request and caching them in fields.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** The Bean Info for the WASInstallEar action.
 */
public class WASInstallEarBeanInfo extends SimpleBeanInfo {
      public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

      private PropertyDescriptor[] pds = null;
      private BeanDescriptor bd = null;

	private static final Class BEANCLASS = WASInstallEar.class;

	/** Returns the set of property descriptors.
	 *  @returns array of property descriptors
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		int nextDescriptor = 0;
		int length = 5;

		// Each PropertyDescriptor(name, BEANCLASS) needs a get/set pair with that property name on
		// WASInstallEar. Renaming an accessor makes the construction fail, and the
		// IntrospectionException is rethrown as an Error.
		if( pds == null ) {

			pds = new PropertyDescriptor[5];

			try {
			pds[nextDescriptor++] = new PropertyDescriptor( "earFileName", BEANCLASS );
			pds[nextDescriptor++] = new PropertyDescriptor( "earFilePath", BEANCLASS );
			pds[nextDescriptor++] = new PropertyDescriptor( "applicationName", BEANCLASS );
			pds[nextDescriptor++] = new PropertyDescriptor( "installOptions", BEANCLASS );
			pds[nextDescriptor] = new PropertyDescriptor( "operationType", BEANCLASS );
			// operationType is edited through a fixed list whose values are INSTALL and UNINSTALL,
			// matching what getOperationType returns and setOperationType accepts.
			pds[nextDescriptor].setPropertyEditorClass (com.installshield.beans.editors.StringEnumerationPropertyEditor.class);
			pds[nextDescriptor++].setValue("enumerationValues", new java.lang.Object[] {
				"INSTALL",
				"INSTALL",
				"",
				"UNINSTALL",
				"UNINSTALL",
				""
});
} catch (IntrospectionException exc) { throw new Error( exc.getMessage() ); }
}

	return pds;
}

	/** Returns the bean descriptor.
	 *  @returns the bean descriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		if( bd == null ) {
			// SimpleBeanInfo's default returns null, so a new descriptor for WASInstallEar is
			// normally created and given its details and categories text once.
			bd = super.getBeanDescriptor();
			if( bd == null )
				bd = new BeanDescriptor( BEANCLASS );
			bd.setValue( "details", "Installs an ear file on the local WAS Server.");
			bd.setValue( "categories", "'/tivoli/Leonardo'");
}
	return bd;
}
}
