/*
 * Focus listener that, whenever its component gains keyboard focus, asks the owning
 * BaseConfigSwingImpl to fill its help area with the field label and help text fixed at
 * construction.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BaseConfigSwingImplClosure6 extends FocusAdapter {
    private final String fieldLabel;
    private final String helpText;
    private final BaseConfigSwingImpl owner;

    BaseConfigSwingImplClosure6(BaseConfigSwingImpl owner, String fieldLabel, String helpText)
    {
        this.owner = owner;
        this.fieldLabel = fieldLabel;
        this.helpText =  helpText;
    }

    public void focusGained(FocusEvent e)
    {
        owner.initHelpArea(fieldLabel, helpText);
    }
}
