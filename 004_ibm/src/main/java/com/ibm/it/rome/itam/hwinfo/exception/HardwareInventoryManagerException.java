package com.ibm.it.rome.itam.hwinfo.exception;

import com.ibm.it.rome.itam.utils.exceptions.ITAMException;

/**
 * A hardware inventory that could not be processed.
 */
public class HardwareInventoryManagerException extends ITAMException {

	private static final long serialVersionUID = 1L;

	/**
	 * The only constructor, so every failure carries a parameter array.
	 */
	public HardwareInventoryManagerException(String errorCode, Object[] parameters) {
		super(errorCode, parameters);
	}
}
