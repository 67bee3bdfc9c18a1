/*
 * Fills the post-install HTML control with a fixed message and mirrors the reboot check box into
 * the reboot system property. On exit, it tells the system utility service whether to reboot,
 * based on the v_rebootFlag variable.
 */
package com.installshield.initialitccmdesign.event.dialog.swing;

import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.wizard.service.system.SystemUtilService;

public class PanelCltPostInstallDialog {

	private static final String HTML_CONTROL_ID = "cltPostInstallClt";
	private static final String REBOOT_NOW_VAR = "v_rebootFlag";

    public void initializeUICltPostInstallDialog(ISDialogContext context) {
		String sampleMessage = "Sample post install message for Client Component";
		// set the HTML content.
		ISHtmlControl hc = context.getISPanel().getISHtmlControl(HTML_CONTROL_ID); 
		hc.setContentType(2);
		hc.setText(sampleMessage);
	}

    /**
     * As with the unchecked listener below, the property is written only when isSelected() agrees
     * with the event.
     */
    public void checkedisRebootRequired(ISControlContext context) {
		ISCheckBox rebootChkBox;
		System.out.println("Reboot CheckBox selected");
		rebootChkBox=((ISCheckBox)context.getISControl());
		if (rebootChkBox.isSelected()) 
			System.setProperty("reboot","selected");
	}

    public void uncheckedisRebootRequired(ISControlContext context) {
		ISCheckBox rebootChkBox;
		System.out.println("Reboot unselected");
		rebootChkBox=((ISCheckBox)context.getISControl());
		if (!rebootChkBox.isSelected()) 
			System.setProperty("reboot","unselected");    
	}
   
    public void queryExitCltPostInstallDialog(ISDialogQueryContext context) {
		try 
		{
			String  rebootFlag= context.getServices().getISDatabase().getVariableValue(REBOOT_NOW_VAR);
			// Any value other than true, in any letter case, becomes false; e.g. "TRUE" turns
			// reboot on and "yes" leaves it off. The reboot property set by the listeners is not
			// read here.
			rebootFlag= (rebootFlag.equalsIgnoreCase("true"))?"true":"false";
			SystemUtilService sysutilservice = (SystemUtilService)
				context.getService( "systemUtilService" );
			sysutilservice.setRebootOnExit( rebootFlag.equalsIgnoreCase("true") );
		}
		catch ( com.installshield.wizard.service.ServiceException se )
		{  
		}
	}
}
