package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Used when the Data exchanged between SLM server and SLM client is going to be 
 * gzipped.<br>
 * Data exchanged between SLM server and SLM client is GZipped.
 * No encryption is made.
 */
public class GZipSlmContentStreamFactory implements SlmStreamFactory
{

	/**
	 * a trace handler
	 */
	private TraceHandler.TraceFeeder trace;
	
	/**
	 * GZIPInputStream reads the gzip header at construction, so a non-gzip or truncated stream
	 * fails here. On failure the error is logged and null is returned, and callers must handle
	 * null.
	 */
	public final InputStream getSlmInputStream(InputStream is)
	{
		try {
			return new GZIPInputStream(is);
		} catch (IOException e) {
			// The trace is created lazily, only when an error has to be reported.
			this.trace = new TraceHandler.TraceFeeder(this);
			trace.error(e);
			return null;
		}
	}

	/**
	 * GZIPOutputStream writes the header at construction. On I/O failure the error is logged and
	 * null is returned.
	 */
	public final OutputStream getSlmOutputStream(OutputStream os)
	{
		try {
			return new GZIPOutputStream(os);
		} catch (IOException e) {
			this.trace = new TraceHandler.TraceFeeder(this);
			trace.error(e);
			return null;
		}
	}

	public final String toString()
	{
		return "GZipped streams";
	}

	public final String getContent() {
		// Matches the gzip encoding produced by these streams.
		return "application/x-gzip";
	}

	public final String getEncoding() {
		return "gzip";
	}

}
