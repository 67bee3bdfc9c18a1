// Stand-in for the installer engine (a host that cannot be had): what the installer hands to the event that writes a dialog's options.
package com.installshield.event;

import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;
import java.util.Vector;

public class ISOptionsContext extends ISContext {
    public static final int TEMPLATE = 1;
    public static final int VALUES = 2;
    private final ISPanel panel;
    private final int valueType;
    private final Vector optionEntries = new Vector();

    public ISOptionsContext(Wizard wizard, ISPanel panel, int valueType) {
        super(wizard);
        this.panel = panel;
        this.valueType = valueType;
    }

    public ISPanel getPanel() {
        return panel;
    }

    public int getValueType() {
        return valueType;
    }

    public Vector getOptionEntries() {
        return optionEntries;
    }
}
