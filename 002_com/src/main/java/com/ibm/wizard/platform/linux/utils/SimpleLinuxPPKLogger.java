package com.ibm.wizard.platform.linux.utils;

/**
 * The log of the Linux platform services: shown on the standard error output when the installer
 * runs with the is.debug property.
 */
public class SimpleLinuxPPKLogger {

    /**
     * Only static methods; no instance is made.
     */
    private SimpleLinuxPPKLogger() {
    }

    public static void log(String text) {
        if (System.getProperty("is.debug") != null)
            System.err.println(text);
    }

    /**
     * The stack trace also goes to standard error, under the same is.debug test.
     */
    public static void log(Throwable t) {
        if (System.getProperty("is.debug") != null)
            t.printStackTrace();
    }
}
