// Stand-in for the installer engine (a host that cannot be had): the Swing form of the column layout's constraints.
package com.installshield.swing;

public class ColumnConstraints extends com.installshield.wizard.awt.ColumnConstraints {
    public ColumnConstraints() {
    }

    public ColumnConstraints(int alignment, int fill) {
        super(alignment, fill);
    }
}
