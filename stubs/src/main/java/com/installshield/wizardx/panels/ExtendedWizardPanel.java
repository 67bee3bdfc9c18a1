// Stand-in for the installer engine (a host that cannot be had): a wizard panel that builds its own user interface in a content pane.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import javax.swing.JPanel;

public class ExtendedWizardPanel extends WizardPanel {
    private JPanel pane;
    private JPanel contentPane;

    protected void initialize() {
        pane = new JPanel(new BorderLayout());
        contentPane = new JPanel();
    }

    /** Makes the panel's user interface the first time the wizard shows it. */
    public void createUI(WizardBeanEvent event) {
        if (pane == null)
            initialize();
    }

    public Container getPane() {
        if (pane == null)
            initialize();
        return pane;
    }

    public Container getContentPane() {
        if (contentPane == null)
            initialize();
        return contentPane;
    }

    public Component getComponent() {
        return getPane();
    }

    public boolean entered(WizardBeanEvent event) {
        createUI(event);
        return super.entered(event);
    }
}
