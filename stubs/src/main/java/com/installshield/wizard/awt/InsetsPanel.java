// Stand-in for the installer engine (a host that cannot be had): a panel with insets around what it holds.
package com.installshield.wizard.awt;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Panel;

public class InsetsPanel extends Panel {
    private Insets insets = new Insets(0, 0, 0, 0);

    public InsetsPanel() {
        super(new BorderLayout());
    }

    public Insets getInsets() {
        return insets;
    }

}
