package com.ibm.wizard.platform.linuxppc;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Commands of the Linux on POWER platform services: finding an executable on the PATH.
 */
public class GenericLinuxPPCCommands {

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
}
