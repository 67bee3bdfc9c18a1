/*
 * Gives a PrintWriter whose bytes go to a CyclingFileOutputStream built from these same arguments,
 * so written text rolls over a fixed number of files by size.
 */
package com.ibm.it.rome.common.io;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

public class CyclingPrintWriter extends PrintWriter {

	public CyclingPrintWriter(
		String startPath, 
		String baseFileName,
		String fileExtension,
		int maxFileSizeKb,
		int numberOfFiles,
		boolean useTimeSuffix,
		String dateSeparator)
		throws FileNotFoundException, IOException
	{
		super (new CyclingFileOutputStream(
				startPath,
				baseFileName,
				fileExtension,
				maxFileSizeKb,
				numberOfFiles,
				useTimeSuffix,
				dateSeparator) );
	}
}
