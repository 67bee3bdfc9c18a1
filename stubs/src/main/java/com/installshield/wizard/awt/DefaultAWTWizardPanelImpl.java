// Stand-in for the installer engine (a host that cannot be had): the default AWT user interface of a wizard panel.
package com.installshield.wizard.awt;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Panel;

public class DefaultAWTWizardPanelImpl extends Panel implements WizardPanelImpl {
    private final Panel contentPane = new Panel();
    private WizardPanel panel;

    public DefaultAWTWizardPanelImpl() {
        super(new BorderLayout());
        add(contentPane, BorderLayout.CENTER);
    }

    public WizardPanel getPanel() {
        return panel;
    }

    public void setPanel(WizardPanel panel) {
        this.panel = panel;
    }

    public Wizard getWizard() {
        return panel == null ? null : panel.getWizard();
    }

    public Container getContentPane() {
        return contentPane;
    }

    public void initialize(WizardBeanEvent event) {
    }

    /** Called when a property of the panel has changed, to show the new value. */
    public void propertyChanged(String propertyName) {
    }

    public void entered(WizardBeanEvent event) {
    }

    public void exited(WizardBeanEvent event) {
    }
}
