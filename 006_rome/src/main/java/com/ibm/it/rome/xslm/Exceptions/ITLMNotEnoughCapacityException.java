/*
 * An ITLMException whose message is always the fixed text "Not enough capacity".
 */
package com.ibm.it.rome.xslm.Exceptions;

public class ITLMNotEnoughCapacityException extends ITLMException {

	public ITLMNotEnoughCapacityException() {
		super("Not enough capacity");
	}
}
