package com.ibm.it.rome.slm.export.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Stack;

/**
 * Simple (and quick-and-dirty) XML writing class.
 * It writes XML text using a Writer object and
 * have methods for open/close tags, write entire tag, and so on.
 */

public class XMLWriter {
    /**
     * Writes XML in order to one stream; elementTags holds the open elements, and its depth drives
     * the indentation.
     */
    private final BufferedWriter writer;
    private String rootTag;
    private final Stack elementTags = new Stack();
    private String encoding;
    private short indentAmount = 3;

    private static final String DEFAULT_ENCODING = "UTF-8";
    // Scratch buffer used when escaping attribute values
    StringBuffer buffer = new StringBuffer();

    /**
     * Creates a new XMLWriter that writes to the specified file with the
     * specified string encoding. If the file already exists,
     * its current contents will be deleted as soon as this writer is instantiated.
     * Once closed, the resulting file's contents will contain
     * a valid XML document, otherwise they remain empty.
     * 
     * @param file the file to write to.
     * @param encoding the string encoding.
     */
    public XMLWriter(File file, String encoding) throws IOException {
        this.encoding = encoding;
        this.writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), this.encoding));
    }

    /**
     * Creates a new XMLWriter that writes to the specified file using the
     * default string encoding (UTF-8). If the file already exists,
     * its current contents will be deleted as soon as this writer is instantiated.
     * Once closed, the resulting file's contents will contain
     * a valid XML document, otherwise they remain empty.
     * 
     * @param file the file to write to.
     */
    public XMLWriter(File file) throws IOException {
        this(file, DEFAULT_ENCODING);
    }

    /**
     * Creates a new XMLWriter that writes to the specified file with the
     * specified string encoding. If the file already exists,
     * its current contents will be deleted as soon as this writer is instantiated.
     * Once closed, the resulting file's contents will contain
     * a valid XML document, otherwise they remain empty.
     * 
     * @param filename the name of the file to write to.
     * @param encoding the string encoding.
     */
    public XMLWriter(String filename, String encoding) throws IOException {
        this(new File(filename), encoding);
    }

    /**
     * Creates a new XMLWriter that writes to the specified file using the
     * default string encoding (UTF-8). If the file already exists,
     * its current contents will be deleted as soon as this writer is instantiated.
     * Once closed, the resulting file's contents will contain
     * a valid XML document, otherwise they remain empty.
     * 
     * @param filename the name of the file to write to.
     */
    public XMLWriter(String filename) throws IOException {
        this(filename, DEFAULT_ENCODING);
    }

    /**
     * Creates a new XMLWriter that writes to the specifies output stream
     * using the specified string encoding.
     * Once closed, the written stream's contents will contain
     * a valid XML document, otherwise they remain empty.
     * 
     * @param stream the stream to write to.
     * @param encoding the string encoding.
     */
    public XMLWriter(OutputStream stream, String encoding) throws IOException {
        this.encoding = encoding;
        this.writer = new BufferedWriter(new OutputStreamWriter(stream, this.encoding));
    }

    /**
     * Creates a new XMLWriter that writes to the specifies output stream
     * using the default string encoding (UTF-8).
     * Once closed, the written stream's contents will contain
     * a valid XML document, otherwise they remain empty.
     * 
     * @param stream the stream to write to.
     */
    public XMLWriter(OutputStream stream) throws IOException {
        this(stream, DEFAULT_ENCODING);
    }

    /**
     * Sets the size of the indent used on the XML document.
     * 
     * @param amount the amount of white-spaces to be used on each indentation.
     */
    public void setIndentAmount(short amount) {
        this.indentAmount = amount;
    }

    /**
     * Creates a new XML document with the specified root tag.
     * The root tag is also set as the current parent.
     * 
     * @see #closeDocument
     * 
     * @param root the root tag.
     * @throws IOException
     */
    public void createDocument(String root) throws IOException {
        createDocument(root, (String[][]) null);
    }

    /**
     * Only one root is allowed per writer; the header is written before the root tag, and the root
     * is pushed only after it has been opened.
     */
    public void createDocument(String root, String[][] attrs) throws IOException {
        if (this.rootTag != null)
            throw new IllegalStateException("Document Root already created");
        this.rootTag = root;
        createXMLHeader();
        openTag(root, true, attrs);
        elementTags.push(this.rootTag);
    }

    /**
     * Finishes the XML document.
     * After this call no other write actions can be made to the underlying stream.
     * @throws IOException
     */
    public void closeDocument() throws IOException {
        // The check compares references, so it passes only when the root pushed by createDocument
        // is back on top of the stack; an empty stack throws EmptyStackException.
        String stackTag = (String) elementTags.peek();
        String stackRootTag = (String) elementTags.pop();
        if (stackRootTag == this.rootTag) {
            closeTag(this.rootTag, true);
            // Closing the writer also closes the underlying file or stream.
            writer.close();
        } else
            throw new IllegalStateException("XML document is not well-formed: element " + stackTag
                    + " missing closing tag");
    }

    /**
     * Creates a new tag inside the current tag. The method
     * <code>closeElement</code> must be explicitly called to
     * create the tag closure. Pay attention that tag nesting is not
     * verified for this reason, so each call to <code>createElement</code>
     * must have it own call to <code>closeElement</code>.
     * 
     * @see #closeElement
     * 
     * @param tag
     * @param inline
     * @throws IOException
     */
    public void createElement(String tag, boolean inline) throws IOException {
        createElement(tag, inline, (String[][]) null);
    }

    public void createElement(String tag, boolean inline, String[][] attrs) throws IOException {
        if (rootTag == null)
            throw new IllegalStateException("Document Root not yet created");
        openTag(tag, inline, attrs);
        elementTags.push(tag);
    }

    /**
     * Close the current tag. Pay attention that nesting is not
     * checked to validade that the tag being closed is really a child
     * of the current tag.
     * 
     * @param inline
     * @throws IOException
     */
    public void closeElement(boolean inline) throws IOException {
        // Pops whichever tag is open, so each createElement must be matched by exactly one
        // closeElement.
        closeTag((String) elementTags.pop(), inline);
    }

    /**
     * Create an empty tag.
     * 
     * @param tag
     * @throws IOException
     */
    public void emptyElement(String tag) throws IOException {
        // Empty tags are not pushed, so they need no closeElement.
        openEmptyTag(tag, true);
    }
    
    
    public void emptyElement(String tag, String[][] attrs) throws IOException {
    	openEmptyTag(tag, true, attrs);
    }

    /**
     * Writes the specified string to the underlying stream.
     * 
     * @param msg the string to write.
     * @throws IOException
     */
    public void write(String msg) throws IOException {
        writer.write(msg);
    }

    /**
     * Writes the specified string to the underlying stream inside a CDATA block.
     * 
     * @param data the string to write.
     * @throws IOException
     */
    public void writeCDATA(String data) throws IOException {
        writer.write("<![CDATA[");
        // The data is not split, so any "]]>" inside it ends the CDATA section early.
        writer.write(data);
        writer.write("]]>");
    }

    /**
     * Writes a string followed by a new line to the underlying stream.
     * 
     * @param msg the string to write.
     * @throws IOException
     */
    public void writeln(String msg) throws IOException {
        write(msg);
        writer.newLine();
    }

    private void createXMLHeader() throws IOException
    {

        writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
        writer.newLine();
    }

    private void indent() throws IOException {
        // Indentation is indentAmount spaces times the number of open elements; with the default
        // of 3 and two open elements, that is 6 spaces.
        for (int i = 0; i < indentAmount * elementTags.size(); i++)
            writer.write(' ');
    }

    private void openTag(String tag, boolean inline) throws IOException {
        if (inline) {
            writer.newLine();
            indent();
        }
        writer.write("<" + tag + ">");
    }

    private void closeTag(String tag, boolean inline) throws IOException {
        if (inline) {
            writer.newLine();
            indent();
        }
        writer.write("</" + tag + ">");
    }

    private void openEmptyTag(String tag, boolean inline) throws IOException {
        if (inline) {
            writer.newLine();
            indent();
        }
        writer.write("<" + tag + "/>");
    }

    private void openEmptyTag(String tag, boolean inline, String[][] attributes) throws IOException {
        // Without attributes, no new line or indent is written before the tag, even when inline is
        // requested.
        if (attributes == null)
        	writer.write("<" + tag + "/>");
        else {
        	if (inline) {
                writer.newLine();
                indent();
            }
	    	writer.write("<" + tag);
	        for (int i = 0; i < attributes.length; i++)
	        	writer.write(" " + attributes[i][0] + "=" + "\"" + escapeAttributeEntities(attributes[i][1]) + "\"");
	        writer.write("/>");
        }
    }

    private void openTag(String tag, boolean inline, String[][] attributes) throws IOException {
        if (attributes == null) {
            openTag(tag, inline);
        } else {
            if (inline) {
                writer.newLine();
                indent();
            }
            writer.write("<" + tag);
            for (int i = 0; i < attributes.length; i++)
                writer.write(" " + attributes[i][0] + "=" + "\"" + escapeAttributeEntities(attributes[i][1]) + "\"");
            writer.write(">");
        }
    }

    // The following code is intended to change the attribute string
    // substituting the entities which cannot be used inside an attribute string
    // For the moment XML defined entities are managed.
    private String escapeAttributeEntities(String attributeString) {
        if (attributeString == null)
            return "";

        int start = 0;
        int cursor = 0;
        char[] chars = attributeString.toCharArray();
        for (cursor=0; cursor < chars.length; cursor++) {
            String entity = null;
            switch (chars[cursor]) {
	            case '"' : entity = "&quot;"; break;
	            case '&' : entity = "&amp;"; break;
	            case '\'' : entity = "&apos;"; break;
	            case '<' : entity = "&lt;" ; break;
	            case '>' : entity = "&gt;" ; break;
            }
            if (entity != null) {
                // Copies the unchanged run since the last entity, then the entity itself, then
                // moves start past the replaced character.
                buffer.append(chars, start, cursor - start);
                buffer.append(entity);
                start = cursor + 1;
            }
        }
        // When start is still 0, the only escapable character possible is one at index 0, since
        // that would have moved start to 1, so the original string is returned without copying.
        if (start == 0)
            return attributeString;
        if (start < chars.length)
            buffer.append(chars, start, cursor - start);
        String escaped = buffer.toString();
        // Clears the shared buffer for the next call.
        buffer.setLength(0);
        return escaped;
    }

}
