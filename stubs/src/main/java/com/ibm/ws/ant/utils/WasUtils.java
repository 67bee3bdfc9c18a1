/* Stand-in for the application server's install utilities (com.ibm.ws.ant.utils). */
package com.ibm.ws.ant.utils;

import java.io.File;

/** Where the application server keeps its user data: the "user.install.root" setting, else the working directory. */
public class WasUtils {

    private WasUtils() {
    }

    public static String getDefaultWasUserHome() {
        return System.getProperty("user.install.root", new File(".").getAbsolutePath());
    }
}
