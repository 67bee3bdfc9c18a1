/*
 * Plain-text stream policy: it reports content type "text/plain" and only wraps the given streams
 * in buffered streams, so data passes through unchanged apart from buffering.
 */
package com.ibm.it.rome.slm.scp.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BasicSlmContentStreamFactory implements SlmStreamFactory
    {
        public BasicSlmContentStreamFactory()
        {
            
        }

        /**
         * SlmContentStreamFactory files this policy under this content-type string.
         */
        public final String getContent()
        { return "text/plain"; }
        
        public final InputStream getSlmInputStream( InputStream in)
        {
            return new BufferedInputStream( in);
        }
                
        public final OutputStream getSlmOutputStream( OutputStream out)
        {
            return new BufferedOutputStream( out);
        }
        
        public final String toString() { return "Basic clear text streams"; }
    }
