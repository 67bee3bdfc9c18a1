// Stand-in for the installer engine's build tool (a host that cannot be had): a split pane.
package com.installshield.swing;

import javax.swing.JSplitPane;

public class SplitPane extends JSplitPane {
    public SplitPane(int orientation) {
        super(orientation);
    }
}
