package com.ibm.license.mgmt.ui.capacity;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * The interface that AnalyzeProductCapacityApp and AnalyzeProductCapacityPanelBean implement.
 * The various constants used all over in the application are declared here.
 * 
 */
public interface AnalyzeProductCapacityElement {

	/** Copyright declaration. */
	String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/** Resource bundle name.*/
	String BUNDLE_NAME = "com.ibm.license.mgmt.ui.capacity.AnalyzeProductCapacity";
	
	/** Full path of the application. */
	String APP_FULL_PATH = "com.ibm.license.mgmt.ui.capacity.AnalyzeProductCapacity";

	/**
	 * Hyperlink action to open the "Servers with instances of the selected
	 * product" panel.
	 */
	String ACTION_OPEN_SERVER_SUBPAGE = 
	            "OpenServersOfTheOfferingPanel";	
	
	/** Name of the main Panel. */
	String PANEL_NAME = "PanelMain";

	/** Name of the Label with Unconfirmed hint. */
	String LABEL_UNCONFIRMED_PRODUCTS = "LabelHelpTextUnconfirmed";

	/* Hint text of the Label with Unconfirmed hint. */
	String HINT_TEXT_UNCONFIRMED = "PanelMain." + LABEL_UNCONFIRMED_PRODUCTS
			+ ".VALUE";

}
