package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Wizard bean collecting the organization, runtime server and default division names. All three
 * are required, both in interactive and in silent mode.
 */
public class DefaultTopologyConfig extends WizardPanel implements MessagesInterface {

    /** Define the Copyright information */
    public static final String CR = "(C) Copyright Example Vendor 2003-2005. All rights reserved.";

    /** Default panel status */
    private static final int DEFAULT_CONF_STATUS = 0;

    /** Organization name field */
    private String organizationName = null;

    /** Runtime server name field */
    private String runtimeName = null;

    /** Default division name field */
    private String divisionName = null;

    /** original accepted value states */
    int currentValueStates[] = new int[10];


    /**
     * Get the object that can implement the WizardPanel UI
     *
     * @return object that can implement the WizardPanel UI
     */
    private DefaultTopologyConfigImpl getUIImplementor() {
        return (DefaultTopologyConfigImpl)getWizardPanelImpl();
    }

    /**
     * Override of the Wizard "build" method
     *
     * @param support  WizardBuilderSupport
     */
    public void build(WizardBuilderSupport support) {
        // Declares the services this bean needs at runtime so the builder packages them.
        // registryService is outside the try, so its failures are not caught here.
        support.putRequiredService("registryService");

        File commandFile = null;

        try {
            support.putRequiredService("fileService");
            support.putClass(getClass().getName());
        } catch (FileNotFoundException fnf) {
            // commandFile is never assigned, so this message always shows null for the file.
            support.logEvent(this, "err", "Unable to find file " + commandFile);
        } catch (Exception e) {
            support.logEvent(this, "err", "Unable to build " + getClass().getName());
        }
    }

    /**
     * This method is notified when the user clicks the Next button in the currently displayed panel.
     * If this method returns true, all checking was correct and the user goes to the next panel of the wizard.
     * If it returns false, the user stays on the same panel.
     *
     * @param event A WizardBeanEvent object.
     * @return boolean True allows to continue, false stays on the same panel.
     */
    public boolean queryExit(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryExit()");

        // Updating the panel fields.
        DefaultTopologyConfigImpl uiImpl = getUIImplementor();
        setPanelValues(uiImpl);

        StringBuffer message = new StringBuffer("");

        // checking correction and completeness of fields.
        boolean rtn = checkParameters(uiImpl, message);

        // checkParameters stops at the first missing field, so at most one problem is shown per
        // Next.
        if (message.length() != 0) {
            getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
                    "UserInputPanel.title"), message.toString(), 4);
        }

        // Listeners are disabled only when the panel is actually left. On failure the user stays
        // and the help keeps working.
        if (rtn) {
            DefaultTopologyConfigImpl bci = getUIImplementor();

            if (bci != null) {
                bci.disableListeners();
            }
        }

        logEvent(this, "msg2", "Stopt queryExit()");
        return rtn;
    }

    /**
     * updating the panel fields
     *
     * @param uiImpl DefaultTopologyConfigImpl
     */
    private void setPanelValues(DefaultTopologyConfigImpl uiImpl) {
        // Values are read from the UI on every Next, so fields set earlier through setters are
        // replaced by what is on screen.
        organizationName = uiImpl.getCustomerNameField();
        runtimeName = uiImpl.getRuntimeNameField();
        divisionName = uiImpl.getDivisionNameField();
    }

    /**
     * Checks that all required fields have been completed
     *
     * @param uiImpl DefaultTopologyConfigImpl
     * @param message StringBuffer
     * @return boolean
     */
    private boolean checkParameters(DefaultTopologyConfigImpl uiImpl, StringBuffer message) {

        // Order matters: customer name, then server, then division. Only the first missing one is
        // reported and logged.
        if (!Validator.checkNotNullField("runtimeConfig.customer", organizationName, message)) {
            logEvent(this, "err", "Customer Name is missing");
            return false;
        }
        if (!Validator.checkNotNullField("runtimeConfig.server", runtimeName, message)) {
            logEvent(this, "err", "Runtime Server Name is missing");
            return false;
        }
        if (!Validator.checkNotNullField("divisionConfig.name", divisionName, message)) {
            logEvent(this, "err", "Default Division Name is missing");
            return false;
        }

        logEvent(this, "dbg", "checkParameters return: true");
        return true;
    }

    /**
     * This method is called when the install is run in silent mode.
     *
     * @param event A WizardBeanEvent object.
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");

        boolean isError = false;
        StringBuffer message = new StringBuffer();

        // Silent mode checks all three fields and collects every message before exiting, unlike
        // checkParameters. The property keys used here also differ from the interactive ones.
        if (!Validator.checkNotNullField("cmIntegrationConfig.organizationName", organizationName, message)) {
            logEvent(this, "err", "Organizzation Name is missing");
            isError = true;
        }

        if (!Validator.checkNotNullField("cmIntegrationConfig.runtimeName", runtimeName, message)) {
            logEvent(this, "err", "Runtime Server Name is missing");
            isError = true;
        }

        if (!Validator.checkNotNullField("cmIntegrationConfig.divisionName", divisionName, message)) {
            logEvent(this, "err", "Missing Division Name.");
            isError = true;
        }

        // Any missing field ends the whole install with code 1001, and both exit calls are made.
        if (isError) { // if error
            logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + message);
            getWizard().exit(1001);
            System.exit(1001);
        }

        logEvent(this, "msg2", "Stop execute()");
    }

    /**
     * @return the organizationName
     */
    public String getOrganizationName() {
        return this.organizationName;
    }

    /**
     * @return the runtimeName
     */
    public String getRuntimeName() {
        return this.runtimeName;
    }

    /**
     * @return the divisionName
     */
    public String getDivisionName() {
        return this.divisionName;
    }

    /**
     * @param customerName the customerName to set
     */
    public void setOrganizationName(String customerName) {
        this.organizationName = customerName;
    }

    /**
     * @param runtimeName the runtimeName to set
     */
    public void setRuntimeName(String runtimeName) {
        this.runtimeName = runtimeName;
    }

    /**
     * @param divisionName the divisionName to set
     */
    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }


}
