package com.ibm.tlcm.msghandler.applet.util.messages;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.tlcm.msghandler.applet.SlmInstallAgent;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is used to translate the error messages from the Applet.
 *
 */
public class SlmAppletMsgFactory {
static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	/**
	 * The resources field.
	 */
	private static ResourceBundle resources = null; 
	/**
	 * This is the message code set by the Applet.
	 */ 
	private static String currentMsg = null;
	/**
	 * The collection of the Objects for the internationalization.
	 */
	private static Object[] arguments = null;  
	
	/**
	 * The message catalog for the default language.
	 */
	private static final String DEFAULT_CLASS =	"com.ibm.tlcm.msghandler.applet.util.messages.SlmAppletMsgCatalog";
	
	/**
	 * Table of bundle names for different locales.
	 */
	private static Hashtable bundle = new Hashtable();
	static {
		// Add new languages using the following line of code
		bundle.put(Locale.ITALIAN.toString().toLowerCase(),"com.ibm.tlcm.msghandler.applet.util.messages.SlmAppletMsgCatalog_" + Locale.ITALIAN);
	}

	/**
	 * The Constructor of the SlmAppletMsgFactory class that is private to avoid instantiation.
	 */
	private SlmAppletMsgFactory() {
		super();
	}

	/**
	 * This method retrieves the resource bundle for the current locale.
	 * 
	 * @return resources The loaded resource bundle, or the default one.
	 */
	private static final ResourceBundle getBundle() {		
		String msgLang;
		Class currentClass;
		
		// The bundle is chosen once and cached, so later changes to SlmInstallAgent.locale have no
		// effect.
		if (resources == null) {
			try {
				msgLang = SlmInstallAgent.locale.toLowerCase();
				String theBundleName = DEFAULT_CLASS;
				
				if ( (msgLang != null) && ( ! msgLang.equals("") )) {
					
					// The full lower-cased locale, e.g. "it_it", is tried first, then its first
					// two characters, e.g. "it".
					theBundleName = (String) bundle.get(msgLang);
					
					if (theBundleName == null) {
						String anotherMsgLang = msgLang.substring(0, 2);						
						theBundleName = (String) bundle.get(anotherMsgLang);
					}
				}
				
				if (theBundleName == null ) {					
					theBundleName = DEFAULT_CLASS;
				}
				
				// The class is instantiated directly rather than through ResourceBundle.getBundle,
				// so missing keys do not fall back to the default catalog.
				currentClass = Class.forName(theBundleName);
				
				// Create Bundle
				try {					
					resources = (ResourceBundle) currentClass.newInstance();
				} catch (Exception e1) {
					System.err.println(e1.getMessage());
					resources = null;
				}
			} catch (ClassNotFoundException e2) {				
				System.err.println(e2.getMessage());
				resources = null;
			} catch (ClassFormatError e3) {				
				System.err.println("ClassFormatError: " + e3.getMessage());
				resources = null;
			} finally {
				// If there is problem with the class for the current
				// language use the default resource bundle
				if (resources == null) {
					// Any failure to load the chosen class falls back to the default catalog, so
					// getBundle never returns null.
					resources = new SlmAppletMsgCatalog();
					System.err.println("Default message codes loaded");
				}
			}
		}
		return resources;
	}
	
	/**
	 * This method retrieves the text for the given message code, formatted
	 * with the arguments that should be in the order of the {0}, {1}, {2}, and so forth.
	 * 
	 * @param messageCode The code of the message.
	 * @param arguments The arguments that should be in the order of the {} as defined by a number (the first is zero).
	 * @return formatter.format(arguments) Returns the message text with the arguments filled in.
	 */
	public static final String getMessage(String messageCode, Object[] arguments) {
		ResourceBundle bundle = getBundle();

		if (bundle != null) {
			// An unknown code makes getString throw MissingResourceException. With null arguments,
			// MessageFormat leaves placeholders as literal {0}, {1}.
			MessageFormat formatter = new MessageFormat( bundle.getString(messageCode) );
			return formatter.format(arguments);
		} else {
			return new String("Missing Default Message"); 
		}
	}

	/**
	 * This method sets the message code and its arguments, unless a message code is already set.
	 * 
	 * @param messageCode The code of the message.
	 * @param arguments The arguments that should be in the order of the {} as defined by a number (the first is zero).
	 */
	public static final void setMsgCode(String messageCode, Object[] arguments) {
		// The first code wins. Later calls are ignored until clearMsg, so the earliest failure is
		// the one reported.
		if (currentMsg == null) {
			currentMsg = messageCode;
			SlmAppletMsgFactory.arguments = arguments;
		}
	}

	/**
	 * This method sets the message code that is passed in the called methods.
	 * However this method does not pass the argument as does the setMsgCode(String messageCode, Object[] arguments) method.
	 * The arguments for this method will be null.
	 * 
	 * @param messageCode The code of the message.
	 */
	public static final void setMsgCode(String messageCode) {
		setMsgCode(messageCode, null);
	}

	/**
	 * This method retrieves the code for the current message.
	 * 
	 * @return currentMsg The code for the current message.
	 */
	public static final String getMsgCode() {
		return currentMsg;
	}

	/**
	 * This method retrieves the the collection of the Objects for the internationalization.
	 * 
	 * @return SlmAppletMsgFactory.arguments The collection of Objects for the internationalization.
	 */
	public static final Object[] getMsgCodeParameters() {
		return SlmAppletMsgFactory.arguments;
	}

	/**
	 * This method returns if there is a code in the message field or not.
	 * If there is a message code, then the field is set and returns true.
	 * If there is no message code, then the field is not set and returns false.
	 * 
	 * @return returnValue Indicates if there is or not code in the message field.
	 */
	public static final boolean hasMsg() {
		boolean returnValue;
		
		returnValue = (currentMsg != null);
		
		return returnValue;
	}

	/**
	 * This method clears the current message.
	 * The clear message method sets the currentMsg field to null (i.e., no message).
	 */
	public static final void clearMsg() {
		// Only the code is reset. arguments keep their old value until the next accepted
		// setMsgCode replaces them.
		currentMsg = null;
	}
}
