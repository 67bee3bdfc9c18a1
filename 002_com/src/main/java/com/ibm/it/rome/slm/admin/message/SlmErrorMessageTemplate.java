package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorMessageTemplate;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * One error code's three message patterns plus its category, sharing one MessageFormat between
 * them.
 */
public class SlmErrorMessageTemplate extends CmnErrorMessageTemplate  {

	/**
	* Error message template fields.
	*/
	protected String extPattern;
	/**
	 * Action pattern may be null when the bundle lacks the ".act" entry; the external and internal
	 * patterns are replaced by "null" instead.
	 */
	protected String intPattern;
	protected String actionPattern;
	protected int errorCategory;

	/**
	*  instances cached to improve performances.
	*/
	private MessageFormat formatter = null;

	/**
	* Creates a new error message using the "external" message pattern. To the "external" message are 
	* specified only the message arguments and not also a message token which is kept only for log purpose.
	* @param arguments an array of objects to be included in the message or null if arguments are not necessary. 
	* @param locale Locale to be used to customize the message format.
	* @return the "external" error message formatted with the specified arguments and locale.
	*/
	public String formatExternalMessage(Object[] arguments, Locale locale) {
		synchronized (formatter) {
			formatter.setLocale(locale);
			formatter.applyPattern(extPattern);
			return formatter.format(arguments);
		}
	}

	/**
	* Creates a new error message using the "internal" message pattern. Specifies also the message token which 
	* identifies that message.
	* @param arguments an array of objects to be included in the message or null if arguments are not necessary. 
	* @param locale locale to be used to customize the message format.
	* @return the "internal" error message formatted with the specified arguments and locale.
	*/	
	public String formatInternalMessage(Object[] arguments, Locale locale) {
		synchronized (formatter) {
			formatter.setLocale(locale);
			formatter.applyPattern(intPattern);
			return formatter.format(arguments);
		}
	}

	/**
	* Creates a new error message using the "action" message pattern. The
	* "action" message suggests what to do when an error occurs. To the "action" message are 
	* specified only the message arguments.
	* @param arguments an array of objects to be included in the message or null if arguments are not necessary. 
	* @param locale locale to be used to customize the message format.
	* @return the "action" error message formatted with the specified arguments and locale.
	*/	
	public String formatActionMessage(Object[] arguments, Locale locale) {
		// A null action pattern makes applyPattern throw here, because only the other two patterns
		// are defaulted by the loader.
		synchronized (formatter) {
			formatter.setLocale(locale);
			formatter.applyPattern(actionPattern);
			return formatter.format(arguments);
		}
	}
	
	/**
	* Returns the error category of this template.
	* @return the error category.
	*/	
	public int getErrorCategory() {
		return errorCategory;
	}
	
	/**
	* Creates a new error message template. 
	* @param extPattern template for the "external" message.
	* @param intPattern template for the "internal" message.
	* @param actionPattern template for the "action" message. 
	* @param errorCategory the error category.
	*/
	public SlmErrorMessageTemplate(String extPattern, String intPattern, String actionPattern, int errorCategory) {
		this.extPattern = extPattern;
		this.intPattern = intPattern;
		this.actionPattern = actionPattern;
		this.errorCategory = errorCategory;
		// Empty pattern only to create the instance; every format method applies its own pattern
		// before formatting.
		formatter = new MessageFormat(""); 
	}	
}
