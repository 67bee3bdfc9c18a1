// Stand-in for the installer engine (a host that cannot be had): a control of an installer dialog that is selected or not.
package com.installshield.ui.controls;

public class ISRadioButton extends ISControl {
    private boolean selected;

    public ISRadioButton(String id) {
        super(id);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
