// Stand-in for the installer engine (a host that cannot be had): an empty Swing component that keeps a space between others.
package com.installshield.swing;

import java.awt.Dimension;
import javax.swing.JComponent;

public class Spacing extends JComponent {
    public Spacing(int width, int height) {
        setPreferredSize(new Dimension(width, height));
        setMinimumSize(new Dimension(width, height));
    }

    public static Spacing createVerticalSpacing(int height) {
        return new Spacing(0, height);
    }

    public static Spacing createHorizontalSpacing(int width) {
        return new Spacing(width, 0);
    }
}
