package com.ibm.lex.lap.lapimport;

import java.util.Locale;

/**
 * The locales of the license panel: the current one, and the one that the language button swaps
 * to (English and the locale of the machine). The supported locales are those of the panel's
 * resources.
 */
public class LocaleManager {

	public static final Locale DEFAULT_LANGUAGE = LAPConstants.DEFAULT_LOCALE;

	/**
	 * Matched by language only, so each language appears once. Country and variant are ignored.
	 */
	private static final Locale[] SUPPORTED = {
		new Locale("en"), new Locale("cs"), new Locale("es"), new Locale("fr"), new Locale("it"),
		new Locale("ja"), new Locale("ko"), new Locale("pl"), new Locale("pt"), new Locale("tr")
	};

	/**
	 * Both start as English, so isMultiLocale is false until setCurrentLocale is called.
	 */
	private static Locale currentLocale = DEFAULT_LANGUAGE;

	private static Locale otherLocale = DEFAULT_LANGUAGE;

	private LocaleManager() {
	}

	public static Locale[] getSupportedLocales() {
		// A copy, so callers can't change the list.
		return SUPPORTED.clone();
	}

	/** The supported locale of the same language, or the default one. */
	public static Locale getSupportedLocale(Locale locale) {
		for (int i = 0; i < SUPPORTED.length; i++) {
			// Example: fr_CA gives fr. An unlisted language such as de gives English.
			if (SUPPORTED[i].getLanguage().equals(locale.getLanguage()))
				return SUPPORTED[i];
		}
		return DEFAULT_LANGUAGE;
	}

	public static Locale getCurrentLocale() {
		return currentLocale;
	}

	/** Makes the locale current; the other locale is then English, or the machine's. */
	public static void setCurrentLocale(Locale locale) {
		currentLocale = getSupportedLocale(locale);
		// If the machine's language is unsupported or English, both locales end up English and the
		// panel has one language.
		otherLocale = currentLocale.equals(DEFAULT_LANGUAGE) ? getSupportedLocale(Locale.getDefault()) : DEFAULT_LANGUAGE;
	}

	public static void doSwapLocales() {
		Locale l = currentLocale;
		currentLocale = otherLocale;
		otherLocale = l;
	}

	/** True when the panel can switch between two languages. */
	public static boolean isMultiLocale() {
		return !currentLocale.equals(otherLocale);
	}

	/** Double-byte languages can't be shown in a console. */
	public static boolean isSupportedInConsole() {
		// Both locales are checked because the language button can swap to the other one.
		return !isDBCSLocale(currentLocale) && !isDBCSLocale(otherLocale);
	}

	public static boolean isDBCSLocale(Locale locale) {
		String l = locale.getLanguage();
		return l.equals("ja") || l.equals("ko") || l.equals("zh");
	}
}
