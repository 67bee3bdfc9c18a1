package com.ibm.lex.lap.lapimport;

import java.util.Locale;

/**
 * Constants of the license acceptance process.
 */
public interface LAPConstants {

	/** The locale whose license is always there: English. */
	Locale DEFAULT_LOCALE = new Locale("en");
}
