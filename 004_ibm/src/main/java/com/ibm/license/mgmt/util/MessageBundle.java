package com.ibm.license.mgmt.util;

import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.message.CmnMessageTypes;
import com.ibm.license.mgmt.copyright.Copyright;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class defines a message bundle. It keeps the bundle name, the bundle locale and an array of resources. 
 * Every resource contains all message defined in one message properties.
 *
 *  This class uses the following exceptions:
 * <UL>
 * <LI>CmnException : will be thrown when a locale is not supported, or when both language and country code are specified
 * 					  and either one or both are invalid, or when a specified resource bundle is not found in the
 * 					  classpath.</LI>
 * </UL>
 */
public class MessageBundle {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	// Every server component may use its own resource bundle names.
	// Each component specifies a set of three bundles, one for each supported bundle message type error, warning, information.
	// The names of each set of bundles are defined in two arrays : one for Admin, Runtime server and one for Catalog Manager.
	// Every array row identifies a set of bundles, and every array column indentifies a bundle.

	// Server bundle names.
	public static final String[] SERVER_BUNDLES = new String[CmnMessageTypes.types.length];
	static	{
		SERVER_BUNDLES[0] = "errorMessages";
		SERVER_BUNDLES[1] = "warningMessages";
		SERVER_BUNDLES[2] = "informationMessages";
	}
	
	// Catalog Manager bundle names.
	public static final String[] CATMAN_BUNDLES	= new String[CmnMessageTypes.types.length];
	static {
		CATMAN_BUNDLES[0] = "errorBundle";
		CATMAN_BUNDLES[1] = "warningBundle";
		CATMAN_BUNDLES[2] = "infoBundle";
	}
	
	// List of all supported locales that have corresponding properties to be used in the message bundle.
	public static final String[] SUPPORTED_LOCALES =
		{
			"en_US", "de", "es", "fr", "it", "ja", "ko", "ar", "pt_BR",
			"zh_CN", "zh_TW"
		};
	private static final String PROPERTIES_EXTENSION = ".properties";
	/**
	 * Section indices select the suffixes in messageSectionsKey, so their order must match that
	 * array.
	 */
	private static final int TEXT_SECTION = 0;
	private static final int ACTION_SECTION = 1;
	private static final int EXPLANATION_SECTION = 2;
	
	// This constants identify the calling component that constructs a new MessageBundle
	public static final  int ADMIN_SERVER_COMPONENT		  = 0;
	public static final  int RUNTIME_SERVER_COMPONENT	  = 1;
	public static final  int CATALOG_MANAGER_COMPONENT	  = 2;
	
	private static String[] messageSectionsKey = { ".txt", ".act", ".exp"};

	// It keeps names of bundles used to compose this Message Bundle.
	private String[]	selectedBundleNames;	
	// It keeps resources. Each resource contains all messages defined in a bundle
	private	ResourceBundle [] selectedResources;
	// It keeps locale of this Message Bundle.
	private	Locale locale;
	

	/**
	 * This constructor builds a new message bundle with specified name and locale.
	 *
	 * @param	bundleSet - an array of bundle names used to retrieve a message
	 * @param	locale - the locale
	 * @exception 	CmnException will be thrown when a locale is not supported, or when both language and country code are specified
	 * 				  and both are invalid, or when a specified resource bundle is not found in the classpath.
	 */

