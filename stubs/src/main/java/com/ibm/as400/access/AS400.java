/* Stand-in for the maker's AS/400 access library: a system to work on. No AS/400 system can be had here: the system is a folder
 * of this machine (system property as400.root, else <tmp>/as400) that holds its integrated file system and the journal of the commands
 * run on it (commands.log), from which it answers queries. */
package com.ibm.as400.access;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** An AS/400 system; built without arguments it is the local one. */
public class AS400 {
    public String getSystemName() {
        return "localhost";
    }

    /** The local file that stands for a path of the system's integrated file system. */
    File file(String path) {
        File f = new File(System.getProperty("as400.root", System.getProperty("java.io.tmpdir") + File.separator + "as400"), path);
        f.getParentFile().mkdirs();
        return f;
    }

    /** Adds a command to the journal. */
    synchronized void record(String command) throws IOException {
        try (FileWriter w = new FileWriter(file("commands.log"), true)) {
            w.write(command + "\n");
        }
    }

    /** The commands run on the system, oldest first. */
    public synchronized List<String> recorded() throws IOException {
        File log = file("commands.log");
        return log.exists() ? Files.readAllLines(log.toPath()) : new ArrayList<String>();
    }

    /** The journal's last restore of a licensed program's option (RSTLICPGM) that no delete (DLTLICPGM) followed, or null. */
    public synchronized String restored(String product, String option) throws IOException {
        String restored = null;
        for (String command : recorded()) {
            String verb = verb(command);
            String o = parameter(command, "OPTION");
            if ((verb.equals("RSTLICPGM") || verb.equals("DLTLICPGM")) && product.equalsIgnoreCase(parameter(command, "LICPGM"))
                    && (option.equalsIgnoreCase(o) || "*ALL".equals(o)))
                restored = verb.equals("RSTLICPGM") ? command : null;
        }
        return restored;
    }

    /** The command word of a CL command, e.g. SAVLICPGM, in upper case. */
    public static String verb(String command) {
        return command.trim().split("\\s+")[0].toUpperCase();
    }

    /** The value of a keyword parameter of a CL command, e.g. LICPGM(5761SS1), or null. */
    public static String parameter(String command, String keyword) {
        int i = command.indexOf(" " + keyword + "(");
        if (i < 0)
            return null;
        int start = i + keyword.length() + 2;
        return command.substring(start, command.indexOf(')', start)).trim();
    }
}
