/*
 * Builds, for one locale, a regular expression that finds the medium date-time or medium date text
 * of a cleared calendar, with any whitespace around it. When the HTML processor passes it such a
 * match, it replaces that text with non-breaking space.
 */
package com.ibm.license.mgmt.ui.web;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * This class implements an Element Processor which injects an empty string
 * to replace the representation of an empty date
 */
public class EmptyDateInjector implements ElementProcessor {
	
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001,2008. " +
		"All rights reserved.";
	
	private final String SPACE_CHAR = "&nbsp;";
	private final String ALL_CHARS = ".*";
	private final String WHITESPACE_CHARACTERS = "\\s";
	
	private Pattern pattern;
	
	public EmptyDateInjector(Locale locale) {
		DateFormat dateFormatter =
			DateFormat.getDateTimeInstance(
					DateFormat.MEDIUM,
					DateFormat.MEDIUM,
					locale);
		DateFormat baseDateFormatter =
			DateFormat.getDateInstance(
					DateFormat.MEDIUM,
					locale);
		
		// a cleared calendar represents the empty date
		Calendar c = Calendar.getInstance(locale);
		c.clear();
		String datetime =
			"(" +
			WHITESPACE_CHARACTERS + ")*" +
			dateFormatter.format(c.getTime()) +
			"(" + WHITESPACE_CHARACTERS + ")*";
		String date =
			"(" +
			WHITESPACE_CHARACTERS + ")*" +
			baseDateFormatter.format(c.getTime()) +
			"(" + WHITESPACE_CHARACTERS + ")*";
		// The date-time alternative comes first, so where both could match at one position the
		// regex engine takes the date-time form.
		pattern =
			Pattern.compile(
					datetime + "|" + date);
	}
	
	public String getPattern() {
		return pattern.pattern();
	}
	
	public boolean matches(String input) {
		return pattern.matcher(input).find();
	}
	
	/**
	 * The matched text, with its absorbed whitespace, is rewritten by replaceAll with .* so it
	 * turns into non-breaking space entities rather than disappearing.
	 */
	public String processElement(Matcher matcher) {
		return
			matcher.group(0).replaceAll(
					ALL_CHARS, SPACE_CHAR);
	}

}
