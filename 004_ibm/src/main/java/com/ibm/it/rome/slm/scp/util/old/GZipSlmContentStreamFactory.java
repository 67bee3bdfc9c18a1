/*
 * Stream factory for gzip-compressed content: it wraps streams in GZIP input and output streams
 * and reports the gzip content type and encoding. A failure while building a stream is traced and
 * returns null instead of throwing.
 */
package com.ibm.it.rome.slm.scp.util.old;

import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipSlmContentStreamFactory implements SlmStreamFactory {

	/**
	 * the traceHandler
	 * 
	 */
	private TraceHandler.TraceFeeder trace = null;

	public GZipSlmContentStreamFactory() {
		super();
	}

	public final InputStream getSlmInputStream(InputStream inputStream) {
		try {
			// GZIPInputStream reads the gzip header in its constructor, so an empty or non-gzip
			// source fails here and the caller receives null.
			return new GZIPInputStream(inputStream);
		} catch (IOException ioe) {
			// A tracer is created on each failure, replacing any earlier one.
			trace = new TraceHandler.TraceFeeder(this);
			trace.error(ioe);
			return null;
		}
	}

	public final OutputStream getSlmOutputStream(OutputStream outputStream) {
		try {
			// The header is written to the wrapped stream at once. Callers must finish or close
			// the stream for the trailer to be written.
			return new GZIPOutputStream(outputStream);
		} catch (IOException ioe) {
			trace = new TraceHandler.TraceFeeder(this);
			trace.error(ioe);
			return null;
		}
	}

	@Override
	public final String toString() {
		return "GZipped streams";
	}

	public final String getContent() {
		return "application/x-gzip";
	}

	public final String getEncoding() {
		return "x-gzip";
	}
}
