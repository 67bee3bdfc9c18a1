package com.ibm.wizard.platform.linux;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a command, in the given working directory (null for the current one), and hands its
 * output and exit code to the listener; with wait true the constructor returns once it ended.
 */
public class JProcessCommand {

    public JProcessCommand(final CommandLineListener listener, final String[] command, String workingDir, boolean wait) {
        try {
            final Process p = new ProcessBuilder(command).redirectErrorStream(true)
                    .directory(workingDir == null ? null : new File(workingDir)).start();
            // Output is read on a thread of its own, with standard error merged in, so the
            // constructor can return at once when wait is false. The listener is then called from
            // that thread.
            Thread reader = new Thread() {
                public void run() {
                    try {
                        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
                        for (String line; (line = r.readLine()) != null;)
                            listener.outputLine(line);
                        // The exit code is reported only after the output has ended.
                        listener.setReturnCode(p.waitFor());
                    } catch (IOException e) {
                        // -1 stands for output that couldn't be read.
                        listener.setReturnCode(-1);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            };
            reader.start();
            if (wait)
                reader.join();
        } catch (IOException e) {
            // -1 also stands for a command that couldn't start.
            listener.setReturnCode(-1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
