/*
 * Shared constants: the resource bundle name, the action command that returns to the parent task,
 * and the ".TEXT" key suffix.
 */
package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.copyright.Copyright;

public interface ProductDetailsElement {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.software.ProductDetails";

	/******* STATIC DEFINITIONS *******/
	static final String ACTION_NAVIGATE_TO_PARENT_TASK 	= "LinkParentPanel";
	static final String TEXT 															= ".TEXT";

}
