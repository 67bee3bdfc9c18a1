// Stand-in for the installer engine (a host that cannot be had): the Swing form of the column layout.
package com.installshield.swing;

public class ColumnLayout extends com.installshield.wizard.awt.ColumnLayout {
    public ColumnLayout() {
    }

    public ColumnLayout(int gap) {
        super(gap);
    }
}
