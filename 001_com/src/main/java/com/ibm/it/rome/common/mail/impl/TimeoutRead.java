package com.ibm.it.rome.common.mail.impl;

import java.io.BufferedReader;
import java.io.IOException;

/**
 *
 * Rilegge una linea in manera asincrona
 *
 */
class TimeoutRead extends Thread {
    private String buffer = new String("");
    private BufferedReader input = null;
	private boolean complete = false;

    public TimeoutRead(BufferedReader ioStream) {
        input = ioStream;
    }

    synchronized String getBuffer() {
        return buffer;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public void run() {
        try {
            do {
                // readLine returns null when the stream ends, which is stored as an empty line;
                // a line shorter than four characters ends the reply.
                String line = input.readLine();
                setBuffer(line == null ? "" : line);
            } while (getBuffer().length() > 3 && getBuffer().charAt(3) == '-');
        }
        catch (IOException ioe) {
           setBuffer("");
        }
		// complete is set only after the last line is stored, so a true value means getBuffer
		// holds the final reply line.
		complete = true;
    }

    synchronized void setBuffer(String tmpS) {
        buffer = tmpS;
    }
}
