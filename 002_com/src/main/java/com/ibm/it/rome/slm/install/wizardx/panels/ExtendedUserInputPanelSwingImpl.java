package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputPanelSwingImpl;

/**
 * Swing view of the user input panel; it only adds registration of the base Swing class for silent
 * installs.
 */
public class ExtendedUserInputPanelSwingImpl extends UserInputPanelSwingImpl implements MessagesInterface
{
public ExtendedUserInputPanelSwingImpl()
{
    super();
}
/**
 * Build method. It registers the panel class needed to run the silent install.
 * @param support com.installshield.wizard.WizardBuilderSupport
 */
public void build(WizardBuilderSupport support)
{

    super.build(support);

    try
    {
        support.putClass("com.installshield.wizardx.panels.UserInputPanelSwingImpl");
    }
    catch (Exception exc)
    {
        support.logEvent(this, "err", "Unable to build " + getClass().getName());
    }
}
}
