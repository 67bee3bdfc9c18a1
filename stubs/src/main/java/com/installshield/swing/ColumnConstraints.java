// Stand-in for the installer engine (a host that cannot be had): the Swing form of the column layout's constraints.
package com.installshield.swing;

public class ColumnConstraints extends com.installshield.wizard.awt.ColumnConstraints {
    public ColumnConstraints() {
    }

    public ColumnConstraints(int alignment, int fill) {
        super(alignment, fill);
    }

    public static ColumnConstraints createLeftAlign() {
        return new ColumnConstraints(LEFT, NONE);
    }

    public static ColumnConstraints createRightAlign() {
        return new ColumnConstraints(RIGHT, NONE);
    }

    public static ColumnConstraints createHorizontalFill() {
        return new ColumnConstraints(LEFT, HORIZONTAL);
    }

    public static ColumnConstraints createVerticalFill() {
        return new ColumnConstraints(LEFT, VERTICAL);
    }

    public static ColumnConstraints createBothFill() {
        return new ColumnConstraints(LEFT, BOTH);
    }
}
