/*
 * Focus listener that, whenever its field gains focus and the owning BaseConfigSwingImpl has
 * enableListeners set, shows that field's label and help text through initHelpArea; otherwise it
 * does nothing.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class BaseConfigSwingImplClosure8 extends FocusAdapter {
    final BaseConfigSwingImpl impl;
    private final String fieldLabel;
    private final String helpText;

    BaseConfigSwingImplClosure8(BaseConfigSwingImpl impl, String fieldLabel, String helpText) {
        this.impl = impl;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    public void focusGained(FocusEvent e) {
        if (impl.enableListeners) {
            impl.initHelpArea(fieldLabel, helpText);
        }
    }
}
