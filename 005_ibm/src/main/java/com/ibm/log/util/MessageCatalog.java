package com.ibm.log.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A message catalog: the messages of one resource bundle for a Locale, looked up by key and
 * formatted with their inserts. The bundle is loaded on the first lookup.
 */
public class MessageCatalog {

	/** The resource bundle name, or null for a catalog of literal text. */
	private String file;

	private Locale locale;

	/**
	 * Null until the first lookup of a named file, and again after setLocale.
	 */
	private transient ResourceBundle bundle;

	/** Number of lookups served, used by Formatter to discard the least used catalog. */
	private int hitCount = 0;

	/**
	 * Create a catalog over a loaded bundle; with a null bundle it only formats literal text.
	 */
	public MessageCatalog(ResourceBundle bundle) {
		this.bundle = bundle;
		// Takes the bundle's Locale, or the default Locale when there is no bundle or it has none.
		this.locale = (bundle != null && bundle.getLocale() != null) ? bundle.getLocale() : Locale.getDefault();
	}

	public MessageCatalog(String file) {
		this(file, Locale.getDefault());
	}

	public MessageCatalog(String file, Locale locale) {
		this.file = file;
		// A null Locale falls back to the default Locale.
		this.locale = (locale != null) ? locale : Locale.getDefault();
	}

	/**
	 * Returns the class loader used to find message files, or null for the default one.
	 */
	public static ClassLoader getClassLoader() {
		return LogUtil.getDefaultResourceClassLoader();
	}

	/**
	 * Format literal text with its inserts in this catalog's Locale.
	 *
	 * @param text the text, with {0}, {1}, ... where inserts go
	 * @param inserts the inserts, or null for text that is used as is
	 */
	public String formatMessage(String text, Object[] inserts) {
		// Text without inserts is returned unformatted, so its braces and quotes stay as written;
		// with inserts a single quote must be doubled to show.
		if (text == null || inserts == null || inserts.length == 0) {
			return text;
		}
		MessageFormat format = new MessageFormat(text, locale);
		return format.format(inserts);
	}

	public int getHitCount() {
		return hitCount;
	}

	public Locale getLocale() {
		return locale;
	}

	public String getMessage(String key) {
		return getMessage(key, null);
	}

	/**
	 * Returns the message of the key with its inserts. A missing file or key gives the toolkit's
	 * error text in place of the message.
	 */
	public String getMessage(String key, Object[] inserts) {
		hitCount++;
		if (bundle == null) {
			// A catalog made from a null bundle has no file to load from.
			if (file == null) {
				return LogUtil.getLogMsg("ERR_MISSING_BUNDLE_NO_FILE", key);
			}
			try {
				// Null asks for the class loader, not for a lookup of this file.
				ClassLoader cl = LogUtil.getClassLoaderForResource(null);
				// Loaded once and kept; only setLocale clears it.
				bundle = (cl == null) ? ResourceBundle.getBundle(file, locale)
					: ResourceBundle.getBundle(file, locale, cl);
			} catch (MissingResourceException e) {
				// The bundle stays null, so the next lookup tries to load it again.
				return LogUtil.getLogMsg("ERR_MISSING_BUNDLE", file, key);
			}
		}
		try {
			return formatMessage(bundle.getString(key), inserts);
		} catch (MissingResourceException e) {
			if (file == null) {
				return LogUtil.getLogMsg("ERR_MISSING_KEY_NO_FILE", key);
			}
			// The key comes before the file name in these inserts, the reverse of
			// ERR_MISSING_BUNDLE.
			return LogUtil.getLogMsg("ERR_MISSING_KEY", key, file);
		}
	}

	/**
	 * Switch the catalog to another Locale; the bundle of a named file is loaded again.
	 */
	public void setLocale(Locale locale) {
		if (locale != null) {
			this.locale = locale;
			if (file != null) {
				// A bundle given to the constructor is kept, since without a file it can not be
				// loaded again.
				bundle = null;
			}
		}
	}
}
