package com.ibm.wizard.platform.linux390;

import com.ibm.wizard.platform.linux.GenericLinuxCommands;

/**
 * Commands of the Linux for zSeries platform services: those of Linux (finding an executable on
 * the PATH), and the debug output shown when the installer runs with the is.debug property.
 */
public class GenericLinux390Commands extends GenericLinuxCommands {

    /**
     * Prints the text on the standard output when the is.debug property is set.
     */
    public static void linux390PPKDebugPrint(String text) {
        // Delegates to the Linux print, so both platforms print under the same is.debug check.
        linuxPPKDebugPrint(text);
    }
}
