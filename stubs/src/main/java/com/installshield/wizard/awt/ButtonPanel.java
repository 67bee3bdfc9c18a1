// Stand-in for the installer engine (a host that cannot be had): a row of buttons, aligned left (0), centered (1) or right (2).
package com.installshield.wizard.awt;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;

public class ButtonPanel extends Panel {
    public ButtonPanel(int alignment) {
        super(new FlowLayout(alignment == 0 ? FlowLayout.LEFT : alignment == 2 ? FlowLayout.RIGHT : FlowLayout.CENTER));
    }

    public void addButton(Button b) {
        add(b);
    }
}
