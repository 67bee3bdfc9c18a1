/*
 * Wraps a CyclingFileOutputStream in a PrintWriter and keeps a typed reference to it, so the
 * rollover limits can be changed while writing goes on. Text goes through PrintWriter's encoding
 * into the cycling stream, which decides on each write whether to switch files.
 */
package com.ibm.it.rome.common.io;

import java.io.PrintWriter;

//***********************************************************************
// CyclingPrintWriter
// Extends PrintWriter to add methods for upadting the params of the 
// underlying cycling messages output stream
//***********************************************************************
public class CyclingPrintWriter extends PrintWriter {
	
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	
	/**
	 * This is the same object passed to super; PrintWriter's own out field is a Writer, so this
	 * field is what reaches the stream's setters.
	 */
	private CyclingFileOutputStream outputStream;

	//***********************************************************************
	// Constructor
	//***********************************************************************
	public CyclingPrintWriter(CyclingFileOutputStream outputStream) {
		super(outputStream);
		
		this.outputStream = outputStream;
	}
	//***********************************************************************
	// setMaxSize
	//***********************************************************************	
	public void setMaxSize(int newMaxSize) {
		// The value is in kilobytes, because setFileSize multiplies it by 1024: 512 gives a
		// 524288-byte limit, checked on the next write.
		outputStream.setFileSize(newMaxSize);
	}

	//***********************************************************************
	// setMaxFilesNumber
	//***********************************************************************
	public void setMaxFilesNumber(int newMaxFilesNumber) {
		// Takes effect when the next file switch reduces the index modulo this count; with 3,
		// indexes run 0, 1, 2, 0.
		outputStream.setFilesNumber(newMaxFilesNumber);
	}
}
