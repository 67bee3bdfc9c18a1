// Stand-in for the installer engine (a host that cannot be had): an empty component that keeps a space between others.
package com.installshield.wizard.awt;

import java.awt.Canvas;
import java.awt.Dimension;

public class Spacing extends Canvas {
    private final Dimension size;

    public Spacing(int width, int height) {
        size = new Dimension(width, height);
    }

    public static Spacing createVerticalSpacing(int height) {
        return new Spacing(0, height);
    }

    public static Spacing createHorizontalSpacing(int width) {
        return new Spacing(width, 0);
    }

    public Dimension getPreferredSize() {
        return size;
    }

    public Dimension getMinimumSize() {
        return size;
    }
}
