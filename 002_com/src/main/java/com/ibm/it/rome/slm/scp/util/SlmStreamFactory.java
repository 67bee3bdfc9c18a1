/*
 * A stream policy wraps raw streams and reports the content and encoding keys it is indexed by.
 */
package com.ibm.it.rome.slm.scp.util;

import java.io.InputStream;
import java.io.OutputStream;

public interface SlmStreamFactory {
	public InputStream getSlmInputStream(InputStream original);
	public OutputStream getSlmOutputStream(OutputStream original);
	public String getContent();
	public String getEncoding();
}
