// Stand-in for the installer engine (a host that cannot be had): the Swing user interface of the wizard.
package com.installshield.wizard.swing;

import com.installshield.wizard.awt.AWTWizardUI;
import java.awt.Color;
import javax.swing.UIManager;

public class SwingWizardUI extends AWTWizardUI {
    private Color background;

    public String getName() {
        return "swing";
    }

    public void setWizardColors() {
        background = UIManager.getColor("Panel.background");
    }

    public void restoreDefaultColors() {
        if (background != null)
            UIManager.put("Panel.background", background);
    }
}