	public MessageBundle(String[] bundleSet, Locale locale)
			throws CmnException {

		// STEP 1 : Keep the bundle set names.

		selectedBundleNames = bundleSet;

		// STEP 2 : If a specified locale is not supported throws a CmnException.

		int localCount =  0;
		// Locale.toString gives language_COUNTRY, compared without regard to case, so en_US passes
		// while plain "en" does not.
		while (localCount < SUPPORTED_LOCALES.length && !(locale.toString().equalsIgnoreCase(SUPPORTED_LOCALES[localCount])))
			localCount++;

		if (localCount == SUPPORTED_LOCALES.length) {

			Object[] internalParameters = new Object[1];
			internalParameters[0] = locale.toString();
			throw new CmnException("CODIF1511E",
						internalParameters);
		}
			
		// Now it's possible to assign locale to message bundle.
		this.locale = locale;


		// STEP 3 : Load resource bundle instances.

		selectedResources = new ResourceBundle[selectedBundleNames.length];
			
		int bundleCount = 0;						  
	
		// The first bundle that cannot be found stops construction with CODIF6003E, naming the
		// bundle file.
		while (bundleCount < selectedBundleNames.length) {
			try {
				selectedResources[bundleCount] = ResourceBundle.getBundle(selectedBundleNames[bundleCount], locale);
			}
			// This error usually means the bundle name is mispelled.
			catch(MissingResourceException mre) {

				Object[] internalParameters = new Object[1];
				internalParameters[0] = selectedBundleNames[bundleCount] + PROPERTIES_EXTENSION;
				throw new CmnException("CODIF6003E",
							internalParameters);
			}
			bundleCount++;
		}
	}
	
	/**
	 * This constructor builds a new message bundle with specified name and locale.
	 *
	 * @param	bundleSet - an array of bundle names used to retrieve a message
	 * @param	locale - the locale
	 *			The string supplied as locale specification must have the format derived from this template :
	 *
	 *					<language_code>_<country_code>
	 * 					
	 *				<language_code> consists of 2 leters as specified by ISO 639-1
	 * 				<country_code> consists of 2 letters as specified by ISO 3166
	 * 					 			the letters in the country code must be capital
	 *
	 * @exception 	CmnException will be thrown when a locale is not supported, or when both language and country code are specified
	 * 				  and both are invalid, or when a specified resource bundle is not found in the classpath.
	 */

	public MessageBundle(String[] bundleSet, String locale)
			throws CmnException {

		this(bundleSet, parseLocale(locale));
	}
	
	/**
	 * Retrieves from resource bundle a message Text section with the specific id.
	 *
	 * @param	messageId
	 * @param	messageArgs
	 * @return 	String.
	 */

	public String getText(String messageId, Object[] messageArgs) {

		return formatMessage(messageId, messageArgs, TEXT_SECTION);
	}

	/**
	 * Retrieves from resource bundle a message Explanation section with the specific id.
	 *
	 * @param	messageId
	 * @param	messageArgs
	 * @return 	String.
	 */
	
	public String getExplanation(String messageId, Object[] messageArgs) {
	
		return formatMessage(messageId, messageArgs, EXPLANATION_SECTION);
	}

	/**
	 * Retrieves from resource bundle a message Action section with the specific id.
	 *
	 * @param	messageId
	 * @param	messageArgs
	 * @return 	String.
	 */
	
	public String getAction(String messageId, Object[] messageArgs) {
	
		return formatMessage(messageId, messageArgs, ACTION_SECTION);
	}
	
	public String[] getSelectedBundleNames() {
		
		return selectedBundleNames;
	}
								    

	/**
	 * Returns the bundle name where this messageId is defined, given the bundle message type.
	 *
	 * @param	messageId
	 * @return 	String : the name of the bundle containing the message with the specific id.
	 */

	public String getBundleName(String messageId) {

		// Define the specific bundle type of the message based on the messageId convention.

		int typeCount = 0;
		while (typeCount < CmnMessageTypes.types.length
			  && !messageId.endsWith(CmnMessageTypes.types[typeCount]))
			typeCount++;
		
		// It should never happen.
		if (typeCount == CmnMessageTypes.types.length)
			return null;
		else
			return selectedBundleNames[typeCount];
	}
	
	/**
	 * Admin and runtime components share the server bundle names; an unknown componentType gives
	 * null.
	 */
	public static String getBundleName(String messageId, int componentType) {
		
		// Define the specific bundle type of the message based on the messageId convention.
		
		int typeCount = 0;
		while (typeCount < CmnMessageTypes.types.length
				  && !messageId.endsWith(CmnMessageTypes.types[typeCount]))
				typeCount++;
			
			// It should never happen.
		if (typeCount == CmnMessageTypes.types.length)
			return null;
		else
			switch (componentType) {
			case  ADMIN_SERVER_COMPONENT :
			case  RUNTIME_SERVER_COMPONENT : 
				return SERVER_BUNDLES[typeCount];
					
			case  CATALOG_MANAGER_COMPONENT : 
				return CATMAN_BUNDLES[typeCount];
			}
		return null;
	}

