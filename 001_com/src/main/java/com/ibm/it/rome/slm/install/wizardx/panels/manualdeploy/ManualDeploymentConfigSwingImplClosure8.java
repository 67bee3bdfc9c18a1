/*
 * Mouse listener that writes straight into the owner's helpArea when the pointer enters its
 * component, without calling initHelpArea.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ManualDeploymentConfigSwingImplClosure8 extends MouseAdapter
{
    final ManualDeploymentConfigSwingImpl swingImpl;
    private final String fieldLabel;
    private final String helpText;

    ManualDeploymentConfigSwingImplClosure8(ManualDeploymentConfigSwingImpl swingimpl, String fieldLabel, String helpText)
    {
        super();
        swingImpl = swingimpl;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
        // Replaces the text with the label and a line separator, then appends the help text. For
        // example, "Port" and "Enter a port" show as "Port", a line break, then "Enter a port".
        swingImpl.helpArea.setText((new StringBuffer(String.valueOf(fieldLabel))).append(ManualDeploymentConfigSwingImpl.lineSeparator).toString());
        swingImpl.helpArea.append(helpText);
    }
}
