/*
 * Wizard panel model whose retrieveFullMessage resolves the summary text held by another wizard
 * bean and returns it, logging start and end, for its Swing view to display. It also holds a
 * spaceDetails flag that starts false.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardPanel;

public class ITAMExtendedPreviewPanel extends WizardPanel {
	 
    public static final String CR = CopyRight.COPYRIGHT;
	public static final String msgBundle ="com.ibm.itam.camt.install.resources.client.InstallMessage";
    private boolean spaceDetails=false;
	
	
public String retrieveFullMessage() {
		logEvent(this, "dbg", "retrieveFullMessage Started.");
		
        // The $W(bean.property) form is resolved by the wizard framework to the summary property
        // of the getSummaryMsg bean.
        String msg = resolveString("$W(getSummaryMsg.summary)");
       	       
        logEvent(this, "dbg", "retrieveFullMessage Ended.");
		return msg;
	}

public boolean isSpaceDetails() {
	return spaceDetails;
}
public void setSpaceDetails(boolean spaceDetails) {
	this.spaceDetails = spaceDetails;
}

    
   
    
}
