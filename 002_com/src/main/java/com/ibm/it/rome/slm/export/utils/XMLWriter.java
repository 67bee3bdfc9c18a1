package com.ibm.it.rome.slm.export.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Stack;

/**
 * This utility class helps handling the production of XML files.
 */
 
public class XMLWriter {
  private static final String DEFAULT_ENCODING = "UTF-8";
	private final java.io.BufferedWriter writer;
    private String rootTag;
    /**
     * Stack of open element names, with the root at the bottom. Its size is the current nesting
     * depth and drives indentation.
     */
    private final Stack elementTags = new Stack();
    private String encoding;
    private short indentAmount = 3; // Default indentation amount is 3

    // Reused buffer for escaping attribute values
    StringBuffer buffer = new StringBuffer();
	/**
     * Creates a new XMLWriter using a File object and an encoding.
     */
    public XMLWriter(File f, String encoding) throws IOException {
      this.encoding = encoding;
      writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), this.encoding));
    }

    /**
     * Creates a new XMLWriter using a File object, with the default UTF-8 encoding.
     */
    public XMLWriter(File f) throws IOException {
      this(f, DEFAULT_ENCODING);    }

    /**
     * Creates a new XMLWriter using a file name and an encoding.
     */
    public XMLWriter(String filename, String encoding) throws IOException {
      this(new File(filename), encoding);
    }/**
     * Creates a new XMLWriter using a file name, with the default UTF-8 encoding.
     */
    public XMLWriter(String filename) throws IOException {
      this(filename, DEFAULT_ENCODING);
    }    

	
    /**
     * Creates a new XMLWriter using a OutputStream object and an encoding.
     */
    public XMLWriter(OutputStream os, String encoding) throws IOException {
      this.encoding = encoding;
      writer = new BufferedWriter(new OutputStreamWriter(os, this.encoding));
    }

    /**
     * Creates a new XMLWriter using a OutputStream object, with the default
     * UTF-8 encoding.
     */
    public XMLWriter(OutputStream os) throws IOException {
      this(os, DEFAULT_ENCODING);
    }
    
    /**
     * Allows changing the default indentation amount. The default indentation
     * amount is 3, which means that the XMLWriter will put three spaces for each
     * indentation level.
     */
    public void setIndentAmount(short indentAmount) {
      this.indentAmount = indentAmount;
    }

    /**
     * Creates the document, starting from the given root tag.
     */
    public void createDocument(String rootTag) throws IOException {
      createDocument(rootTag, null);
    }

    
    /**
     * Creates the document, starting from the given root tag.
     * An attribute list (represented as a String[][] object) can be used
     * to associate attributes to the root tag.
     * 
     * @param   rootTag   the name of the root element
     * @param   attrs     the set of attributes for this element; may be null
     */
    public void createDocument(String rootTag, String[][] attrs) throws IOException {
      if (this.rootTag != null) {
        throw new IllegalStateException("Document Root already created");
      }
 
      // The root tag is set before the header is written, so a second call fails even if writing
      // the first one threw.
      this.rootTag = rootTag;

      createXMLHeader();
      openTag(rootTag, true, attrs);

      // The push comes after openTag, so the root tag itself is written with zero indentation and
      // its children with one level.
      elementTags.push(this.rootTag);
    }
        
    /**
     * Closes the document previously created withe the createDocument method.
     */
    public void closeDocument() throws IOException {
      // Throws EmptyStackException if the document was never created or was already closed.
      String last = (String)elementTags.peek();
      String element = (String)elementTags.pop();

      // This is a reference comparison. It only works because the exact String stored as rootTag
      // is the one pushed. An unclosed child sits on top of the stack and triggers the exception
      // instead.
      if(element == rootTag) {
        closeTag(rootTag, true);
        // Closing the document also closes the underlying file or stream, so no further writes are
        // possible.
        writer.close();
      }
      else {
        throw new IllegalStateException("XML document is not well-formed: element " + last + " missing closing tag");
      }
    }
       
    /**
     * Creates a new element, using the name given as the first argument.
     * The second argument specifies if the new tag should be put on a
     * new line. To handle indentation in the correct way, a call to
     * closeElement must be made with the same second argument.
     * <p>
     * Below is an example of the use of the first two method calls (createDocument
     * and createElement):
     * <blockquote><pre>
     * XMLWriter writer = new XMLWriter("document.xml");
     * 
     * writer.createDocument("root");
     * writer.createElement("tag1", true);   // Will produce a line break and indentation
     * writer.createElement("tag2", false);  // Will continue on the same line
     * 
     * writer.write("Text");
     * 
     * writer.closeElement(false);           // so we close the tags in inverse order
     * writer.closeElement(true);            // but wanting the "tag1" closing tag on a new line
     * </pre></blockquote>
     * @param   tag   the name of the element to be created
     * @param   flag  if set to true, this element will be put on a new line
     */
    public void createElement(String tag, boolean flag) throws IOException {
      createElement(tag, flag, null);
    }
    
    /**
     * Creates a new element, using the name given as the first argument.
     * The second argument specifies if the new tag should be put on a
     * new line. To handle indentation in the correct way, a call to
     * closeElement must be made with the same second argument.
     * <p>
     * A sequence of attributes for this element is also contained in
     * a String[][] object. Each element of the first-level array is in turn an
     * object that must have a length of exactly 2; the first element of this
     * inner array will be considered to be the name of the attribute, and the second
     * one will be considered to be its value.
     * <p>
     * Below is an example of the use of the first two method calls (createDocument
     * and createElement):
     * <blockquote><pre>
     * XMLWriter writer = new XMLWriter("document.xml");
     * 
     * writer.createDocument("root");
     * writer.createElement("tag1", true); 
     * writer.createElement("tag2", false, new String[][] {{"att1", "value1"}, {"att2", "value2"}});
     * writer.write("Text");
     * writer.closeElement(false);
     * writer.closeElement(true);            
     * </pre></blockquote>
     * @param   tag   the name of the element to be created
     * @param   flag  if set to true, this element will be put on a new line
     * @param   attrs the set of attributes for this element; may be null
     */
    public void createElement(String tag, boolean flag, String[][] attrs) throws IOException {
      // Elements may only be added inside the root. Attributes are written before the tag is
      // pushed, so the new tag is indented at its parent's depth plus one.
      if(rootTag == null) {
        throw new IllegalStateException("Document Root not yet created");
      }

	  openTag(tag, flag, attrs);
        
      elementTags.push(tag);
    }
    
    /**
     * Closes an element previously created with a call to createElement
     * (or to createDocument).
     * The second argument should be given the same value as the one with
     * which the corresponding call to createElement was made.
     */
    public void closeElement(boolean flag) throws IOException {
      // The caller must pass the same flag used at creation, or the closing tag's line break and
      // indentation will not match its opening tag. Popping an empty stack throws
      // EmptyStackException.
      closeTag((String)elementTags.pop(), flag);
    }
    
    /**
     * Creates an empty element, using the name given as the first argument.
     */  
    public void emptyElement(String tag) throws IOException {
      // Empty elements always start on a new line, indented at the current depth. They are never
      // pushed, so no close is needed.
      openEmptyTag(tag, true);
    }

	/**
     * Creates an empty element, using the name given as the first argument.
     * A sequence of attributes for this element is also contained in
     * a String[][] object. Each element of the first-level array is in turn an
     * object that must have a length of exactly 2; the first element of this
     * inner array will be considered to be the name of the attribute, and the second
     * one will be considered to be its value.
     */  
    public void emptyElement(String tag, String[][] attrs) throws IOException {
      openEmptyTag(tag, true, attrs);
    }
    
    /**
     * Outputs the specified input string.
     */
    public void write(String s) throws IOException {
      // Text is written as given, with no escaping, so callers must escape markup characters
      // themselves.
      writer.write(s);
    }
    
    /**
     * Writes a CDATA inside an XML file.
     */
    public void writeCDATA(String s) throws IOException {
      // The content is not checked. A string containing "]]>" would end the section early.
      writer.write("<![CDATA[");
      writer.write(s);
      writer.write("]]>");
    }
        
    /**
     * Outputs the specified input string, appending a line break.
     */
    public void writeln(String s) throws IOException {
      write(s);
      writer.newLine();
    }
    
    // Creates the XML header
    private void createXMLHeader() throws IOException {
      // The declared encoding is the same one used by the OutputStreamWriter, so the header always
      // matches the actual bytes.
      writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
      writer.newLine();
    }
        
    // Outputs the right amount of spaces for the current indentation level
    private void indent() throws IOException {
      // Spaces are indentAmount times depth. With the default of 3 and two open elements, that
      // gives 6 spaces.
      for(int i=0; i < indentAmount * elementTags.size(); i++) {
        writer.write(' ');
      }
    }

	// Opens an XML tag without attributes
	private void openTag(String tag, boolean flag) throws IOException {
		if(flag) {
		  writer.newLine();
		  indent();
		}
		writer.write("<" + tag + ">");
	}
	    
    // Closes an XML tag
	private void closeTag(String tag, boolean flag) throws IOException {
		if(flag) {
		  writer.newLine();
		  indent();
		}
		writer.write("</" + tag + ">");
	 }
	 
	 // Writes an empty XML tag
    private void openEmptyTag(String tag, boolean flag) throws IOException {
      if(flag) {
        writer.newLine();
        indent();
      }
      writer.write("<" + tag + "/>");
    }
    
    private void openEmptyTag(String tag, boolean flag, String[][] attrs) throws IOException {
      if(attrs != null) {
        if(flag) {
          writer.newLine();
          indent();
        }
        writer.write("<" + tag );

        for(int i = 0; i < attrs.length; i++) {
          // Attribute names are written as given, and only the values are escaped. Each inner
          // array must have at least 2 entries, or an ArrayIndexOutOfBoundsException is thrown.
          writer.write(" " + attrs[i][0] + "=\"" + escapeAttributeEntities(attrs[i][1]) + "\"");
        }

        writer.write("/>");
      }
      else {
        openEmptyTag(tag, flag);
      }
    }
    
    // Prepares an XML tag to receive attributes
    private void openTag(String tag, boolean flag, String[][] attrs) throws IOException {
      if(attrs != null) {
        if(flag) {
          writer.newLine();
          indent();
        }
        writer.write("<" + tag );

        for(int i = 0; i < attrs.length; i++) {
          writer.write(" " + attrs[i][0] + "=\"" + escapeAttributeEntities(attrs[i][1]) + "\"");
        }
        writer.write(">");
      }
      else {
        openTag(tag, flag);
      }
    }
	 
  /**
   * A utility method for escaping predefined XML entities from attribute values.
   * 
   * @param   value     A natural-language version of the attribute value.
   * @return            A version of the value which has escaped all predefined XML entities.
   */
	private String escapeAttributeEntities(String value) {      
		if (value == null) {
			return "";
		}
      
		char[] characters = value.toCharArray();
		int length = characters.length;

		int start = 0;
		int i = 0;
		for (; i < length; i++) {
			String entityRef = null;
			switch (characters[i]) {
				case '<':
					entityRef = "&lt;";
					break;
				case '>':
					entityRef = "&gt;";
					break;
				case '&':
					entityRef = "&amp;";
					break;
				case '"':
					entityRef = "&quot;";
					break;
				case '\'':
					entityRef = "&apos;";
					break;
			}
         
			// The plain run since the last special character is copied, then the entity. For a"b,
			// "a" is copied, then "&quot;", and start moves to 2.
			if (entityRef != null) {
				buffer.append(characters, start, i - start);
				buffer.append(entityRef);
				start = i + 1;
			}
		}
      
		// Short-circuit test that makes this practically free when nothing had to be escaped.
		if (start == 0) {
			return value;
		}
      
		if (start < length) {
			// Copies the tail after the last replaced character. For a"b this adds "b", giving
			// a&quot;b.
			buffer.append(characters, start, i - start);
		}
      
		String escapedValue = buffer.toString();
      
		// The shared buffer is reset so the next call starts empty.
		buffer.setLength(0);
      
		return escapedValue;
	}
}
