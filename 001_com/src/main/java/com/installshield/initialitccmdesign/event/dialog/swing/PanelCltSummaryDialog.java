/*
 * Builds the client summary as HTML: a title, one localized line for each component whose system
 * property reads selected, then the install directory from client_install_dir. Each line ends in
 * <br>, and the result is shown in the inpSumMessage control.
 */
package com.installshield.initialitccmdesign.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISHtmlControl;

public class PanelCltSummaryDialog {

	private static final String HTML_CONTROL_ID = "inpSumMessage";

    public void initializeUICltSummaryDialog(ISDialogContext context) {

		StringBuffer displayClientSummary = new StringBuffer();
		String clientInstallDir = System.getProperty("client_install_dir");

		displayClientSummary.append(context.getServices().resolveString("$L(MyStrings,ClientSummTitle)"));
		displayClientSummary.append("<br>");
		// These properties are written by the client components panel. With only the UI box
		// ticked, the text is title<br>UI label<br>directory label and path<br>.
		if (System.getProperty("client_ui").equals("selected")) 
		{
			displayClientSummary.append(context.getServices().resolveString("$L(MyStrings,cltCompClientUILabel)"));			
			displayClientSummary.append("<br>");
		}
		if (System.getProperty("client_adm_tool").equals("selected")) 
		{
			displayClientSummary.append(context.getServices().resolveString("$L(MyStrings,adminToolUIComponent)"));
			displayClientSummary.append("<br>");
		}
		// The literal comes first here, so an unset client_cust_tool property just leaves this
		// line out.
		if ("selected".equals(System.getProperty("client_cust_tool"))) 
		{
			displayClientSummary.append(context.getServices().resolveString("$L(MyStrings,cltCompCustToolLabel)"));
			displayClientSummary.append("<br>");
		}
		displayClientSummary.append(context.getServices().resolveString("$L(MyStrings,ClientDirLabel)"));			
		displayClientSummary.append(" " + clientInstallDir);
		displayClientSummary.append("<br>");
		
		// set the HTML content.
		ISHtmlControl hc = context.getISPanel().getISHtmlControl(HTML_CONTROL_ID); 
		hc.setContentType(2);
		hc.setText(displayClientSummary.toString());
	}
}
