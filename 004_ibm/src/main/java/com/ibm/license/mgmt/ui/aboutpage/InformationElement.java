/*
 * Names the panel and the application path that InformationApp hands to UserTaskManager when it
 * builds the information panel.
 */
package com.ibm.license.mgmt.ui.aboutpage;

import com.ibm.license.mgmt.copyright.Copyright;

public interface InformationElement {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
		
	public static final String PANEL_NAME ="PanelInformation";
	public static final String APP_FULL_PATH = "com.ibm.license.mgmt.ui.aboutpage.Information";
}
