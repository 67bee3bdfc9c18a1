// Stand-in for the multipart parser of the maker's JSF file upload component (com.ibm.faces.fileupload.util), which can't be had here.
package com.ibm.faces.fileupload.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A multipart/form-data body. Its first line is the boundary that starts each part; the boundary
 * followed by "--" ends the body.
 */
public class MultipartContent {

    private final InputStream in;

    public MultipartContent(InputStream in) {
        this.in = in;
    }

    /** The parts of the body, as ContentElements, in order. */
    public Vector getContents(String charset) throws IOException {
        Vector parts = new Vector();
        ContentLineReader reader = new ContentLineReader(new BufferedInputStream(in), charset);
        ContentLine line = reader.readLine();
        if (line == null)
            return parts;
        String separator = line.getString();
        String end = separator + "--";
        ContentElement element = null;
        for (; line != null; line = reader.readLine()) {
            if (line.equals(separator) || line.equals(end)) {
                if (element != null)
                    parts.addElement(element);
                if (line.equals(end))
                    break;
                element = new ContentElement(charset);
            } else if (element != null) {
                element.addToContent(line);
            }
        }
        return parts;
    }
}
