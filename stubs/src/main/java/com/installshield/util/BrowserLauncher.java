// Stand-in for the installer engine (a host that cannot be had): opens a page in the system's browser.
package com.installshield.util;

import java.awt.Desktop;
import java.net.URI;

public class BrowserLauncher {
    public static void openURL(String url) {
        try {
            Desktop.getDesktop().browse(URI.create(url));
        } catch (Exception e) {
            LogUtils.getLog().logEvent(BrowserLauncher.class, Log.ERR, "cannot open " + url + ": " + e);
        }
    }
}
