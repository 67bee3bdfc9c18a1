package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.message.CmnMessageTypes;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * It is basically a means for loading messages locale-sensitively, producing strings based on information made available
 * at runtime. Every message must be identified by a TMSID <code>String</code>, whose suffix identifies the message type
 * and therefore the bundle hosting the message.
 * Through this class a message is associated to every reported error according to the selected locale.
 */
public class MessageBundle {
	
	static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2005. All rights reserved.";
	
	/**
	 * The arrays are sized by the type count, but only three slots are filled; any further type
	 * maps to a null bundle name.
	 */
	public static final String[] SERVER_BUNDLES = new String[ CmnMessageTypes.types.length ];
	public static final String[] CATMAN_BUNDLES = new String[ CmnMessageTypes.types.length ];

	static {

		SERVER_BUNDLES[ 0 ] = "errorMessages";
		SERVER_BUNDLES[ 1 ] = "warningMessages";
		SERVER_BUNDLES[ 2 ] = "informationMessages";

		CATMAN_BUNDLES[ 0 ] = "errorBundle";
		CATMAN_BUNDLES[ 1 ] = "warningBundle";
		CATMAN_BUNDLES[ 2 ] = "infoBundle";	
	};	
	
	public static final String SUPPORTED_LOCALES[] = { "en_US", "de", "es","fr", 
														"it", "ja", "ko", "ar",
														"pt_BR", "zh_CN", "zh_TW"};
	
	private static final String PROPERTIES_EXTENSION = ".properties";

	private static final int TEXT_SECTION = 0;
	private static final int ACTION_SECTION = 1;
	private static final int EXPLANATION_SECTION = 2;
	
	public static final int ADMIN_SERVER_COMPONENT = 0;
	public static final int RUNTIME_SERVER_COMPONENT = 1;
	public static final int CATALOG_MANAGER_COMPONENT = 2;

	private static String messageSectionsKey[] = { ".txt",
												   ".act",
												   ".exp"};

	
	private String[] selectedBundleNames;
	private ResourceBundle[] selectedResources;
	private Locale locale;

	/**
	 *
	 * @param		bundleNames				set of bundles identifiers.
	 * @param		locale					specific <code>java.util.Locale</code> on which localize messages.
	 *
	 * @exception	CmnException			if the specified <code>Locale</code> is not supported by this class.
	 */
	public MessageBundle(String[] bundleNames, Locale locale) throws CmnException {
		int i;
		
		this.selectedBundleNames = bundleNames;
		
		// check locale
		for (i = 0; (i < SUPPORTED_LOCALES.length) &&
				!(locale.toString().equalsIgnoreCase(SUPPORTED_LOCALES[i])); i++);

		if (i == SUPPORTED_LOCALES.length)
			// locale not supported
			throw new CmnException("CODIF1511E",
										new Object[]{locale.toString()});
						


		this.locale = locale;

		selectedResources = new ResourceBundle[selectedBundleNames.length];
		
		// get bundles associated to bundleNames
		for (i = 0; i < selectedBundleNames.length; i++)
			try {
				selectedResources[i] = ResourceBundle.getBundle(selectedBundleNames[i], locale);
			}
			catch (java.util.MissingResourceException ex) {
					// bundle not found
					throw new CmnException("CODIF6003E",
													new Object[]{selectedBundleNames[i]+PROPERTIES_EXTENSION});
			}
	}
	
	
	/**
	 *
	 * @param		bundleNames				set of bundles identifiers.
	 * @param		localeString			specific locale on which localize messages;
	 *										the specified locale must be one of the
	 *										supported locales.
	 *
	 * @exception	CmnException			if the specified locale is not supported
	 *										by this class.
	 */
	public MessageBundle(String[] bundleNames, String localeString) throws CmnException {
		this(bundleNames, parseLocale(localeString));
	}
	
	
	/**
	 * Builds a <code>String</code> identifying a specific message in a <i>key=value</i> scheme
	 * by accessing the appropriate locale-specific resource.
	 *
	 * @param		TMSID		message identifier.
	 * @param		arguments	array of objects to be used as arguments for replacing
	 *							special message placeholders.
	 *
	 * @return		the <code>String</code> retrieved from the message bundle file
	 *				parameterized with user data.
	 */
	public String getText(String TMSID, Object[] arguments) {
		return formatMessage(TMSID, arguments, TEXT_SECTION);
	}


	public String getExplanation(String TMSID, Object[] arguments) {
		return formatMessage(TMSID, arguments, EXPLANATION_SECTION);
	}


