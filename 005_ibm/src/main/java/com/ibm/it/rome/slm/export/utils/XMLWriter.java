package com.ibm.it.rome.slm.export.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Stack;

/**
 * This class allows you to write xml chunks of arbitrary length avoiding the
 * usage of a StringBuffer. The instance is strictly coupled with an output file
 * stream, opened in write mode. That is, once you create an
 * XmlWriter object, you have no mods to open and close the output stream: this
 * operation is transparently done inside the writer. <br>
 * The default character encoding is UTF-8.
 *  
 */
public class XMLWriter {
	
	private static final String DEFAULT_ENCODING = "UTF-8";
	
	/**
	 * Holds the open element names. The bottom entry is the root, pushed by createDocument.
	 */
	private final Stack elementTags = new Stack();
	private final BufferedWriter writer;
	private String rootTag;
	private short indentAmount = 3;
	private String encoding;
	
	/**
	 * Constructor. Uses a default UTF-8 standard encoding.
	 * @param file Output file.
	 * @throws java.io.IOException
	 *             cannot open the target file.
	 */
	public XMLWriter(File file) throws IOException {
		this(file, DEFAULT_ENCODING);
	}
	
	public XMLWriter(File file, String encoding) throws IOException {
		this.encoding = encoding;
		// The encoding passed here must be one Java knows, or the constructor throws. The same
		// name is written into the XML header.
		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), this.encoding));
	}
	
	/**
	 * Constructor. Uses a default UTF-8 standard encoding.
	 * 
	 * @param fileName
	 *            Output file.
	 * @throws java.io.IOException
	 *             cannot open the target file.
	 */
	public XMLWriter(String fileName) throws IOException {
		this(fileName, DEFAULT_ENCODING);
	}
	
	public XMLWriter(String fileName, String encoding) throws IOException {
		this(new File(fileName), encoding);		
	}
	
	/**
	 * Constructor. Uses a default UTF-8 standard encoding.
	 * 
	 * @param outStream
	 *            Output stream.
	 * @throws java.io.IOException
	 *             cannot open the target file.
	 */
	public XMLWriter(OutputStream outStream) throws IOException {
	    this(outStream, DEFAULT_ENCODING);
	}
	
	public XMLWriter(OutputStream outStream, String encoding) throws IOException {
	    this.encoding = encoding;
	    // The caller owns outStream, but closeDocument still closes it through the writer.
	    writer = new BufferedWriter(new OutputStreamWriter(outStream, this.encoding));
	}
	
	public void setIndentAmount(short amount) {
		indentAmount = amount;
	}
	
	public void createDocument(String rootTag) throws IOException {
		createDocument(rootTag, null);
	}
	
	/**
	 * Call this only once per writer. It writes the header and the root start tag, then pushes the
	 * root.
	 */
	public void createDocument(String rootTag, String[][] attributes) throws IOException {
		if (this.rootTag == null) {
			this.rootTag = rootTag;
			createXMLHeader();
			// Called before the push, so the root's indent uses a depth of 0.
			openTag(rootTag, true, attributes);
			elementTags.push(this.rootTag);
		}
		else {
			throw new IllegalStateException("Document Root already created");
		}
	}
	
	/**
	 * Call this only after every child element is closed, or it throws. It also closes the
	 * underlying stream.
	 */
	public void closeDocument() throws IOException {
		String tagName = (String)elementTags.peek();
		//Do not use equals(), just the reference in the stack must be equal
		if(elementTags.pop() == rootTag) {
			closeTag(rootTag, true);
			writer.close();
		}
		else{
			throw new IllegalStateException("XML document is not well-formed: element " + tagName + " missing closing tag");
		}
	}
	
	public void createElement(String tagName, boolean breakLine)
			throws IOException {
		createElement(tagName, breakLine, null);
	}
	
	/**
	 * Requires createDocument first. The tag is pushed after it is written, so its indent reflects
	 * the parent depth.
	 */
	public void createElement(String tagName, boolean breakLine,
			String[][] attributes) throws IOException {
		if (rootTag != null) {
			openTag(tagName, breakLine, attributes);
			elementTags.push(tagName);
		}
		else {
			throw new IllegalStateException("Document Root not yet created");
		}
	}
	
	public void closeElement(boolean breakLine) throws IOException {
		// Pops the element's own name before closing. The closing tag is indented one level less
		// than the children.
		closeTag((String)elementTags.pop(), breakLine);
	}
	
	/**
	 * Writes a self-closing tag that is never pushed, so it needs no closeElement.
	 */
	public void emptyElement(String tagName) throws IOException {
		openEmptyTag(tagName, true);
	}
	
	/**
	 * Writes text as is, with no escaping. Callers must escape markup characters.
	 */
	public void write(String output) throws IOException {
		writer.write(output);
	}
	
	public void writeln(String output) throws IOException {
		write(output);
		writer.newLine();
	}
	
	/**
	 * Creates the initial XML header.
	 * 
	 * @throws java.io.IOException
	 *             Not recoverable file IO error.
	 */
	private void createXMLHeader() throws IOException {
		writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
		writer.newLine();
	}
	
	private void indent() throws IOException {
		// Depth 2 with the default amount of 3 gives 6 spaces.
		for (int i = 0; i < indentAmount * elementTags.size(); i++) {
			writer.write(' ');
		}
	}
	
	/**
	 * Creates a generic XML open tag in the file.
	 * 
	 * @param tagName
	 *            the XML tag name.
	 * @throws java.io.IOException
	 *             Not recoverable file IO error.
	 */
	private void openTag(String tagName, boolean breakLine) throws IOException {
		if (breakLine) {
			writer.newLine();
			indent();
		}
		writer.write("<" + tagName + ">");
	}
	
	/**
	 * Creates a generic XML close tag in the file.
	 * 
	 * @param tagName
	 *            the XML tag name.
	 * @throws java.io.IOException
	 *             Not recoverable file IO error.
	 */
	private void closeTag(String tagName, boolean breakLine) throws IOException {
		if (breakLine) {
			writer.newLine();
			indent();
		}
		writer.write("</" + tagName + ">");
	}
	
	/**
	 * Creates a generic XML open/close tag in the file.
	 * 
	 * @param tagName
	 *            the XML tag name.
	 * @throws java.io.IOException
	 *             Not recoverable file IO error.
	 */
	private void openEmptyTag(String tagName, boolean breakLine)
			throws IOException {
		if (breakLine) {
			writer.newLine();
			indent();
		}
		writer.write("<" + tagName + "/>");
	}
	
	private void openTag(String tagName, boolean breakLine, String[][] attributes)
			throws IOException {
		// With attributes, no newline is written before the tag. Only the indent is applied when
		// breakLine is true.
		if (attributes != null) {
			if (breakLine) {
				indent();
			}
			writer.write("<" + tagName);
			for (int i = 0; i < attributes.length; i++) {
				// Each row is a name and value pair. Values go in quotes without escaping.
				writer.write(" " + attributes[i][0] + "=\"" + attributes[i][1]
						+ "\"");
			}
			writer.write(">");
		}
		else {
			openTag(tagName, breakLine);
		}
	}

}
