// Stand-in for the installer engine (a host that cannot be had): opens a page in the system's browser.
package com.installshield.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public class BrowserLauncher {
    public static void openURL(String url) throws IOException {
        if (!Desktop.isDesktopSupported())
            throw new IOException("no browser to open " + url);
        Desktop.getDesktop().browse(URI.create(url));
    }
}
