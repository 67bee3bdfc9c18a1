package com.ibm.itam.camt.install.client.wizardx.panels;

import com.installshield.wizard.WizardPanelImpl;

/**
 * The ITAMServerProductImpl interface defines the methods that must be implemented by UI implementors for the ITAMServerProduct panel.
 */

public interface ITAMServerProductImpl extends WizardPanelImpl
{
    String CR = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

    /**
     * Each getter reports whether the matching product radio button is selected; the bean reads
     * all three on exit.
     */
    boolean getTLCMRadioButton();
    boolean getLCMzRadioButton();
    boolean getTCCMRadioButton();
    /**
     * Called once an exit is confirmed, to stop UI listeners from updating the help text.
     */
    void disableListeners();
}
