package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// local class to handle textfields events
final class TextFieldHelpMouseListener extends MouseAdapter {

    final SecurityConfigSwingImpl outer;

    private final String fieldLabel;

    private final String helpText;

    TextFieldHelpMouseListener(SecurityConfigSwingImpl impl, String label, String text) {
        super();
        outer = impl;
        fieldLabel = label;
        helpText = text;
    }

    /**
     * show textfield help description
     */

    public void mouseEntered(MouseEvent e) {
        /* Sets the associated text to the help field if listeners are enabled */
        if (outer.enableListeners) {
            outer.initHelpArea(fieldLabel, helpText);
        }
    }

}
