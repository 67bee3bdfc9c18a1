package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.util.agentdeploy.AgentTableModel;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

/**
 * This is the main panel for agent deploy. It will be included in the set of
 * ISMP panel only when user choose to install any agents
 */
public class AgentDeploySetup extends WizardPanel implements MessagesInterface {
    /**
     * The cast holds only while the panel's implementor is an AgentDeploySetupImpl; any other
     * implementor makes queryExit fail with a ClassCastException.
     */
    private AgentDeploySetupImpl getUIImplementor() {
        return (AgentDeploySetupImpl) getWizardPanelImpl();
    }

    /**
     * This is where we check the values to be returned by this panel.
     * If any one of the required parameters are missing, then the exit
     * of this panel must be denied.
     *
     * @param event the <code>WizardBeanEvent</code>
     * @return true if all the specified parameters are collected from the user,
     *         false otherwise.
     */
    public boolean queryExit(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryExit()");
        AgentDeploySetupImpl deployImpl = getUIImplementor();
        // Starts empty so that a non-empty buffer after checkParameters signals that a message
        // must be shown to the user.
        StringBuffer message = new StringBuffer("");
        boolean ret = checkParameters(deployImpl, message);
        // The message is shown only when a check failed; a valid or empty table leaves the buffer
        // empty and lets the panel exit silently.
        if (message.length() != 0) {
            getWizard().getUI().
                    displayUserMessage(
                            LocalizedStringResolver.
                                    resolve("com.installshield.wizardx.i18n.WizardXResources", // NOI18N
                                    "UserInputPanel.title"), // NOI18N
                            message.toString(),
                            4);
        }
        logEvent(this, "msg2", "Stop queryExit()");
        return ret;
    }

    /**
     * This method uses the local swing implementer to extract the table model
     * and verifies that its rows are complete and have no duplicate certificates.
     *
     * @param impl the <code>AgentDeploySetupImpl</code>
     * @param messageString receives the error message, if any
     * @return true if all the specified parameters are collected from the user,
     *         false otherwise.
     */
    private boolean checkParameters(AgentDeploySetupImpl impl, StringBuffer messageString) {
        AgentTableModel model = impl.getTableModel();

        // An empty agent table is accepted, so the panel can be left without defining any agent.
        if (model.getRowCount() != 0) {
            // Completeness is checked before duplicates, so only one error message is ever
            // appended and the first failing check wins.
            if (!model.checkRowsValidity()) {
                messageString.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "agentTable.Incomplete")); // NOI18N
                return false;
            }

            // Reached only when every row is complete; a duplicate certificate blocks exit just
            // like an incomplete row.
            if (model.checkDuplicateCertificates()) {
                messageString.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "errAgtDuplicatePrivateCertificate")); // NOI18N
                return false;
            }
        }
        logEvent(this, "dbg", "checkParameters return: " + true);
        return true;
    }
}
