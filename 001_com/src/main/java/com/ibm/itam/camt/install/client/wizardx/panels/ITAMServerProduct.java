/*
 * Holds the wizard step's choice of server product as three flags, tccm, lcmz and tlcm. On leaving
 * the step, queryExit copies the three radio-button states from the UI implementor into those
 * flags and then tells the implementor to disable its listeners. queryEnter always allows
 * entering. build registers the services and the class that the built wizard needs.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.itam.camt.common.CopyRight;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

/**
 * ITAMServerProduct lets the user choose the server product through radiobuttons. 
 */

public class ITAMServerProduct extends WizardPanel implements MessagesInterface {
    /**
     * constant used to return the copyright information
     */
    public static final String CR = CopyRight.COPYRIGHT;

    private static final int DEFAULT_CONF_STATUS = 0;
    private boolean tccm = false;
    private boolean tlcm = false;
    private boolean lcmz = false;

    private static final String PRODUCT_URL = "/product.xml";
    private ProductService service = null;

    public OptionsTemplateEntry[] getOptionsTemplateEntries(int status) {

        OptionsTemplateEntry[] entries = new OptionsTemplateEntry[4];

        getOptionsFileTemplateValueStr();

        return entries;
    }

    private ITAMServerProductImpl getUIImplementor() {
        return (ITAMServerProductImpl) getWizardPanelImpl();
    }

    /**
     * registryService is registered outside the try; if registering fileService or the class
     * throws, the error is logged and build still returns normally.
     */
    public void build(WizardBuilderSupport support) {

        support.putRequiredService("registryService");

        try {

            support.putRequiredService("fileService");
            support.putClass(this.getClass().getName());

        }
        catch (Exception applyE) {
            support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
        }

    }

    public boolean queryExit(com.installshield.wizard.WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryExit()");

        // Without a UI implementor the flags keep their previous values, such as ones set through
        // the setters.
        if (getUIImplementor() != null) {
            setPanelValues(getUIImplementor());
        }

        // Neither retVal nor errors is changed in this method, so exit is always confirmed and the
        // message dialog is not shown.
        boolean retVal = true;
        StringBuffer errors = new StringBuffer("");

        if (errors.length() != 0) {
            getWizard().getUI().displayUserMessage(
                LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.WizardXResources",
                    "UserInputPanel.title"),
                errors.toString(),
                4);
        }

        // disable listeners if exiting is confirmed:
        if (retVal) {
            // Turns off the UI's help listeners once leaving is confirmed, so events during the
            // page change do not rewrite its help area.
            ITAMServerProductImpl uiImplementor = getUIImplementor();
            if (uiImplementor != null) {
                uiImplementor.disableListeners();
            }
        }
        logEvent(this, "msg2", "Stopt queryExit()");
        return retVal;
    }

    public boolean queryEnter(com.installshield.wizard.WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryEnter");
        logEvent(this, "msg2", "Stop queryEnter");
        return true;
    }

    /**
     * Copies each radio state into the flag of the same name.
     */
    private void setPanelValues(ITAMServerProductImpl panel) {
        this.tccm = panel.getTCCMRadioButton();
        this.lcmz = panel.getLCMzRadioButton();
        this.tlcm = panel.getTLCMRadioButton();
    }

    private boolean checkParameters(ITAMClientComponentImpl panel, StringBuffer errors) {
        boolean retVal = true;
        logEvent(this, "dbg", "checkParameters return: " + retVal);
        return retVal;
    }

    public boolean isLcmz() {
        return lcmz;
    }
    public void setLcmz(boolean lcmz) {
        this.lcmz = lcmz;
    }
    public boolean isTccm() {
        return tccm;
    }
    public void setTccm(boolean tccm) {
        this.tccm = tccm;
    }
    public boolean isTlcm() {
        return tlcm;
    }
    public void setTlcm(boolean tlcm) {
        this.tlcm = tlcm;
    }

}
