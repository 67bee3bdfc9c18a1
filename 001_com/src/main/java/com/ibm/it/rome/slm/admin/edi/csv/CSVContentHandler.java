package com.ibm.it.rome.slm.admin.edi.csv;

import com.ibm.it.rome.slm.admin.edi.EdiException;

/**
 * The content handler of the CSV reader.
 */
public interface CSVContentHandler {

	/**
	 * Receives the entities read, in blocks.
	 */
	public void handleEntities(CSVEntity[] entities) throws EdiException;

	/**
	 * Called once at the end of the data, after the last block.
	 */
	public void endData() throws EdiException;
}
