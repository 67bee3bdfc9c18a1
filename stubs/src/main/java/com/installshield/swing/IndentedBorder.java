// Stand-in for the installer engine's build tool (a host that cannot be had): an empty border that indents what it surrounds.
package com.installshield.swing;

import javax.swing.border.EmptyBorder;

public class IndentedBorder extends EmptyBorder {
    public IndentedBorder() {
        super(4, 12, 4, 4);
    }
}