	public String getAction(String TMSID, Object[] arguments) {

		return formatMessage(TMSID, arguments, ACTION_SECTION);
	}


	
	/**
	 * Gets the names of the bundles whose messages shall be accessed.
	 *
	 * @return		array of bundle names.
	 */
	public String[] getSelectedBundleNames() {
		return this.selectedBundleNames;
	}
	
	
	/**
	 * Returns the name of the <code>ResourceBundle</code> containing the message identified by
	 * the TMSID specified in input.
	 *
	 * @param		TMSID	the TMSID identifier of the message of the <code>ResourceBundle</code>
	 *						hosting such a message.
	 *
	 * @return		the name of the <code>ResourceBundle</code> containing the message identified
	 * 				by the specified TMSID.
	 */
	public String getBundleName(String TMSID) {
		int type;
		
		// find out bundle type
		for (type = 0; (type < CmnMessageTypes.types.length) &&
			!(TMSID.endsWith(CmnMessageTypes.types[type])); type++);
		
		if (type == CmnMessageTypes.types.length)
			// TMSID is incorrect
			return null;
		else
			return selectedBundleNames[type];
	}
	
	public static String getBundleName(String TMSID, int component) {
		int type;

		for (type = 0; (type < CmnMessageTypes.types.length) &&
			!(TMSID.endsWith(CmnMessageTypes.types[type])); type++);

		if (type == CmnMessageTypes.types.length)
			// TMSID is incorrect
			return null;
		else {
			switch (component) {
				case ADMIN_SERVER_COMPONENT:
				case RUNTIME_SERVER_COMPONENT:
					return SERVER_BUNDLES[type];

				case CATALOG_MANAGER_COMPONENT:
					return CATMAN_BUNDLES[type];

				default:
					return null;
			}
		}

	}
	
	/**
	 * Formats an informative text associated to the message identified by <code>TMSID</code>.
	 *
	 * @param		TMSID		message identifier.
	 * @param		arguments	array of objects to be used as arguments for replacing
	 *							special message placeholders.
	 * @param		section		index of the information kind; it must be one of the following:
	 *							<br> - {@link #TEXT_SECTION};
	 *							<br> - {@link #ACTION_SECTION};
	 *							<br> - {@link #EXPLANATION_SECTION}.
	 *
	 * @return		the formatted text conained into the specified section of the message file.
	 */
	private String formatMessage(String TMSID, Object[] arguments, int section) {
		int type;
		
		// find out bundle type
		for (type = 0; (type < CmnMessageTypes.types.length) &&
			!(TMSID.endsWith(CmnMessageTypes.types[type])); type++);
		
		if (type == CmnMessageTypes.types.length)
			// TMSID is incorrect
			return null;
		
		// Keys have the form TMSID + section suffix, e.g. "CODIF1501E.txt" for the text section.
		String keyText = TMSID + messageSectionsKey[section];
		String messageText;

		try {
			messageText = selectedResources[type].getString(keyText);
		}
		catch (MissingResourceException importantException) {
			// A missing key returns null instead of failing, so callers must handle null.
			return null;
		}

		// MessageFormat is applied only when arguments are given, so without arguments quotes and
		// braces in the text stay literal.
		if (arguments != null) {
			MessageFormat formatter = new MessageFormat(messageText);
			formatter.setLocale(this.locale);
			return formatter.format(arguments);
		}
		else return messageText;
	}


	public Locale getLocale() {
		return locale;
	}


	public static Locale parseLocale(String stringLocale) throws CmnException {
		String language = "";
		String country = "";

		// Only "ll" and "ll_CC" are accepted: "pt_BR" gives language "pt" and country "BR". The
		// separator character itself is not checked.
		switch (stringLocale.length()) {

			case 2:
				language = stringLocale.substring(0, 2);
				country  = "";
				break;

			case 5:
				language = stringLocale.substring(0, 2);
				country  = stringLocale.substring(3, 5);
				break;

			default:
				throw new CmnException("CODIF1511E",
											new Object[]{stringLocale});

		}

		return new Locale(language, country);
	}
	
	public static String getSupportedLocalesAsString() {
		// Initial capacity is a size hint only; StringBuffer grows as needed.
		StringBuffer buffer = new StringBuffer(SUPPORTED_LOCALES.length * 4);
		
		for (int i = 0; i < SUPPORTED_LOCALES.length; i++) {
			if (i != 0) buffer.append(", ");
			buffer.append(SUPPORTED_LOCALES[i]);
		}
		
		return buffer.toString();
	}
	
}
