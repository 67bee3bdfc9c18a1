/*
 * Constants shared by the add-division panel: the action command strings that AddDivisionListener
 * compares in actionPerformed, and the AUIML resource name, main panel name and resource bundle
 * name used to build and label the panel.
 */
package com.ibm.license.mgmt.ui.division;

import com.ibm.license.mgmt.copyright.Copyright;

public interface AddDivisionElement {

    // USER INTERFACE
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    public static final String ACTION_NAVIGATE_TO_PARENT_TASK = "ButtonParentPanelLink";
    public static final String ACTION_BUTTON_OK_TASK = "ButtonOK";
    public static final String ACTION_CANCEL_TASK = "ButtonCancel";
    public static final String ACTION_SAVE_AND_ADD_ANOTHER_TASK = "ButtonSaveAndAddAnother";
    
    public static final String AUIML_FILE = "com.ibm.license.mgmt.ui.division.AddDivision";
    public static final String MAIN_PANEL = "PanelMain";
    public static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.division.AddDivision";
}
