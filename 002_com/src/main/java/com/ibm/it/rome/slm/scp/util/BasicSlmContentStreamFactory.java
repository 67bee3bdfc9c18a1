package com.ibm.it.rome.slm.scp.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Clear text stream factory.<br>
 * Data exchanged between SLM server and SLM client is not encrypted nor is
 * GZipped. The streams are only buffered.
 */
public class BasicSlmContentStreamFactory implements SlmStreamFactory
{

	public final InputStream getSlmInputStream(InputStream is)
	{
		// Only buffering is added; the bytes pass through unchanged.
		return new BufferedInputStream(is);
	}

	public final OutputStream getSlmOutputStream(OutputStream os)
	{
		return new BufferedOutputStream(os);
	}

	public final String toString()
	{
		return "Basic clear text streams";
	}

	public final String getContent()
	{
		// The content type that identifies this stream encoding.
		return "text/plain";
	}


	/** The plain streams have no content encoding. */
	public final String getEncoding()
	{
		return null;
	}
}
