// Stand-in for the installer engine (a host that cannot be had): the Windows platform.
package com.installshield.wizard.platform.win32;

public class Win32Platform {
    public static boolean targetIsWindowsMachine() {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
