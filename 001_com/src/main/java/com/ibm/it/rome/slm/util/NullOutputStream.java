/*
 * An OutputStream that discards every byte written to it.
 */
package com.ibm.it.rome.slm.util;

import java.io.IOException;
import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {

	public final void write(int b) throws IOException {
		return;
	}
}
