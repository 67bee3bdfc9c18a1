package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardUI;

import java.io.FileNotFoundException;

/**
 * Wizard bean holding the organization, runtime server and division names; it checks them on exit
 * in the GUI and in execute for silent runs.
 */
public class DefaultTopologyConfig extends WizardPanel implements MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

    private static final int DEFAULT_CONF_STATUS = 0;

    private String                  organizationName = null;
    private String                  runtimeName = null;
    private String                  divisionName = null;
    /**
     * The size of 10 is unexplained and the array is not read in this class.
     */
    int[]                           currentValueStates = new int[10];

/**
 * Recupera l'implementazione specifica della GUI raffigurata nel pannello
 */
private DefaultTopologyConfigImpl getUIImplementor() {
    return (DefaultTopologyConfigImpl)getWizardPanelImpl();
}
/**
 * Costruisce il componente
 */
public void build(WizardBuilderSupport support) {
    support.putRequiredService("registryService");
    // text is never assigned, so the FileNotFoundException message always ends in "null".
    String text=null;
    try {
        support.putRequiredService("fileService");
        support.putClass(getClass().getName());
    }
    catch (FileNotFoundException fnf) {
        support.logEvent(this, "err", "Unable to find file " + text);
    }
    catch (Exception e) {
        support.logEvent(this, "err", "Unable to build " + getClass().getName());
    }
}
/**
 * Verifica i parametri del pannello prima di uscire
 */
public boolean queryExit(WizardBeanEvent ev) {

    boolean valid = true;
    logEvent(this, "msg2", "Start queryExit()");

    DefaultTopologyConfigImpl impl = getUIImplementor();

    // Carica gli attributi dal panello
    setPanelValues(impl);

    // check se esistono errori
    StringBuffer emessages = new StringBuffer("");
    // Checking stops at the first missing field, so emessages holds at most one message and the
    // user sees one error per attempt.
    valid = checkParameters(impl, emessages);

    // Visualizza del caso di errori
    if (emessages.length() != 0) {
        WizardUI ui = getWizard().getUI();
        ui.displayUserMessage(
                                LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"),
                                emessages.toString(),
                                4);
    }

   // Disabilita i listener se i parametri sono validi
   if (valid) {
        // Listeners are disabled only when leaving with valid data; on failure the panel stays and
        // keeps reacting to input.
        DefaultTopologyConfigImpl bean = getUIImplementor();
        if (bean != null)
            bean.disableListeners();
    } //endif

    logEvent(this, "msg2", "Stopt queryExit()");

    return valid;
}
/**
 * Assegna le variabili di classe con quelle del pannello.
 */
private void setPanelValues(DefaultTopologyConfigImpl p) {
        organizationName = p.getCustomerNameField();
        runtimeName = p.getRuntimeNameField();
        divisionName = p.getDivisionNameField();
}
/**
 * Controlla tutti i parametri previsti nel pannello
 */
private boolean checkParameters(DefaultTopologyConfigImpl impl, StringBuffer emessages) {
    // The message keys here are runtimeConfig and divisionConfig ones, unlike the
    // cmIntegrationConfig keys used in execute.
    if (!Validator.checkNotNullField("runtimeConfig.customer", organizationName, emessages)) {
        logEvent(this, "err", "Customer Name is missing");
        return false;
    }

    if (!Validator.checkNotNullField("runtimeConfig.server", runtimeName, emessages)) {
        logEvent(this, "err", "Runtime Server Name is missing");
        return false;
    }

    if (!Validator.checkNotNullField("divisionConfig.name", divisionName, emessages)) {
        logEvent(this, "err", "Default Division Name is missing");
        return false;
    }

    logEvent(this, "dbg", "checkParameters return: " + true);
    return true;
}
/**
 * Verifica i parametri per l'installazione silenziosa
 */
public void execute(WizardBeanEvent ev) {

    logEvent(this, "msg2", "Start execute()");

    boolean               invalid = false;
    StringBuffer          emessages = new StringBuffer();

    if (!Validator.checkNotNullField("cmIntegrationConfig.organizationName", organizationName, emessages)) {
        logEvent(this, "err", "Organizzation Name is missing");
        invalid = true;
    }

    if (!Validator.checkNotNullField("cmIntegrationConfig.runtimeName", runtimeName, emessages)) {
        logEvent(this, "err", "Runtime Server Name is missing");
        invalid = true;
    }

    if (!Validator.checkNotNullField("cmIntegrationConfig.divisionName", divisionName, emessages)) {
        logEvent(this, "err", "Missing Division Name.");
        invalid = true;
    }

    if (invalid) {
        logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + emessages);
        // The wizard exit with code 1001 is followed by System.exit with the same code, so the
        // process ends here even if the wizard exit returns.
        getWizard().exit(1001);
        System.exit( 1001 );
    }// endif

    logEvent(this, "msg2", "Stop execute()");
}

/**
 * Wrapper method: Get method for OrganizationName field
 * @returns the current value of OrganizationName
 * @see #setOrganizationName
 */
public String getOrganizationName() {
    return organizationName;
}

/**
 * Wrapper method: Get method for Runtime Server Name field
 * @returns the current value of Runtime Server Name
 * @see #setRuntimeName
 */
public String getRuntimeName() {
    return runtimeName;
}

/**
 * Wrapper method: Get method for Default Division Name field
 * @returns the current value of Division Name
 * @see #setDivisionName
 */
public String getDivisionName() {
    return divisionName;
}

/**
 * Wrapper method: Set method for OrganizationName field
 * @param organizationName - the new value for this field
 * @see #getOrganizationName
 */
public void setOrganizationName(String organizationName) {
    this.organizationName = organizationName;
}

/**
 * Wrapper method: Set method for Runtime Server Name field
 * @param runtimeName - the new value for this field
 * @see #getRuntimeName
 */
public void setRuntimeName(String runtimeName) {
    this.runtimeName = runtimeName;
}

/**
 * Wrapper method: Set method for Default Division Name field
 * @param divisionName - the new value for this field
 * @see #getDivisionName
 */
public void setDivisionName(String divisionName) {
    this.divisionName = divisionName;
}

}
