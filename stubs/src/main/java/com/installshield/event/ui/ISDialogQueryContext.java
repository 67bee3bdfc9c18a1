// Stand-in for the installer engine (a host that cannot be had): what the installer hands to the query events of a dialog; the return
// value says whether the dialog may be entered or left.
package com.installshield.event.ui;

import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;

public class ISDialogQueryContext extends ISDialogContext {
    private boolean returnValue = true;

    public ISDialogQueryContext(Wizard wizard, ISPanel panel) {
        super(wizard, panel);
    }

    public boolean getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(boolean returnValue) {
        this.returnValue = returnValue;
    }
}
