// Stand-in for the installer engine's build tool (a host that cannot be had): the action that opens a page in the browser.
package com.installshield.isje.actions;

import com.installshield.util.BrowserLauncher;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class LaunchURL extends AbstractAction {
    private final String url;

    public LaunchURL(String url, int iconSize) {
        super(url);
        this.url = url;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            BrowserLauncher.openURL(url);
        } catch (java.io.IOException ex) {
            com.installshield.util.LogUtils.getLog().logEvent(this, com.installshield.util.Log.ERR, ex);
        }
    }
}
