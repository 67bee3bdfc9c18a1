package com.ibm.it.rome.common.trace;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Store and process an error trace message. Encapsulates a
 * Throwable instance (exceptions). When converted to a string
 * it appends the stack trace of the exception.
 */

public class ErrorTraceMessage extends AbstractTraceMessage implements TraceConstants {
    /**
     * Printed with its full stack trace; a null throwable makes appendMessage throw
     * NullPointerException.
     */
    private Throwable throwable;

        /**
         * Creates a new Error for the given trace provider.
         *
         * @see com.ibm.it.rome.common.trace.ErrorTraceMessage
         *
         * @param source The class that generated this trace error message
         *
         * @param throwable The error to trace
         */
        public ErrorTraceMessage(Object source, Throwable throwable) {
            super(source, ERROR);
            this.throwable = throwable;
        }

        /**
         * Appends a formatted exception and its stack trace
         */
        public void appendMessage() {
            // The stack trace is captured into memory so it can be appended to the shared message
            // buffer.
            StringWriter stw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stw));
            stw.flush();
            try {
                stw.close();
            }
            catch (IOException ex) {
            }
            message.append(stw.toString());
        }
}
