/* Stand-in for the maker's AS/400 access library: runs a CL command on the system. There is no AS/400 system here: each command is
 * accepted and recorded in the system's journal; a save file command (CRTSAVF, CLRSAVF) makes or empties the save file's file and a save
 * (SAVLICPGM) writes the command into its save file; an authority change (CHGAUT) leaves its completion message CPC221B. */
package com.ibm.as400.access;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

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
            system.record(command);
            String verb = AS400.verb(command);
            String saveFile = AS400.parameter(command, verb.endsWith("SAVF") ? "FILE" : "SAVF");
            if (saveFile != null && (verb.equals("CRTSAVF") || verb.equals("CLRSAVF") || verb.startsWith("SAV"))) {
                try (FileWriter w = new FileWriter(saveFileOf(saveFile))) {
                    if (verb.startsWith("SAV"))
                        w.write(command + "\n");
                }
            }
            if (verb.equals("CHGAUT"))
                messageList = new AS400Message[] {new AS400Message("CPC221B", command)};
            return true;
        } catch (IOException e) {
            messageList = new AS400Message[] {new AS400Message("CPF9898", e.getMessage())};
            return false;
        }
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
