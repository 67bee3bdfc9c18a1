/*
 * Records the user's install choices when execute runs. The install location, the selected
 * components, and any entered host, port or organization go to the install log as catalogued INFO
 * messages. The runtime name and the security settings go to the wizard log as msg1 text.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * ATTENTION The content of this asset is not subjected to translation
 */
public class ITLMLogUserEvent extends WizardAction implements MessagesInterface  {
    public void execute(WizardBeanEvent event)  {
        logEvent(this, "msg2", "Start execute()");
        
        // Messages go through the shared InstallLog instance by catalog key, with the resolved
        // value passed as the message argument.
        InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.installLocation", resolveString("$P(SLMRoot.installLocation)"));
       
        // Each component is reported only when its active property resolves to "true" in any
        // letter case; any other value skips it.
        if (resolveString("$P(admin.active)").equalsIgnoreCase("true")) {
            InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.adminSelectedForInstall");
        }
        if (resolveString("$P(adminDB.active)").equalsIgnoreCase("true")) {
            InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.adminDbSelectedForInstall");
        }
        if (resolveString("$P(runtime.active)").equalsIgnoreCase("true")) {
            InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.runtimeSelectedForInstall");
        }
        if (resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true")) {
            InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.runtimeDbSelectedForInstall");
        }
        // These panel values are logged only when they resolve to non-empty text. Comparing with
        // an empty string, ignoring case, amounts to an emptiness test.
        if (!resolveString("$W(baseConfig.adminHost)").equalsIgnoreCase("")) {
            InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.adminHost", resolveString("$W(baseConfig.adminHost)"));
        }
        if (!resolveString("$W(baseConfig.port)").equalsIgnoreCase("")) {
            InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.portNum", resolveString("$W(baseConfig.port)"));
        }
        if (!resolveString("$W(baseConfig.organizationName)").equalsIgnoreCase("")) {
            InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.customerName", resolveString("$W(baseConfig.organizationName)"));
        }
              
        // These four values are logged even when empty, and they go through logEvent at msg1.
        // While ITLMLogListener is registered, that also copies them into its trace file.
        logEvent(this, "msg1", "Runtime Name: " + resolveString("$W(baseConfig.runtimeName)"));
        logEvent(this, "msg1", "Agent to Runtime Security Level: " + resolveString("$W(setSecurity.agentToRuntimeSecurityLevel)"));
        logEvent(this, "msg1", "Runtime to Admin Security Level: " + resolveString("$W(setSecurity.runtimeToAdminSecurityLevel)"));
        logEvent(this, "msg1", "Runtime to Admin SSL Port Number: " + resolveString("$W(setSecurity.sslPort)"));
        
        logEvent(this, "msg2", "Stop execute()");
    }   
}
