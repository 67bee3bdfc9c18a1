package com.ibm.it.rome.itam.utils.logging.msg;

import com.ibm.it.rome.itam.utils.exceptions.LoggerException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class loads ESRA Message Bundles and retrieve localized messages.
 *
 * The prefix used is:<br>
 * - E: errors<br>
 * - W: warnings<br>
 * - I: informations<br>
 * 
 * Each bundle defines for the messages three mandatory keys:<br>
 * - &lt;msgID&gt;.txt is used for the text of the message<br>
 * - &lt;msgID&gt;.act is used for the action section of the message<br>
 * - &lt;msgID&gt;.exp is used for the explanation section of the message<br>
 * 
 * If one or more of these keys are not defined for a message, <code>null</code> is
 * returned. 
 */
public class MessageBundle
{	
	/**
     * Bundle names, one entry per message type.
     */
	public static final String[] BUNDLES = new String[IMessageTypes.types.length];
	
	/**
	 * ITAM copyright
	 */
	public static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	/**
	 * Supported Locales
	 */
	public static final String[] SUPPORTED_LOCALES = new String[]{"en_US",
	                                                              "de",
	                                                              "es",
	                                                              "fr",
	                                                              "it",
	                                                              "ja",
	                                                              "ko",
	                                                              "ar",
	                                                              "pt_BR",
	                                                              "zh_CN",
	                                                              "zh_TW"};
    /**
     * Messages bundles file name extension
     */
    private static final String PROPERTIES_EXTENSION = ".properties";
    /**
     * Default locale: en_US
     */
	private static final Locale defaultLocale = Locale.US;
    /**
     * Text message section identifier.
     */
    private static final int TEXT_SECTION = 0;
    
    /**
     * Action message section identifier.
     */
    private static final int ACTION_SECTION = 1;

    /**
     * Explanation message section identifier.
     */
    private static final int EXPLANATION_SECTION = 2;
    
    /**
     * Array containing for each section name the postfix to append to the message ID.
     */
    private static String[] messageSectionsKey = {".txt", ".act", ".exp"};
	
   /**
    * The array of resources retrieved with the passed bundle name
    * template and locale; each entry corresponds to one entry
    * of <code>selectedBundleNames</code>.
    */
    private ResourceBundle[] selectedResources;
    
    /**
     * The names of the bundles to use in order to get the messages; each name
     * it's used to retrieve its resources.
     */
     private String[] selectedBundleNames;
    
    /**
     * The local used for generating the messages.
     */
    private Locale locale;
		
	/**
	 * Constructor that receives the name of the resource bundles
	 * that has to be used as messages repository and the a locale;
	 * if the passed locale is not in or if no bundle can be found for that
	 * locale, the default locale is used.
	 * 
	 * @param bundleSet Set of bundle names. The ones passed here are the base names 
     * to use to retrieve the actual bundles. For instance, "ESAGM" can be used to 
     * retrieve the bundle ESAGM_zh_TW.properties (if the passed locale is zh_TW).
	 * @param locale The locale to use for messages generation.
	 * @throws LoggerException If the passed locale is not found neither for the
	 * default locale.
	 */
	public MessageBundle(String[] bundleSet, Locale locale) throws LoggerException {
        
	    // Setup the array of needed names.
        selectedBundleNames = bundleSet;
		// Checks if the passed locale is supported.
		int i=0;
		// The match ignores case against the string form of the locale. For example,
		// Locale("en","US") gives "en_US", which matches, and "EN_us" would match as well.
		for (;i<SUPPORTED_LOCALES.length;i++) {
			if (locale.toString().equalsIgnoreCase(SUPPORTED_LOCALES[i]))
				break;
		}
				
		// When the loop ran to the end without a match, the locale is unsupported and this.locale
		// falls back to en_US.
		if (i==SUPPORTED_LOCALES.length) {
			// The passed locale is not found
			this.locale = defaultLocale;
		}else
			this.locale = locale;
        // The argument passed here is the constructor parameter, not this.locale, so bundle lookup
        // starts from the caller's locale.
        this.retrieveResourceBundle(locale);
	}
	
