// Stand-in for the installer engine's build tool (a host that cannot be had): the main window of the build tool.
package com.installshield.isje;

import java.awt.Frame;

public class UI {
    private static Frame frame;

    public static synchronized Frame getUI() {
        if (frame == null)
            frame = new Frame("Build");
        return frame;
    }
}
