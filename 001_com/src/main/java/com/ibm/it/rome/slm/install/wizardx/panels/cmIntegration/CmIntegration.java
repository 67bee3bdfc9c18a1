package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

/**
 * Wizard bean for the CM integration choice. It holds the selection as the string "true" or
 * "false", not as a boolean, because it is published as a system property.
 */
public class CmIntegration extends WizardPanel implements MessagesInterface {

    /** Define the Copyright information */
    public static final String CR = "(C) Copyright Example Vendor 2003-2005. All rights reserved.";

    /** Default panel status */
    private static final int DEFAULT_CONF_STATUS = 0;

    /** Equal or not equal status */
    private boolean statusIsEqual = true;

    /** CM integration enabled flag ("true" or "false") */
    private String enabled = "false";

    /** the product descriptor url */
    private static final String PRODUCT_URL = "/product.xml";

    /**
     * Get the object that can implement the WizardPanel UI
     *
     * @return object that can implement the WizardPanel UI
     */
    private CmIntegrationImpl getUIImplementor() {
        return (CmIntegrationImpl)getWizardPanelImpl();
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
        CmIntegrationImpl uiImpl = getUIImplementor();
        // Copies the radio selection into the enabled field before anything else reads it, so the
        // property below reflects what is on screen now.
        setPanelValues(uiImpl);

        StringBuffer message = new StringBuffer("");

        if (message.length()!= 0) {
            getWizard().getUI().displayUserMessage(
                LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
                message.toString(), 4);
        }
        // Publishes the choice for the rest of the install. It is rewritten on every Next, so
        // going back and changing the radio button overrides the earlier value.
        System.setProperty("cmIntegration.enabled", enabled);
        
           CmIntegrationImpl bci = getUIImplementor();
           // Turns off the help hover and focus listeners while the panel is left, so they stop
           // rewriting the help text. The panel always lets the user continue.
           if (bci != null) {
              bci.disableListeners();
              logEvent(this, "msg2", "Stopt queryExit()");
        }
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

        // In silent mode no UI is read, so enabled keeps its default "false" unless set through
        // setEnabled.
        if (!Validator.checkNotNullField("cmIntegration.enabled", enabled, message)) {
            logEvent(this, "err", "cmIntegration.enabled is missing");
            isError = true;
        }

        if (isError) { // if error
            logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + message);
            // Both wizard exit and System.exit are called with 1001. The second call ends the JVM
            // even if the wizard exit returns.
            getWizard().exit(1001);
            System.exit(1001);
        }
        logEvent(this, "msg2", "Stop execute()");
    }

    /** updating the panel fields */
    private void setPanelValues(CmIntegrationImpl uiImpl) {
        // The implementor returns only "true" or "false".
        enabled = uiImpl.getCmIntegration();
        logEvent(this, "msg1", "enabled = " + enabled);
    }

    /**
     * @return the enabled
     */
    public String getEnabled() {
        return this.enabled;
    }

    /**
     * @param anenabled the enabled to set
     */
    public void setEnabled(String anenabled) {
        this.enabled = anenabled;
    }

}
