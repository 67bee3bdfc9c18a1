/*
 * Writes a summary of the installer's configuration choices to the install log when the wizard
 * runs this action. execute reads wizard properties ($P) and bean values ($W) through
 * resolveString. For each feature flagged active, and for each non-empty host, port or
 * organization value, it logs a keyed INFO message through the InstallLog instance from
 * getInstance. It then writes the security settings as plain-text events, with the whole run
 * bracketed by start and stop events.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * This the InstallShield action to LOG the USER EVENT in our log file.
 * It logs the messages coming out from the wizard.
 */
public class ITLMLogUserEvent extends WizardAction implements MessagesInterface {

  /**
   * Sole constructor for the object
   */
  public ITLMLogUserEvent() {
    super();
  }

  public void execute(WizardBeanEvent wizardBeanEvent) {
    // The "msg2" events here and before returning mark where this action's output begins and ends
    // in the log.
    logEvent(this, "msg2", "Start execute()");

    //--------------------------------------------
    // Configuration
    //--------------------------------------------
    InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.installLocation", resolveString("$P(SLMRoot.installLocation)"));

    // The comparison ignores case, so "TRUE" also counts; any other value, including an empty one,
    // logs nothing for that feature.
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

    // An empty value is skipped; otherwise it is resolved a second time to fill in the message.
    if (!resolveString("$W(baseConfig.adminHost)").equalsIgnoreCase("")) {
      InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.adminHost", resolveString("$W(baseConfig.adminHost)"));
    }

    if (!resolveString("$W(baseConfig.port)").equalsIgnoreCase("")) {
      InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.portNum", resolveString("$W(baseConfig.port)"));
    }

    if (!resolveString("$W(baseConfig.organizationName)").equalsIgnoreCase("")) {
      InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.customerName", resolveString("$W(baseConfig.organizationName)"));
    }

    //--------------------------------------------
    // Security Configuration
    //--------------------------------------------
    logEvent(this, "msg1", "Runtime Name: " + resolveString("$W(baseConfig.runtimeName)"));
    // Unlike the values above, the runtime name and these security values are logged even when
    // empty, with literal English labels instead of message keys.
    logEvent(this, "msg1", "Agent to Runtime Security Level: " + resolveString("$W(setSecurity.agentToRuntimeSecurityLevel)"));
    logEvent(this, "msg1", "Runtime to Admin Security Level: " + resolveString("$W(setSecurity.runtimeToAdminSecurityLevel)"));
    logEvent(this, "msg1", "Runtime to Admin SSL Port Number: " + resolveString("$W(setSecurity.sslPort)"));

    logEvent(this, "msg2", "Stop execute()");
  }
}
