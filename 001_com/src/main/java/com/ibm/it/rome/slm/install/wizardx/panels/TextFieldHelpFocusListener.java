package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

// local class to handle textfields events
final class TextFieldHelpFocusListener extends FocusAdapter {

    final SecurityConfigSwingImpl outer;

    private final String fieldLabel;

    private final String helpText;

    TextFieldHelpFocusListener(SecurityConfigSwingImpl impl, String label, String text) {
        super();
        outer = impl;
        fieldLabel = label;
        helpText = text;
    }

    /**
     * show textfield help description
     */

    public void focusGained(FocusEvent e) {
        /* Sets the associated text to the help field if listeners are enabled */
        if (outer.enableListeners) {
            outer.initHelpArea(fieldLabel, helpText);
        }
    }

}
