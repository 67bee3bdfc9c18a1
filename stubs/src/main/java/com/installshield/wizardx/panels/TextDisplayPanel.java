// Stand-in for the installer engine (a host that cannot be had): a wizard panel that shows a text.
package com.installshield.wizardx.panels;

public class TextDisplayPanel extends ExtendedWizardPanel {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
