package com.ibm.wizard.platform.linux390;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Commands of the Linux for zSeries platform services: finding an executable on the PATH, and
 * the debug output shown when the installer runs with the is.debug property.
 */
public class GenericLinux390Commands {

    /**
     * Returns the absolute path of the named executable, found in the directories of the PATH
     * environment variable in order, or null if it is found in none of them.
     */
    public String locateExecutable(String name) {
        String path = System.getenv("PATH");
        if (path != null) {
            for (StringTokenizer st = new StringTokenizer(path, File.pathSeparator); st.hasMoreTokens();) {
                File file = new File(st.nextToken(), name);
                if (file.isFile() && file.canExecute()) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * Prints the text on the standard output when the is.debug property is set.
     */
    public static void linux390PPKDebugPrint(String text) {
        if (System.getProperty("is.debug") != null) {
            System.out.println(text);
        }
    }
}
