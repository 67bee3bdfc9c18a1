package com.ibm.it.rome.slm.system;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Status of Selection Processor crawler
 *
 */
public interface ProcessorTypeStatus {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2006;

	static final String NOT_CALCULATED = "NOT_CALCULATED";

	// Default values for SelectionID on Catalog Table
	static final int UNKNOWN_SEL_ID = -1;
	/**
	 * A selection id of 0 is the default, 1 marks a row not yet calculated, and -1 marks an
	 * unknown one.
	 */
	static final int DEFAULT_SEL_ID = 0;
	static final int NOT_CALCULATED_SEL_ID = 1;

}
