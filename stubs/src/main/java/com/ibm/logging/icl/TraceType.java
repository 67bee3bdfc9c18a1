/*
 * Stand-in for the maker's logging toolkit trace type (com.ibm.logging.icl).
 */
package com.ibm.logging.icl;

public final class TraceType {

    public static final TraceType NOTE = new TraceType("NOTE");

    private final String name;

    private TraceType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
