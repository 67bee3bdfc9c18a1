package com.ibm.lex.lap.system;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import com.ibm.lex.lap.lapimport.LocaleManager;

/**
 * What the license files need from the system: the locales to write a license file for, and the
 * encoding of each file.
 */
public class LASystem {

	/** The locales of the license texts. */
	public Enumeration getLocaleKeys() {
		// One key per supported locale, in the order of LocaleManager's list, with English first.
		Vector keys = new Vector();
		Locale[] l = LocaleManager.getSupportedLocales();
		for (int i = 0; i < l.length; i++)
			keys.add(l[i]);
		return keys.elements();
	}

	/** The license files are written in UTF-8, which holds every language. */
	public String getEncoding(Locale locale) {
		// The locale is ignored; every file gets the same encoding.
		return "UTF-8";
	}
}
