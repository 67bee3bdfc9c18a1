package com.ibm.lex.lap.lapimport;

import java.util.Locale;

/**
 * The license of one locale: the license agreement text (LA) and the license information (LI)
 * that follows it. toString gives the whole text, one line a line.
 */
public class License {

	private final Locale locale;
	/**
	 * Empty arrays let toString work before the setters are called. Setting null would make it
	 * fail.
	 */
	private String[] laText = new String[0];
	private String[] liText = new String[0];

	public License(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLaText(String[] laText) {
		this.laText = laText;
	}

	public void setLiText(String[] liText) {
		this.liText = liText;
	}

	public String toString() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < laText.length; i++)
			text.append(laText[i]).append('\n');
		// A blank line separates the two parts only when LI has lines. Example: LA {"a","b"}, LI
		// {"c"} gives "a\nb\n\nc\n".
		if (liText.length > 0)
			text.append('\n');
		for (int i = 0; i < liText.length; i++)
			text.append(liText[i]).append('\n');
		return text.toString();
	}
}
