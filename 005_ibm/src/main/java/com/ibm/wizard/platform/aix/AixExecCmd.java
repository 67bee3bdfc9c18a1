package com.ibm.wizard.platform.aix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs an AIX command to its end and keeps its exit code, standard output and standard error.
 * A command that cannot be started has the result -1 and the failure as its errors.
 */
public class AixExecCmd {

    private int result = -1;
    private String output = "";
    private String errors = "";

    /**
     * Runs the command given as the program and its arguments.
     */
    public AixExecCmd(String[] command) {
        AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "AixExecCmd: " + String.join(" ", command));
        try {
            Process process = Runtime.getRuntime().exec(command);
            // Closing standard input first means a command that reads input gets end-of-file and
            // does not wait forever.
            process.getOutputStream().close();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            // Standard error is drained on its own thread while standard output is read here.
            // Otherwise a full pipe could block the process.
            Thread errReader = new Thread(() -> copy(process.getErrorStream(), err));
            errReader.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(process.getInputStream(), out);
            // Joined before the results are stored, so errors holds all of standard error.
            errReader.join();
            result = process.waitFor();
            output = out.toString();
            errors = err.toString();
        } catch (IOException e) {
            // The command did not start, so result stays -1.
            errors = e.toString();
        } catch (InterruptedException e) {
            errors = e.toString();
            // Restores the interrupt flag for the caller; result stays -1.
            Thread.currentThread().interrupt();
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // the process ended; what was read is kept
        }
    }

    public String getErrors() {
        return errors;
    }

    public String getOutput() {
        return output;
    }

    public int getResult() {
        return result;
    }
}
