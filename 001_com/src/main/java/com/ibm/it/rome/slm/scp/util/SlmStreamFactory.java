/*
 * Stream policy: a content-type string plus wrappers for the input and output streams.
 */
package com.ibm.it.rome.slm.scp.util;

import java.io.InputStream;
import java.io.OutputStream;

public interface SlmStreamFactory
{
    public String getContent();
    public InputStream getSlmInputStream( InputStream in);
    public OutputStream getSlmOutputStream( OutputStream out);
}
