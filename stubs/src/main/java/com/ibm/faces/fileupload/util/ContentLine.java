// Stand-in for the multipart parser of the maker's JSF file upload component (com.ibm.faces.fileupload.util), which can't be had here.
package com.ibm.faces.fileupload.util;

import java.io.UnsupportedEncodingException;

/**
 * One line of a multipart body: its bytes with the line end, and its text without it. It equals a
 * String with the same text.
 */
public class ContentLine {

    private final byte[] bytes;
    private final String text;

    public ContentLine(byte[] bytes, int textLength, String charset) throws UnsupportedEncodingException {
        this.bytes = bytes;
        this.text = new String(bytes, 0, textLength, charset);
    }

    public String getString() {
        return text;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public boolean equals(Object o) {
        if (o instanceof String)
            return text.equals(o);
        return o instanceof ContentLine && text.equals(((ContentLine) o).text);
    }

    public int hashCode() {
        return text.hashCode();
    }

    public String toString() {
        return text;
    }
}
