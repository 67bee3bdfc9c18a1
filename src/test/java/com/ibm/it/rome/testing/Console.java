package com.ibm.it.rome.testing;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** What is typed on a console, as a console hands it over: one typed line at a time. */
public final class Console extends ByteArrayInputStream {

    public Console(String typed) {
        super(typed.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Hands over at most one line a call, so a reader that buffers takes no more than the current
     * line.
     */
    public synchronized int read(byte[] b, int off, int len) {
        int n = 0, c;
        while (n < len && (c = read()) >= 0) {
            b[off + n++] = (byte) c;
            if (c == '\n') break;
        }
        // -1 only once all input is read.
        return n == 0 ? -1 : n;
    }

    public synchronized int available() {
        // Reporting nothing available keeps readers from expecting more than one line at once.
        return 0;
    }
}