	/** This method retrieves from resource bundle the message belonging to a section  with the specific id,
	 * the message id is:
	 * <UL>
	 * <LI> text section			&lt;message id&gt;.txt</LI>
	 * <LI> action section		&lt;message id&gt;.act</LI>
	 * <LI> explanation section \&lt;message id&gt;.exp</LI>
	 * </UL>
	 *
	 * @param	messageId
	 * @param	messageArgs
	 * @param	section
	 * @return 	String.
	 */
	
	private String formatMessage(String messageId, Object[] messageArgs, int section) {

		// Define the right bundle set to use based on the messageId. 
		int typeCount = 0;
		while (typeCount < CmnMessageTypes.types.length
				  && !messageId.endsWith(CmnMessageTypes.types[typeCount]))
				typeCount++;
			
		// It should never happen.
		if (typeCount == CmnMessageTypes.types.length)
			return null;
			
		// Build the complete id depending of the section.
		String completeId = messageId + messageSectionsKey[section];
	
		String message;
		
		try {
			// Here the constructor's requirement is checked;
			// it is a server error if when the messageId or section not found.
			message = selectedResources[typeCount].getString(completeId);
		}
		catch(MissingResourceException mre) {
		
			return null;
		}
		
		// The message is formatted only when arguments are passed.

		String formattedMessage = null;

		// Without arguments the raw text is returned, so any single quotes or braces in it are
		// left as written.
		if (messageArgs != null) {	
			MessageFormat msgFormatter = new MessageFormat(message);
			msgFormatter.setLocale(locale);
				
			formattedMessage = msgFormatter.format(messageArgs);
		}
		else
			formattedMessage = message;
		return formattedMessage;
	}

	/**
	 * Returns the locale used by this message bundle.
	 *
	 * @return	Locale.
	 */
	
	public Locale getLocale() {
		
		return locale;
	}

	/**
	 * This method is intended to turn the string representing a locale in a type Locale instance.
	 *
	 * @param	localeSpec in the string format derived from this template :
	 *
	 * 							<language_code>_<country_code>
	 *							 
	 *						<language_code> consists of 2 leters as specified by ISO 639-1
	 * 						<country_code> consists of 2 letters as specified by ISO 3166
	 * 					 			the letters in the country code must be capital
	 * @return	Locale
	 * 
	 * @exception 	CmnException will be thrown when a locale is not supported, or when both language and country code are specified
	 * 				  and both are invalid
	 */
	
	public static Locale parseLocale(String localeSpec)
			throws CmnException {
	
		// Parameters used  to instatiate a new Locale instance
		String languageCode = "";
		String countryCode = "";
	
		// Check the length: 2 for the language code only,
		// 5 for the language code and the country code.
		switch (localeSpec.length()) {
		
		// Only the language code is specified.
		case 2 :
			languageCode = localeSpec.substring(0,2);
			countryCode = "";
			break;
		case 5 :
			languageCode = localeSpec.substring(0,2);
			countryCode = localeSpec.substring(3,5);
			break;
		default :
			Object[] internalParameters = new Object[1];
			internalParameters[0] = localeSpec;
			throw new CmnException("CODIF1511E",
						internalParameters);
		}
		
		return new Locale(languageCode, countryCode);	
	}
	
	// A string representation of the supported locales internal array.
	public static String getSupportedLocalesAsString() {
		
		// The initial capacity is only a size hint; the buffer grows as needed.
		StringBuffer supportedLocalesString =
			new StringBuffer(SUPPORTED_LOCALES.length * "[, ]".length());
		
		for (int loop = 0; loop < SUPPORTED_LOCALES.length; loop++) {
			if (loop != 0)
				supportedLocalesString.append(", ");
			
			supportedLocalesString.append(SUPPORTED_LOCALES[loop]);
		}	
		return supportedLocalesString.toString();
	}
}
