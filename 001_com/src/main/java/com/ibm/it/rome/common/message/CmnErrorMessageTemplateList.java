package com.ibm.it.rome.common.message;

import java.util.Map;

/**
 * <code>CmnErrorMessageTemplateList</code> binds error codes taken
 * from <code>CmnErrorCodes</code> to error message templates
 */
public abstract class CmnErrorMessageTemplateList {

	protected Map errorMessageList;

	/**
	 * Keys are the CmnErrorCodes values; the default template is for codes that have no entry.
	 */
	public abstract CmnErrorMessageTemplate getErrorMessageTemplate(String errorCode);
	public abstract CmnErrorMessageTemplate getDefaultErrorMessageTemplate();
}
