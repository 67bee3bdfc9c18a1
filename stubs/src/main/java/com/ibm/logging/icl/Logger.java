/*
 * Stand-in for the maker's logging toolkit logger (com.ibm.logging.icl): trace records are
 * handed on to java.util.logging under the same logger name.
 */
package com.ibm.logging.icl;

public final class Logger {

    private final java.util.logging.Logger logger;

    Logger(String name) {
        logger = java.util.logging.Logger.getLogger(name);
    }

    public void trace(TraceType type, Level level, Class source, String method, String message) {
        trace(type, level, source, method, message, null);
    }

    public void trace(TraceType type, Level level, Class source, String method, String message, Throwable thrown) {
        if (logger.isLoggable(level.julLevel)) {
            logger.logp(level.julLevel, source.getName(), method, type + " " + message, thrown);
        }
    }
}
