/*
 * Stand-in for the maker's logging toolkit logger factory (com.ibm.logging.icl).
 */
package com.ibm.logging.icl;

public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }
}
