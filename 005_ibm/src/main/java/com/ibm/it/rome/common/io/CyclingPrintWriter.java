package com.ibm.it.rome.common.io;

import java.io.PrintWriter;

/**
 * PrintWriter over a cycling stream whose single-file limit can be changed while writing.
 */
public class CyclingPrintWriter extends PrintWriter {

    private CyclingFileOutputStream outputStream;

    /**
     * Create a new PrintWriter, without automatic line flushing.
     *
     * @param out the cycling output stream to write to
     */
    public CyclingPrintWriter(CyclingFileOutputStream out) {
        super(out);
        outputStream = out;
    }

    /**
     * Passes the limit in kbyte straight to the stream.
     */
    public void setMaxSize(int size_k) {
        outputStream.setFileSize(size_k);
    }
}
