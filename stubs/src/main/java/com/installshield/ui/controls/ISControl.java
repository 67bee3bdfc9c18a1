// Stand-in for the installer engine (a host that cannot be had): a control of an installer dialog, known by its id.
package com.installshield.ui.controls;

public class ISControl {
    private final String id;
    private boolean enabled = true;

    public ISControl(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
