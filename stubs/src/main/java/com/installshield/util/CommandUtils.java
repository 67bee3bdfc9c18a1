// Stand-in for the installer engine (a host that cannot be had): runs a command and returns its exit code and output.
package com.installshield.util;

import java.io.ByteArrayOutputStream;

public class CommandUtils {
    public static CommandResult executeCommand(String command, String[] args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
        ProcessExec p = new ProcessExec(command, args);
        p.setProcessOutputHandler(new MemoryProcessOutputHandler(out, err));
        int rc;
        try {
            rc = p.executeProcess();
        } catch (ProcessExecException e) {
            return new CommandResult(-1, out.toString(), e.getMessage());
        }
        return new CommandResult(rc, out.toString(), err.toString());
    }
}
