/*
 * Gzip stream policy with content type "application/x-gzip": input is wrapped in a GZIPInputStream
 * and output in a GZIPOutputStream. On an IOException, either method traces it and returns null,
 * so callers must check for null.
 */
package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipSlmContentStreamFactory implements SlmStreamFactory
{
    /**
     * Created only when an error is traced.
     */
    private TraceHandler.TraceFeeder trace;
    
    public GZipSlmContentStreamFactory()
    {
        
    }

    public final String getContent()
    { return "application/x-gzip"; }
    
    public final InputStream getSlmInputStream( InputStream in)
    {    try
        {
            // The GZIPInputStream constructor reads the gzip header at once, so an empty or
            // non-gzip body fails here rather than on the first read.
            return new GZIPInputStream( in );
        }
        catch( IOException ioe )
        {
            trace = new TraceHandler.TraceFeeder( this );
            trace.error( ioe );
            return null;
        }
    }
            
    public final OutputStream getSlmOutputStream( OutputStream out)
    {
        try
        {
            return new GZIPOutputStream( out);
        }
        catch( IOException ioe )
        {
            trace = new TraceHandler.TraceFeeder( this );
            trace.error( ioe );
            return null;
        }
    }
    
    public final String toString() { return "GZipped streams"; }
}
