/*
 * Swing implementation whose only addition is build, which registers the base Swing implementation
 * class with the builder and only logs if that registration throws.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputPanelSwingImpl;

public class ExtendedUserInputPanelSwingImpl extends UserInputPanelSwingImpl implements MessagesInterface {

    @Override
    public void build(WizardBuilderSupport support) {
        super.build(support);
        try {
            support.putClass("com.installshield.wizardx.panels.UserInputPanelSwingImpl");
        }
        catch (Exception e) {
            support.logEvent(this, "err", "Unable to build " + getClass().getName());
        }
    }

}