    /**
	 * Retrieve the resources (a {@link java.util.ResourceBundle ResourceBundle}
     * object) using <code>resourceBundleName</code> and <code>locale</code>.
     * <p>
     * If the retrieving fails, it tries with default locale, if it 
     * fails with default locale, then a <code>LoggerException</code> is thrown.
     * </p>
	 * 
	 * @param locale The locale to use for getting the right bundle.
	 * @throws LoggerException
	 */
	private void retrieveResourceBundle(Locale locale) throws LoggerException {
        // Each slot lines up with bundleSet by index. formatMessage picks a slot by the message
        // type index, so bundleSet must be ordered like IMessageTypes.types: E, W, I.
        selectedResources = new ResourceBundle[selectedBundleNames.length];
        for (int j=0;j<selectedBundleNames.length; j++) {
    		try {
    			selectedResources[j] = ResourceBundle.getBundle(selectedBundleNames[j], locale);
    		} catch (MissingResourceException e) {
    			// A missing bundle whose locale already has the default's country ("US") ends with
    			// INTERNAL_ERROR. Any other locale recurses once with en_US, which rebuilds the
    			// whole array.
    			if (locale.getCountry().equals(defaultLocale.getCountry()))
    				// Default locale already selected: no way to continue ...
    				throw new LoggerException(IErrorCodes.INTERNAL_ERROR);
    			// 1st try: default locale
                this.retrieveResourceBundle(defaultLocale);
    		}
        } 
	}

    /**
	 * Constructor that receives the name of the resource bundle
	 * that has to be used as messages repository and the a locale;
	 * if the passed locale is not in or if no bundle can be found for that
	 * locale, the default locale is used.
	 * <p>
	 * The locale to use is specified using a string in the form
	 * <ul>
	 * <li><code>&lt;language&gt;_&lt;country&gt;</code> - Language in lowercase, country in uppercase</li>
	 * <li><code>&lt;language&gt;</code> - Language in lowercase (country set to empty string)</li>
	 * </ul>
	 * If the string has neither of the above lengths, a <code>LoggerException</code> is thrown.
	 * 
	 * @param bundleSet Name of the bundle to be used for messages.
	 * @param locale the locale used to get messages.
	 * @throws LoggerException If the passed locale cannot be parsed or is not found
	 * neither for the default locale.
	 */
	public MessageBundle(String[] bundleSet, String locale) throws LoggerException {
		// The locale string is parsed before delegating, so a malformed string throws
		// LoggerException before any bundle is loaded.
		this(bundleSet, MessageBundle.parseLocale(locale));
	}
    
	/**
	 * Returns the Text given in parameters by generating the user message.
	 * 
	 * @param messageId Message identifier.
	 * @param args Message parameters.
	 * @return The message text or <code>null</code> if not found.
	 */
	public String getText(String messageId, Object[] args) {
		return this.formatMessage(messageId, args, TEXT_SECTION);
	}
	
    /**
     * Returns the Explanation given in parameters by generating the user message.
     * 
     * @param messageId  Message identifier.
     * @param args Message parameters.
     * @return The message explanation or <code>null</code> if not found.
     */
    public String getExplanation(String messageId, Object[] args) {
        return this.formatMessage(messageId, args, EXPLANATION_SECTION);
    }
    
    /**
     * Returns the Action given in parameters by generating the user message.
     * 
     * @param messageId Message identifier.
     * @param args Message parameters.
     * @return The message action or <code>null</code> if not found.
     */
    public String getAction(String messageId, Object[] args) {
        return this.formatMessage(messageId, args, ACTION_SECTION);
    }
    
    /**
     * Returns the Selected bundle names as a string array.
     * 
     * @return the Selected bundle names as a string array.
     */
    public String[] getSelectedBundleNames() {
        return selectedBundleNames;
    }
        
