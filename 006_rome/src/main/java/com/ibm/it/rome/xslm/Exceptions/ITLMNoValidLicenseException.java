/*
 * An ITLMException whose message is always the fixed text "No valid license".
 */
package com.ibm.it.rome.xslm.Exceptions;

public class ITLMNoValidLicenseException extends ITLMException {

	public ITLMNoValidLicenseException() {
		super("No valid license");
	}
}
