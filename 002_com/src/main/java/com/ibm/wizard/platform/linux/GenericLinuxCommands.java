package com.ibm.wizard.platform.linux;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Commands of the Linux platform services: the file system of a partition (df -T), the mounted
 * file systems (/proc/mounts, one "device mount-point type options ..." line each), the version
 * of rpm, making a directory, finding an executable on the PATH, and the debug output shown when
 * the installer runs with the is.debug property.
 */
public class GenericLinuxCommands {

    /**
     * The absolute path of the named executable, found in the directories of the PATH
     * environment variable in order, or null if it is found in none of them.
     */
    public String locateExecutable(String name) {
        String path = System.getenv("PATH");
        if (path != null) {
            // StringTokenizer skips empty PATH entries, so "::" adds no directory. The first
            // directory in PATH order wins, and isFile passes over a directory that has the
            // executable's name.
            for (java.util.StringTokenizer st = new java.util.StringTokenizer(path, File.pathSeparator); st.hasMoreTokens();) {
                File file = new File(st.nextToken(), name);
                if (file.isFile() && file.canExecute())
                    return file.getAbsolutePath();
            }
        }
        return null;
    }

    /** What "df -T" prints for the partition: a header line, then "device type ..."; "" on failure. */
    public String fileSystemType(String partition) {
        return run(new String[] {"df", "-T", partition});
    }

    public String mountInfo() {
        return run(new String[] {"cat", "/proc/mounts"});
    }

    /** True when the rpm command of this machine has the major version of the given RPM. */
    public boolean isHostRPMSupported(com.ibm.wizard.platform.linux390.utils.RPM rpm) {
        String version = run(new String[] {"rpm", "--version"}).trim();
        // The version is the last blank-separated word of the output: "RPM version 4.14.3" gives
        // "4.14.3", whose major "4" is compared. When rpm can't run, the output is "" and the
        // result is false.
        String number = version.substring(version.lastIndexOf(' ') + 1);
        return number.length() > 0 && number.split("\\.")[0].equals(rpm.major);
    }

    public boolean makeDirectory(String dir) {
        File d = new File(dir);
        // Also true when the directory already exists; mkdirs makes any missing parents too.
        return d.isDirectory() || d.mkdirs();
    }

    /**
     * The command's standard output. It is "" when the command can't start or the wait is
     * interrupted, and the exit code is never checked.
     */
    private static String run(String[] cmd) {
        try {
            Process p = new ProcessBuilder(cmd).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = p.getInputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;)
                out.write(buf, 0, n);
            p.waitFor();
            return out.toString();
        } catch (IOException e) {
            linuxPPKDebugPrint("Cannot run " + cmd[0] + ": " + e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller, since the wait was cut short.
            Thread.currentThread().interrupt();
        }
        return "";
    }

    /**
     * Prints the text on the standard output when the is.debug property is set.
     */
    public static void linuxPPKDebugPrint(String text) {
        if (System.getProperty("is.debug") != null) {
            System.out.println(text);
        }
    }
}
