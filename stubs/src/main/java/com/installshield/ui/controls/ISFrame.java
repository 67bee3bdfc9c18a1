// Stand-in for the installer engine (a host that cannot be had): the frame of the installer's dialogs.
package com.installshield.ui.controls;

public class ISFrame extends ISContainer {
    public ISFrame(String id) {
        super(id);
    }

    public ISButton getButton(String id) {
        return (ISButton) control(id, ISButton.class);
    }
}
