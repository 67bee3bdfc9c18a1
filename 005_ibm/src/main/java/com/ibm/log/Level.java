package com.ibm.log;

import java.io.Serializable;

/**
 * The level of a LogEvent and the threshold of a Logger. From the finest to the most severe:
 * ALL, DEBUG_MAX, DEBUG_MID, DEBUG_MIN, INFO, WARN, ERROR, FATAL, OFF. A logger lets through the
 * events whose level is at or above its own.
 */
public final class Level implements Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * Values are 10 apart up to FATAL (70), and OFF is 100. Comparison and equality use only the
	 * value.
	 */
	public static final Level ALL = new Level("ALL", 0);
	public static final Level DEBUG_MAX = new Level("DEBUG_MAX", 10);
	public static final Level DEBUG_MID = new Level("DEBUG_MID", 20);
	public static final Level DEBUG_MIN = new Level("DEBUG_MIN", 30);
	public static final Level INFO = new Level("INFO", 40);
	public static final Level WARN = new Level("WARN", 50);
	public static final Level ERROR = new Level("ERROR", 60);
	public static final Level FATAL = new Level("FATAL", 70);
	public static final Level OFF = new Level("OFF", 100);

	/**
	 * Lookup order for getLevel. Names are matched ignoring case, after trimming.
	 */
	private static final Level[] LEVELS = {ALL, DEBUG_MAX, DEBUG_MID, DEBUG_MIN, INFO, WARN, ERROR, FATAL, OFF};

	private final String name;
	private final int value;

	private Level(String name, int value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Returns the level of the given name, as written in a configuration, or null if there is
	 * none. "WARNING" is taken for WARN.
	 */
	public static Level getLevel(String name) {
		if (name != null) {
			String n = name.trim();
			// "warning" in any case also gives WARN.
			if (n.equalsIgnoreCase("WARNING")) {
				return WARN;
			}
			for (int i = 0; i < LEVELS.length; i++) {
				if (LEVELS[i].name.equalsIgnoreCase(n)) {
					return LEVELS[i];
				}
			}
		}
		// A null or unknown name gives null.
		return null;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	/**
	 * True if this level is the same as or more severe than the given one.
	 */
	public boolean isGreaterOrEqual(Level level) {
		// WARN (50) against INFO (40) gives true; INFO against WARN gives false.
		return value >= level.value;
	}

	public boolean equals(Object o) {
		// Levels with the same value are equal whatever their names.
		return (o instanceof Level) && ((Level) o).value == value;
	}

	public int hashCode() {
		return value;
	}

	/** Keeps the constants unique when a level is deserialized. */
	private Object readResolve() {
		// A known name resolves to the shared constant; an unknown name keeps the deserialized
		// object.
		Level level = getLevel(name);
		return (level != null) ? level : this;
	}

	public String toString() {
		return name;
	}
}
