// Stand-in for the installer engine (a host that cannot be had): runs a command with its arguments, hands its output to a handler or to
// files (making the missing folders above them, which getCreatedDirectories gives), and keeps its exit code. Status: 0 not started,
// 1 running, 2 ended, 3 failed to run.
package com.installshield.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ProcessExec implements Runnable {
    public static final int NOT_STARTED = 0;
    public static final int RUNNING = 1;
    public static final int ENDED = 2;
    public static final int FAILED = 3;
    private final String command;
    private final String[] args;
    private final String stdoutDestination;
    private final String stderrDestination;
    private ProcessOutputHandler handler;
    private volatile int status = NOT_STARTED;
    private volatile boolean processStarted;
    private int exitCode = -1;
    private Process process;
    private final List createdDirectories = new ArrayList();

    public ProcessExec(String command, String[] args) {
        this(command, args, null, null);
    }

    public ProcessExec(String command, String[] args, String stdoutDestination, String stderrDestination) {
        this.command = command;
        this.args = args == null ? new String[0] : args;
        this.stdoutDestination = stdoutDestination;
        this.stderrDestination = stderrDestination;
    }

    public void setProcessOutputHandler(ProcessOutputHandler handler) {
        this.handler = handler;
    }

    public void run() {
        try {
            executeProcess();
        } catch (ProcessExecException e) {
            // the status says that the process could not be run
        }
    }

    /** Runs the process to its end and returns its exit code. */
    public int executeProcess() throws ProcessExecException {
        List cmd = new ArrayList();
        cmd.add(command);
        for (int i = 0; i < args.length; i++)
            cmd.add(args[i]);
        status = RUNNING;
        makeFolders(stdoutDestination);
        makeFolders(stderrDestination);
        try {
            process = new ProcessBuilder(cmd).start();
            processStarted = true;
            Thread out = pump(process.getInputStream(), true);
            Thread err = pump(process.getErrorStream(), false);
            exitCode = process.waitFor();
            out.join();
            err.join();
            status = ENDED;
        } catch (IOException e) {
            status = FAILED;
            throw new ProcessExecException("cannot run " + command + ": " + e.getMessage());
        } catch (InterruptedException e) {
            process.destroy();
            status = FAILED;
            throw new ProcessExecException(command + " interrupted");
        }
        return exitCode;
    }

    private Thread pump(final InputStream in, final boolean stdout) {
        Thread t = new Thread() {
            public void run() {
                String dest = stdout ? stdoutDestination : stderrDestination;
                try {
                    if (handler != null) {
                        if (stdout)
                            handler.processOutputData(in);
                        else
                            handler.processErrorData(in);
                    } else if (dest != null) {
                        OutputStream o = new FileOutputStream(new File(dest), true);
                        try {
                            FileUtils.copy(in, o);
                        } finally {
                            o.close();
                        }
                    } else
                        FileUtils.copy(in, OutputStream.nullOutputStream());
                } catch (IOException e) {
                    // the process ended while its output was read
                }
            }
        };
        t.start();
        return t;
    }

    public int getStatus() {
        return status;
    }

    public boolean getProcessStarted() {
        return processStarted;
    }

    public int getExitCode() {
        return exitCode;
    }

    /** Makes the missing folders above an output file, keeping them outermost first. */
    private void makeFolders(String destination) {
        if (handler != null || destination == null)
            return;
        List missing = new ArrayList();
        for (File d = new File(destination).getAbsoluteFile().getParentFile(); d != null && !d.exists(); d = d.getParentFile())
            missing.add(0, d);
        for (int i = 0; i < missing.size(); i++) {
            File d = (File) missing.get(i);
            if (d.mkdir())
                createdDirectories.add(d.getPath());
        }
    }

    /** The folders made for the output files, in the order they were made. */
    public String[] getCreatedDirectories() {
        return (String[]) createdDirectories.toArray(new String[0]);
    }

    public void destroy() {
        if (process != null)
            process.destroy();
    }
}
