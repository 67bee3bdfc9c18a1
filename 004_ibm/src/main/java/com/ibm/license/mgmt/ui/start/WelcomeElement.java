package com.ibm.license.mgmt.ui.start;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Constants for the welcome panel; the help link keys are all prefixed with the panel name.
 */
public interface WelcomeElement {
	
	String                COPYRIGHT                    = Copyright.COPYRIGHT_2007;
	
	String PANEL_NAME = "PanelWelcome";
	
	String APP_FULL_PATH =
    /* start of NLS area */
             /* not NLS - begin block */
             "com.ibm.license.mgmt.ui.start.Welcome";
             /* not NLS - end block */
             /* end of NLS area */

	String BUNDLE_NAME =
    /* start of NLS area */
             /* not NLS - begin block */
             "com.ibm.license.mgmt.ui.start.Welcome";
             /* not NLS - end block */
             /* end of NLS area */

    String WELCOME_INFOCENTER_URL = PANEL_NAME + ".LabelHelpTextInformationCentre.Url";
    String WELCOME_INFOCENTER_NAME = PANEL_NAME + ".LabelHelpTextInformationCentre.Name";
    /**
     * Key for a message pattern whose argument {0} receives the link.
     */
    String WELCOME_INFOCENTER_INFO = PANEL_NAME + ".LabelHelpTextInformationCentre.Info";	
	
	// Linkable text
	
    String WELCOME_TUTORIALS_URL = PANEL_NAME + ".LabelHelpTextTutorials.Url";
    String WELCOME_TUTORIALS_NAME = PANEL_NAME + ".LabelHelpTextTutorials.Name";
    String WELCOME_TUTORIALS_INFO = PANEL_NAME + ".LabelHelpTextTutorials.Info";

}
