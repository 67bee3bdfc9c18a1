// Stand-in for the installer engine (a host that cannot be had): the constraints of a component in a ColumnLayout: its horizontal
// alignment (LEFT, CENTER, RIGHT) and its fill (NONE, HORIZONTAL, VERTICAL, BOTH).
package com.installshield.wizard.awt;

public class ColumnConstraints implements Cloneable {
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;
    public static final int NONE = 1;
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 3;
    public static final int BOTH = 4;
    public int alignment;
    public int fill;

    public ColumnConstraints() {
        this(LEFT, NONE);
    }

    public ColumnConstraints(int alignment, int fill) {
        this.alignment = alignment;
        this.fill = fill;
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

    boolean fillsWidth() {
        return fill == HORIZONTAL || fill == BOTH;
    }

    boolean fillsHeight() {
        return fill == VERTICAL || fill == BOTH;
    }

    public Object clone() {
        return new ColumnConstraints(alignment, fill);
    }
}
