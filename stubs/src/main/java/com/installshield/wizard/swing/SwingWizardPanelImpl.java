// Stand-in for the installer engine (a host that cannot be had): the Swing user interface of a wizard panel: a panel that holds the content pane.
package com.installshield.wizard.swing;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;
import com.installshield.wizard.service.WizardServices;
import java.awt.BorderLayout;
import java.awt.Container;
import javax.swing.JPanel;

public class SwingWizardPanelImpl extends JPanel implements WizardPanelImpl {
    private final JPanel contentPane = new JPanel();
    private WizardPanel panel;

    public SwingWizardPanelImpl() {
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

    public WizardServices getServices() {
        return panel == null ? WizardServices.getDefault() : panel.getServices();
    }

    public String resolveString(String s) {
        return getServices().resolveString(s);
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }

    public Container getContentPane() {
        return contentPane;
    }

    public void initialize(WizardBeanEvent event) {
    }

    public void build(com.installshield.wizard.WizardBuilderSupport support) {
    }

    /** Called when a property of the panel has changed, to show the new value. */
    public void propertyChanged(String propertyName) {
    }

    /** Puts the focus on the field of that property. */
    public void selectField(String propertyName) {
    }

    public void entering(WizardBeanEvent event) {
    }

    public void exiting(WizardBeanEvent event) {
    }

    public boolean queryEnter(WizardBeanEvent event) {
        return true;
    }

    public void entered(WizardBeanEvent event) {
    }

    public boolean queryExit(WizardBeanEvent event) {
        return true;
    }

    public void exited(WizardBeanEvent event) {
    }
}
