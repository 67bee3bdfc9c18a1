// Stand-in for the maker's Base64 decoder of its Java runtime (com.ibm.misc), which Java 17 doesn't have.
package com.ibm.misc;

import java.io.IOException;
import java.util.Base64;

/** Decodes Base64 text, line breaks allowed, with the JDK's own decoder. */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }
}
