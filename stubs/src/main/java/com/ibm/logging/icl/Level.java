/*
 * Stand-in for the maker's logging toolkit level (com.ibm.logging.icl): the levels its callers
 * name, each mapped to a java.util.logging level.
 */
package com.ibm.logging.icl;

public final class Level {

    public static final Level ERROR = new Level(java.util.logging.Level.SEVERE);
    public static final Level FINE = new Level(java.util.logging.Level.FINE);

    final java.util.logging.Level julLevel;

    private Level(java.util.logging.Level julLevel) {
        this.julLevel = julLevel;
    }
}
