/*
 * Checks the agent deployment table when the user tries to leave this wizard panel. queryExit gets
 * the table model from the UI implementor and passes it to checkParameters with an empty buffer.
 * If that call wrote an error text into the buffer, queryExit shows the text as a user message,
 * then returns the verdict to the wizard.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.util.agentdeploy.AgentTableModel;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class AgentDeploySetup extends WizardPanel implements MessagesInterface
{
    /**
     * Returns the UI implementor for this panel.
     * @return AgentDeploySetupImpl - The panel implementor
     */
    private AgentDeploySetupImpl getUIImplementor()
    {
		// The cast throws ClassCastException if the panel is backed by an implementor that does
		// not implement AgentDeploySetupImpl.
		return (AgentDeploySetupImpl) getWizardPanelImpl();
    }

	public boolean queryExit(WizardBeanEvent event) {

		logEvent(this, "msg2", "Start queryExit()");

		AgentDeploySetupImpl uiImpl = this.getUIImplementor();

		StringBuffer message = new StringBuffer("");
		// checkParameters writes text into the buffer only on the paths that return false, so the
		// buffer's length and the result agree.
		boolean rtn = checkParameters(uiImpl, message);

		if (message.length() != 0) {
		    // The dialog title is the generic user-input panel title; the message is the single
		    // error text appended by checkParameters.
		    getWizard().getUI().displayUserMessage(
		        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
				message.toString(), 
				4);			
		}

		logEvent(this, "msg2", "Stop queryExit()");

		return rtn;
	}
	
		
	private boolean checkParameters (AgentDeploySetupImpl uiImpl, StringBuffer message) {
		
		AgentTableModel model = uiImpl.getTableModel();
	  	
	 	// An empty table passes with no checks, so the user may leave the panel without defining
	 	// any agent.
	 	if (model.getRowCount() != 0) {
	 		boolean isTableComplete = model.checkRowsValidity();
				 	
		 	// check for incomplete fields
		 	if ( !isTableComplete ) {
		 	 	message.append(LocalizedStringResolver.resolve(
	                    "com.ibm.it.rome.slm.install.resources.InstallMessageEWI", 
	                    "agentTable.Incomplete"));
		  		// Each failing check returns at once, so the message never holds more than one
		  		// error text and the duplicate check runs only on a complete table.
		  		return false;
		 	}
			  	
		 	// check for duplicates in data
		 	if (model.checkDuplicateCertificates()) {
		 		message.append(LocalizedStringResolver.resolve(
                    "com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
                    "errAgtDuplicatePrivateCertificate"));
		 		return false;
			}
	 	}		
	 	logEvent(this,"dbg", "checkParameters return: true");
	 	return true;
	} 	
	
}
