// Stand-in for the multipart parser of the maker's JSF file upload component (com.ibm.faces.fileupload.util), which can't be had here.
package com.ibm.faces.fileupload.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a multipart body line by line; each line keeps its line end ("\r\n" or "\n"). */
public class ContentLineReader {

    private final InputStream in;
    private final String charset;

    public ContentLineReader(InputStream in, String charset) {
        this.in = in;
        this.charset = charset;
    }

    /** The next line, or null at the end of the stream. */
    public ContentLine readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            line.write(c);
            if (c == '\n')
                break;
        }
        if (line.size() == 0)
            return null;
        byte[] b = line.toByteArray();
        int textLength = b.length;
        if (textLength > 0 && b[textLength - 1] == '\n')
            textLength--;
        if (textLength > 0 && b[textLength - 1] == '\r')
            textLength--;
        return new ContentLine(b, textLength, charset);
    }
}