    /**
     * Provided a message key identifies the type of message, retrieves
     * the resource, and finally formats it with the passed arguments,
     * returning the formatted text.
	 * @param messageId Message identifier.
     * @param msgArgs Formatted elements.
     * @param msgSection Identifies the kind of message to format.
     * @return The message formatted.
     */
    private String formatMessage(String messageId, Object[] msgArgs, int msgSection) {
		String messageFormatted = null;
		
    	// Checks if the passed messageId ends with E, W or I
	    int i=0;
		// The type is found by the final character of the id. For example, "serverstarted.I"
		// matches index 2 and so reads from the third bundle. A null messageId throws
		// NullPointerException here.
		for (;i<IMessageTypes.types.length;i++) {
			if (messageId.endsWith(IMessageTypes.types[i]))
				break;
		}
		
	    if (i==IMessageTypes.types.length)
			// The message Id has an unknown type
			return null;
		
		// Generate the right message key and retrieve thus the message text
        // (pattern of message)
		String bundleKey = messageId + messageSectionsKey[msgSection];
		String messagePattern = null;
		// Retrieves the message and formats it
        try {
			// A key is built from the id plus a section suffix, for example "serverstarted.I.txt".
			// A key absent from the bundle returns null to the caller.
			messagePattern = selectedResources[i].getString(bundleKey);
		} catch (MissingResourceException mre) {
			// The message key is not defined in the bundle
			return null;
		}
		// Only when args is non-null does the pattern go through MessageFormat, with this bundle's
		// locale. With null args the raw pattern is returned, so quotes and {n} placeholders stay
		// unprocessed.
		if (msgArgs != null) {
			// Format message
			MessageFormat msgFormatter = new MessageFormat(messagePattern);
			msgFormatter.setLocale(locale);
			messageFormatted = msgFormatter.format(msgArgs);
		} else
			messageFormatted = messagePattern;
		
        return messageFormatted;
    }

	/**
	 * Returns locale of this bundle.
	 * 
	 * @return The locale of this bundle.
	 */
	public Locale getLocale() {
		return locale;
	}
	
	/**
	 * Parse a passed string and it extract a Locale object.
	 * 
	 * @param locale String in the form &lt;lang&gt;_&lt;country&gt; or &lt;lang&gt;
	 * @return The Local object.
	 * @throws LoggerException If the passed string is neither in one of the forms.
	 */
	public static Locale parseLocale(String locale) throws LoggerException {
		String language = "";
		String country = "";
		// Only lengths 2 and 5 are accepted, and the separator character at index 2 is never
		// checked. For example, "pt_BR" gives language "pt" and country "BR", "de" gives country
		// "", and a null string throws NullPointerException.
		switch (locale.length()) {
			case 2:
				language = locale.substring(0,2);
				country = "";
				break;
			case 5:
				language = locale.substring(0,2);
				country = locale.substring(3,5);
				break;
			default:
				Object[] internalParameters = { locale };
				// The rejected string is attached as the message parameter.
				throw new LoggerException(IErrorCodes.INTERNAL_ERROR, internalParameters);
		}
		return new Locale(language, country);
	}
    
    /**
     * Returns a string representing all the supported locales; the
     * codes are comma-separated.
     * @return A string representing all the supported locales; the
     * codes are comma-separated.
     * @see MessageBundle#SUPPORTED_LOCALES
     */
    public static String getSupportedLocalesAsString() {
        // The initial capacity is 11 * 4 = 44 characters. The buffer grows past that as needed,
        // and the result reads "en_US, de, es, ...".
        StringBuffer supportedLocalesString = new StringBuffer(SUPPORTED_LOCALES.length * 4);
        for (int i = 0; i <SUPPORTED_LOCALES.length; i++) {
            if (i != 0)
                supportedLocalesString.append(", ");
            supportedLocalesString.append(SUPPORTED_LOCALES[i]);
        }
        return supportedLocalesString.toString();
    }
}
