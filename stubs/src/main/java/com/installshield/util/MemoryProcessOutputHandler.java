// Stand-in for the installer engine (a host that cannot be had): keeps the output of a process in memory.
package com.installshield.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MemoryProcessOutputHandler implements ProcessOutputHandler {
    private final OutputStream out;
    private final OutputStream err;

    public MemoryProcessOutputHandler(ByteArrayOutputStream out, ByteArrayOutputStream err) {
        this.out = out != null ? out : new ByteArrayOutputStream();
        this.err = err != null ? err : new ByteArrayOutputStream();
    }

    private static void pump(InputStream in, OutputStream to) {
        try {
            FileUtils.copy(in, to);
        } catch (IOException e) {
            // the process ended while its output was read
        }
    }

    public void processOutputData(InputStream in) {
        pump(in, out);
    }

    public void processErrorData(InputStream in) {
        pump(in, err);
    }
}
