/* Stand-in for the maker's AS/400 access library: runs a CL command on the system. There is no AS/400 system here: each command is
 * accepted and recorded in the system's journal; a save file command (CRTSAVF, CLRSAVF) makes or empties the save file's file and a save
 * (SAVLICPGM) writes the command into its save file (RLS(*ONLY) as the release the system has), a restore (RSTLICPGM) is recorded with
 * the release its save file holds; an authority change (CHGAUT) leaves its completion message CPC221B. */
package com.ibm.as400.access;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CommandCall {
    private final AS400 system;
    private String command;
    private AS400Message[] messageList = new AS400Message[0];

    public CommandCall(AS400 system) {
        this.system = system;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public boolean run() {
        messageList = new AS400Message[0];
        try {
            String verb = AS400.verb(command);
            String saveFile = AS400.parameter(command, verb.endsWith("SAVF") ? "FILE" : "SAVF");
            // a licensed program's restore is recorded with the release that its save file holds
            String release = verb.equals("RSTLICPGM") && AS400.parameter(command, "RLS") == null && saveFile != null ? savedRelease(saveFile) : null;
            system.record(release == null ? command : command + " RLS(" + release + ")");
            if (saveFile != null && (verb.equals("CRTSAVF") || verb.equals("CLRSAVF") || verb.startsWith("SAV"))) {
                try (FileWriter w = new FileWriter(saveFileOf(saveFile))) {
                    if (verb.startsWith("SAV"))
                        w.write(saved(command) + "\n");
                }
            }
            if (verb.equals("CHGAUT"))
                messageList = new AS400Message[] {new AS400Message("CPC221B", command)};
            // Every command succeeds here, while the library's run returns false when the command
            // fails.
            return true;
        } catch (IOException e) {
            // An I/O error gives false and a CPF9898 message here; the library's run throws it.
            messageList = new AS400Message[] {new AS400Message("CPF9898", e.getMessage())};
            return false;
        }
    }

    /** A save as its save file holds it: a licensed program saved at RLS(*ONLY) is at the one release the system has of it. */
    private String saved(String command) throws IOException {
        String restored = AS400.verb(command).equals("SAVLICPGM") && "*ONLY".equals(AS400.parameter(command, "RLS"))
                ? system.restored(AS400.parameter(command, "LICPGM"), AS400.parameter(command, "OPTION")) : null;
        String release = restored == null ? null : AS400.parameter(restored, "RLS");
        return release == null ? command : command.replace("RLS(*ONLY)", "RLS(" + release + ")");
    }

    /** The release of the licensed program that a save file holds (its save's RLS), or null. */
    private String savedRelease(String saveFile) throws IOException {
        File f = saveFileOf(saveFile);
        List<String> saves = f.exists() ? Files.readAllLines(f.toPath()) : new ArrayList<String>();
        return saves.isEmpty() ? null : AS400.parameter(saves.get(0), "RLS");
    }

    /** LIB/FILE is the integrated file system's /QSYS.LIB/LIB.LIB/FILE.FILE. */
    private File saveFileOf(String name) {
        String[] p = name.split("/");
        return system.file("/QSYS.LIB/" + p[0] + ".LIB/" + p[p.length - 1] + ".FILE");
    }

    public AS400Message[] getMessageList() {
        return messageList;
    }
}
