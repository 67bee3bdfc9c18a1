// Stand-in for the installer engine's build tool (a host that cannot be had): a layout of labelled fields, two to a row.
package com.installshield.swing;

import java.awt.GridLayout;

public class FieldLayout extends GridLayout {
    public FieldLayout() {
        super(0, 2, 4, 4);
    }
}
