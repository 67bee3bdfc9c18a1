// Stand-in for the installer engine (a host that cannot be had): a button of an installer dialog.
package com.installshield.ui.controls;

public class ISButton extends ISControl {
    public ISButton(String id) {
        super(id);
    }
}
