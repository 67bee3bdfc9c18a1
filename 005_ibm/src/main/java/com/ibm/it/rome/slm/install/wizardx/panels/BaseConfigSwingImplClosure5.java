/*
 * Mouse listener that, whenever the pointer enters the component it is attached to, asks its
 * owning BaseConfigSwingImpl to show the field label and help text captured at construction in its
 * help area.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BaseConfigSwingImplClosure5 extends MouseAdapter {
    private final String fieldLabel;
    private final String helpText;
    private final BaseConfigSwingImpl owner;

    BaseConfigSwingImplClosure5(BaseConfigSwingImpl owner, String fieldLabel, String helpText)
    {
        this.owner = owner;
        this.fieldLabel = fieldLabel;
        this.helpText =  helpText;
    }

    public void mouseEntered(MouseEvent e)
    {
        owner.initHelpArea(fieldLabel, helpText);
    }
}
