// Stand-in for the installer engine (a host that cannot be had): a choice that was selected or cleared in a ChoiceComponent.
package com.installshield.wizardx.ui;

import java.util.EventObject;

public class ChoiceComponentEvent extends EventObject {
    private final int selectedIndex;
    private final boolean state;

    public ChoiceComponentEvent(Object source, int selectedIndex, boolean state) {
        super(source);
        this.selectedIndex = selectedIndex;
        this.state = state;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean getState() {
        return state;
    }
}
