/*
 * Shows a text panel and can replace the wizard's window title with its own title when the panel
 * is entered. The title is an editable bean property, described for the builder by
 * InformationPanelBeanInfo. Its value goes through resolveString each time the panel is entered.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.TextDisplayPanel;

public class InformationPanel extends TextDisplayPanel {
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n5724-C06\n(C)Copyright Acme Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
    
    private String infoTitle = "";
    public InformationPanel() {
        super();
    }
    
    public void initialize() {
    	logEvent(this, "dbg", "initialize(): ENTER");
    	logEvent(this, "dbg", "initialize(): EXIT");
    	return;
    }
    
    public boolean entered(WizardBeanEvent we) {
    	//entry into panel
		logEvent(this, "dbg", "entered(): ENTER");
		super.entered(we);

		// An empty or null infoTitle leaves the wizard's current title unchanged.
		if (infoTitle != null && infoTitle.length() > 0)
			getWizard().setTitle(resolveString(infoTitle));
		logEvent(this, "dbg", "entered(): EXIT");
		// Always allows entry, whatever result super.entered returned.
		return true;
    }
    
    public String getInfoTitle() {
        return infoTitle;
    }
    public void setInfoTitle(String prInfoTitle) {
    	infoTitle = prInfoTitle;
    }
    
    public void build(WizardBuilderSupport support) {
		super.build(support);
	}
}
