// Stand-in for the multipart parser of the maker's JSF file upload component (com.ibm.faces.fileupload.util), which can't be had here.
package com.ibm.faces.fileupload.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * One part of a multipart body: the headers (its name, and its file name for a file part) up to
 * the first empty line, then its content. The line end before the next boundary belongs to the
 * boundary, not to the content.
 */
public class ContentElement {

    private final String charset;
    private String name;
    private String fileName;
    private String contentType;
    private boolean inHeaders = true;
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();
    private byte[] lineEnd = new byte[0];
    private int pendingLineEnd = 0;

    public ContentElement(String charset) {
        this.charset = charset;
    }

    public void addToContent(ContentLine line) {
        if (inHeaders) {
            String h = line.getString();
            if (h.length() == 0) {
                inHeaders = false;
            } else if (h.toLowerCase().startsWith("content-disposition:")) {
                name = parameter(h, "name");
                fileName = parameter(h, "filename");
            } else if (h.toLowerCase().startsWith("content-type:")) {
                contentType = h.substring(h.indexOf(':') + 1).trim();
            }
            return;
        }
        byte[] b = line.getBytes();
        // the previous line's end is content only now that another line follows it
        content.write(lineEnd, 0, lineEnd.length);
        int text = b.length;
        pendingLineEnd = 0;
        while (text > 0 && (b[text - 1] == '\n' || b[text - 1] == '\r')) {
            text--;
            pendingLineEnd++;
        }
        content.write(b, 0, text);
        lineEnd = new byte[pendingLineEnd];
        System.arraycopy(b, text, lineEnd, 0, pendingLineEnd);
    }

    /** The value of a header parameter, with its quotes; null when missing. */
    private static String parameter(String header, String key) {
        String[] parts = header.split(";");
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.startsWith(key + "="))
                return p.substring(key.length() + 1);
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    /** The content as text in the body's charset (the platform's when that charset is unknown). */
    public String getContentValueAsString() {
        try {
            return new String(content.toByteArray(), charset);
        } catch (UnsupportedEncodingException e) {
            return new String(content.toByteArray());
        }
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(content.toByteArray());
    }
}
