/*
 * Mouse listener that, when the pointer enters the component it is attached to, passes its fixed
 * label and help text to initHelpArea on the owning ManualDeploymentConfigSwingImpl.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ManualDeploymentConfigSwingImplClosure extends MouseAdapter
{
    final ManualDeploymentConfigSwingImpl swingImpl;
    private final String fieldLabel;
    private final String helpText;

    /**
     * Both strings are fixed here and passed unchanged on every event.
     */
    ManualDeploymentConfigSwingImplClosure(ManualDeploymentConfigSwingImpl swingimpl, String fieldLabel, String helpText)
    {
        super();
        swingImpl = swingimpl;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
        swingImpl.initHelpArea(fieldLabel, helpText);
    }
}
