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
		// Only buffers the stream. The output must be flushed or closed before the bytes reach the
		// wrapped stream.
		BufferedInputStream bs = new BufferedInputStream(inputStream);
		return bs;
	}

	public final OutputStream getSlmOutputStream(OutputStream outputStream) {
		BufferedOutputStream bs = new BufferedOutputStream(outputStream);
		return bs;
	}
	
	@Override
	public final String toString() {
		return "Basic clear text streams";
	}
	
	public final String getContent() {
		return "text/plain";
	}

	/**
	 * Null means no content encoding is applied to the plain text.
	 */
	public final String getEncoding() {
		return null;
	}
}
