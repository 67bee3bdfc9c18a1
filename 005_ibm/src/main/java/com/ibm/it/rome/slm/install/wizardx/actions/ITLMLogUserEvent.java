/*
 * Records the user's installation choices. The install location always goes to the install log,
 * and each of the admin, admin DB, runtime and runtime DB components gets an INFO message only
 * when its active property resolves to "true", in any letter case. Host, port and organization
 * name are logged only when they resolve to non-empty text.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class ITLMLogUserEvent extends WizardAction implements MessagesInterface {

  /**
   * Only reads values through resolveString and writes log entries, so no state is kept between
   * calls.
   */
  public void execute(WizardBeanEvent event) {
    final String METHOD = "execute";
    logEvent(this,"msg2","Start execute()");

    // Installation target
    InstallLog.getInstance().logMessage(Level.INFO, this, METHOD,"userMessages.installLocation", resolveString("$P(SLMRoot.installLocation)"));
    // Admin and its DB is to be installed?
    if (resolveString("$P(admin.active)").equalsIgnoreCase("true")) {
      InstallLog.getInstance().logMessage(Level.INFO, this, METHOD,"userMessages.adminSelectedForInstall");
    }
    if (resolveString("$P(adminDB.active)").equalsIgnoreCase("true")) {
      InstallLog.getInstance().logMessage(Level.INFO, this, METHOD,"userMessages.adminDbSelectedForInstall");
    }
    // Runtime and its DB is to be installed?
    if (resolveString("$P(runtime.active)").equalsIgnoreCase("true")) {
      InstallLog.getInstance().logMessage(Level.INFO, this, METHOD,"userMessages.runtimeSelectedForInstall");
    }
    if (resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true")) {
      InstallLog.getInstance().logMessage(Level.INFO, this, METHOD,"userMessages.runtimeDbSelectedForInstall");
    }

    // An empty match under equalsIgnoreCase is a plain emptiness test, so a field left blank
    // produces no message at all.
    if (!resolveString("$W(baseConfig.adminHost)").equalsIgnoreCase("")) {
      // The expression is resolved a second time to supply the message argument.
      InstallLog.getInstance().logMessage(Level.INFO, this, METHOD,"userMessages.adminHost", resolveString("$W(baseConfig.adminHost)"));
    }
    if (!resolveString("$W(baseConfig.port)").equalsIgnoreCase("")) {
      InstallLog.getInstance().logMessage(Level.INFO, this, METHOD,"userMessages.portNum", resolveString("$W(baseConfig.port)"));
    }
    if (!resolveString("$W(baseConfig.organizationName)").equalsIgnoreCase("")) {
      InstallLog.getInstance().logMessage(Level.INFO, this, METHOD,"userMessages.customerName", resolveString("$W(baseConfig.organizationName)"));
    }
    // These three go only to the wizard event log and are written whatever their values, so an
    // empty value shows as a bare label.
    logEvent(this,"msg1","Runtime Name: " + resolveString("$W(baseConfig.runtimeName)"));
    logEvent(this,"msg1","SSL enabled: " + resolveString("$W(baseConfig.sslEnabled)"));
    logEvent(this,"msg1","SSL Port Number: " + resolveString("$W(baseConfig.sslPort)"));
    logEvent(this,"msg2","Stop execute()");
  }

}
