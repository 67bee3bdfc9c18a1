package com.ibm.it.rome.slm.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * It describes a stream where everything written is discarded.
 */
public final class NullOutputStream extends OutputStream {
	
	static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2005. All rights reserved.";

	/**
	 * Each byte is dropped; the inherited array writes loop over this method.
	 */
	public final void write(int b) throws IOException {
	}
}
