// Stand-in for the installer engine's build tool (a host that cannot be had): loads the icons of the build tool's actions.
package com.installshield.isje.actions;

import java.net.URL;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ActionUtils {
    /** The icon at that class path resource, or null when there is none. */
    public static Icon loadIcon(String resource, int size) {
        URL u = ActionUtils.class.getResource(resource);
        return u == null ? null : new ImageIcon(u);
    }
}
