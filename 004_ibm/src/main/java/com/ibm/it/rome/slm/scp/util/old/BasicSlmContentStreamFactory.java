/*
 * Stream factory for uncompressed content: it wraps the given streams in buffered ones and reports
 * "text/plain" with no encoding.
 */
package com.ibm.it.rome.slm.scp.util.old;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BasicSlmContentStreamFactory implements SlmStreamFactory {

	public BasicSlmContentStreamFactory() {
		super();
	}

	public final InputStream getSlmInputStream(InputStream inputStream) {
		return new BufferedInputStream(inputStream);
	}

	public final OutputStream getSlmOutputStream(OutputStream outputStream) {
		// Buffered bytes reach the wrapped stream only on flush or close, so callers must do one
		// of them.
		return new BufferedOutputStream(outputStream);
	}
	
	@Override
	public final String toString() {
		return "Basic clear text streams";
	}
	
	public final String getContent() {
		return "text/plain";
	}

	public final String getEncoding() {
		return null;
	}
}
