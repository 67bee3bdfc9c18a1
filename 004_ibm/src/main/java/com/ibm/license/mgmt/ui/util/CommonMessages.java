package com.ibm.license.mgmt.ui.util;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Common UI messages class
 */
public class CommonMessages {

	/** Copyright */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** Key for message indicating that message related problem determination tasks were found */
	public static final String RELATED_TASKS = "RelatedTasks";
	
	/** Key for message indicating that component is reported by certain name and version */
	public static final String COMPONENT_NAME_VERSION = "ComponentNameVersion";

	/** Key for message indicating that processor is reported by certain name, type and vendor */
	public static final String PROCESSOR_NAME_TYPE_VENDOR = "ProcessorNameTypeVendor";

	/** Key for message indicating that OS is reported by certain name and version */
	public static final String OS_NAME_VERSION = "OsNameVersion";
		
	/** Key for message indicating that parameter value is unknown */
	public static final String UNKNOWN = "Unknown";
	
	/** Key for bullet string */
	public static final String BULLET = "Bullet";
	
	/** Key for indicating an unknown capacity date */
	public static final String UNKNOWN_CAPACITY_DATE = "UnknownCapacityDate";
	
	/** Image - warning icon */
	public static final String WARNING_ICON = "WarningIcon";
	
	/** Image - collapsed section icon */
	public static final String ICON_COLLAPSED = "CollapsedIcon";
	
	/** Image - expanded section icon */
	public static final String ICON_EXPANDED = "ExpandedIcon";
	
	/** Message key for a message with text which explains that the user should not supply the characters which follow this message in encoded format. Example: The following characters must be encoded: */
	public static final String NOT_ALLOWED_CHARACTERS = "NotAllowedCharacters";
	
	/** The common messages bundle path */
	private static final String BUNDLE_PATH = "com.ibm.license.mgmt.ui.util.CommonMessages";
	
	/** Reference to the trace */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			CommonMessages.class);

	/** Reference to common messages bundle */
	private static ResourceBundle bundle = null;

	/**
	 * Extenal API used to retrieve message from the common messages bundle
	 * 
	 * @param key
	 *            the key of the property in the properties file
	 * @param parameters
	 *            parameters to the message
	 * @param locale
	 *            the locale of the language
	 * @return the required message from the common messages bundle
	 */
	public static String getMessage(String key, Object[] parameters, Locale locale) {
		String value = "";
		try {
			// The bundle is looked up again on every call and kept in a shared static field, so
			// the last locale used wins for any other reader of that field.
			bundle = ResourceBundle.getBundle(BUNDLE_PATH, locale);
			// A missing bundle or key is only traced; the message then falls back to the empty
			// string rather than failing.
			value = bundle.getString(key);
		} catch (MissingResourceException mre) {
			trace.jerror("getMessage", mre);
		}
		if (parameters != null) {
			trace.jdebug("getMessage", "parameters", parameters);
			// autoQuoteApostrophe lets translators write single apostrophes without doubling them,
			// so MessageFormat does not treat them as quote marks and drop placeholders.
			// Formatting runs even when lookup failed, giving an empty result.
			value = new MessageFormat(MessageFormat.autoQuoteApostrophe(value), locale)
					.format(parameters);
		}
		return value;
	}

	/**
	 * Extenal API used to retrieve message from the common messages bundle
	 * 
	 * @param key
	 *            the key of the property in the properties file
	 * @param locale
	 *            the locale of the language
	 * @return the required message from the common messages bundle
	 */
	public static String getMessage(String key, Locale locale) {
		// Passing null parameters skips MessageFormat, so braces and apostrophes in the text come
		// back unchanged.
		return getMessage(key, null, locale);
	}

	/**
	 * Extenal API used to retrieve a message in bold
	 * 
	 * @param key
	 *            the key of the property in the properties file
	 * @param locale
	 *            the locale of the language
	 * @return the required bold message from the common messages bundle
	 */
	public static String getBoldMessage(String key, Locale locale) {
		return TextUtilities.bold(getMessage(key, locale));
	}

}
