/*
 * Focus listener that, when its component gains focus, passes the fixed label and help text to
 * initHelpArea on the owning ManualDeploymentConfigSwingImpl.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class ManualDeploymentConfigSwingImplClosure6 extends FocusAdapter
{
    final ManualDeploymentConfigSwingImpl swingImpl;
    private final String fieldLabel;
    private final String helpText;

    /**
     * Both strings are fixed here and passed unchanged on every focus event.
     */
    ManualDeploymentConfigSwingImplClosure6(ManualDeploymentConfigSwingImpl swingimpl, String fieldLabel, String helpText)
    {
        super();
        swingImpl = swingimpl;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    public void focusGained(FocusEvent focusevent)
    {
        swingImpl.initHelpArea(fieldLabel, helpText);
    }
}
