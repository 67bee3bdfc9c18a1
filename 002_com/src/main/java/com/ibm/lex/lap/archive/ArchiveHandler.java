package com.ibm.lex.lap.archive;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds a file in the archive and retrieves it.
 */
public interface ArchiveHandler {
	/**
	 * Find out if a file exists in the archive
	 * @param filename name of the file to test
	 * @return boolean true if the file exists, else false
	 */
	public boolean isFileAvailable(String filename);

	/**
	 * Retrieve the file as input stream
	 * @param filename name of the file to find
	 * @return InputStream source of the data
	 * @throws IOException if a failure occurs.
	 */
	public InputStream getInputStream(String filename) throws IOException;

	/**
	 * Return the lines of a text file as a String array.
	 * @param filename name of the file to get as lines.
	 * @return String[] with lines, null if file not found
	 * @throws IOException if a failure occurs.
	 */
	public String[] getTextLines(String filename) throws IOException;
}
