// Stand-in for the installer engine (a host that cannot be had): the wizard panel that shows the summary of the install.
package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardPanel;

public class SummaryPanel extends WizardPanel {
    public static final int PRE_INSTALL = 1;
    public static final int POST_INSTALL = 2;
    private int type = PRE_INSTALL;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
