/*
 * Describes WASBaseInstall's editable properties and its builder entry to bean tooling, creating
 * each descriptor on the first request and keeping it in a field.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WASBaseInstallBeanInfo extends SimpleBeanInfo {
      public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

      private PropertyDescriptor[] pds = null;
      private BeanDescriptor bd = null;

	private static final Class BEANCLASS = WASBaseInstall.class;

	/** Returns the set of property descriptors.
	 *  @returns array of property descriptors
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		int nextDescriptor = 0;
		int length = 3;

		// The descriptors are built on the first call only. Each PropertyDescriptor(name,
		// BEANCLASS) needs a get/set pair with that name on WASBaseInstall, and a missing pair
		// surfaces here as an Error.
		if( pds == null ) {

			pds = new PropertyDescriptor[3];

			try {
			pds[nextDescriptor++] = new PropertyDescriptor( "sourceDirectory", BEANCLASS );
			pds[nextDescriptor++] = new PropertyDescriptor( "responseFile", BEANCLASS );
			pds[nextDescriptor] = new PropertyDescriptor( "operationType", BEANCLASS );
			// operationType gets an enumeration editor whose values are INSTALL and UNINSTALL, the
			// two strings getOperationType returns.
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
			// SimpleBeanInfo's default returns null here, so a new descriptor for WASBaseInstall
			// is normally created; details and categories are attached once and then cached.
			bd = super.getBeanDescriptor();
			if( bd == null )
				bd = new BeanDescriptor( BEANCLASS );
			bd.setValue( "details", "Installs WebSphere Application Server.");
			bd.setValue( "categories", "'/tivoli/Leonardo'");
}
	return bd;
}
}
